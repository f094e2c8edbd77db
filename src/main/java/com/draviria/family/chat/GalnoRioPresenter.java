/*
 * Holds one family chat's state and calls the family api. loadMessages fetches the family, the
 * user's abilities and the newest page, then starts a main-thread poll that asks for the newest
 * page every POLL_MS and passes only unknown messages to the view. Shown and held-back messages
 * live in one ChatList, guarded by its lock and shared with the adapter; refresh prepends older
 * pages and replace swaps messages that changed. Sends build a Chat with JSON content, uploading
 * files on a background thread first, and hand the server's answer to the view. pause, resume,
 * onShow and leave control the poll.
 */
package com.draviria.family.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.FamilyApi;
import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.draviria.family.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import galnorio.ChatList;
import inputmenu.EmoticonMenuItem;

/**
 * The family chat: the family, its messages (the latest page, older pages on pull, new ones read
 * every few seconds while the chat shows), sending, sign-in and what the patriarch and elders may
 * do to a member (mute, kick, make an elder).
 */
public class GalnoRioPresenter extends BasePresenter {
    /**
     * Delay between two polls, and also before the first poll after startPolling.
     */
    public static final long POLL_MS = 3000;

    private final ChatView view;
    private final FamilyApi familyApi = ServiceLocator.familyApi();
    /**
     * Shared with the adapter through getChats; held-back messages sit in its pending list until
     * the view shows them.
     */
    private final ChatList chatList = new ChatList();
    /**
     * Main-looper handler, so polls and the results of background uploads and downloads run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<User> atUsers = new ArrayList<>();
    /**
     * Urls with a download in flight; added and removed on the main thread.
     */
    private final Set<String> downloading = new HashSet<>();
    private String familyId = "";
    private Family family;
    private AbilitiesP abilities;
    /**
     * Index in the shown list of the first unseen mention of the user, or -1 when none is pending;
     * refresh shifts it when older messages are prepended.
     */
    private int atPosition = -1;
    /**
     * autoLoad lets the screen skip polls while the timer keeps ticking; polling is the timer's on
     * flag; loading is true only while the first page is requested; left is set by leave and
     * checked when that page arrives.
     */
    private boolean autoLoad = true, polling, loading, left;

    /**
     * Checks polling on each run, so pause stops the loop even if a run was already queued; it
     * reposts itself after every tick.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (polling) {
                if (autoLoad) {
                    loadNewMessages();
                }
                handler.postDelayed(this, POLL_MS);
            }
        }
    };

    public GalnoRioPresenter(ChatView view) {
        this.view = view;
    }

    @Override
    public ChatView getView() {
        return view;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
        // Also stored in ChatList's static field, so the id must be numeric; leave resets it to 0.
        ChatList.currentFamilyId = Integer.parseInt(familyId);
    }

    public String getFamilyId() {
        return familyId;
    }

    public Family getFamily() {
        return family;
    }

    public User getSelf() {
        return getSelfUser();
    }

    /** Whether the user is the logged-in user. */
    public boolean isMember(int userId) {
        return getSelfUser() != null && getSelfUser().getId() == userId;
    }

    public List<EmoticonMenuItem> getInputMenuItems() {
        List<EmoticonMenuItem> items = new ArrayList<>();
        items.add(new EmoticonMenuItem("image", "图片", R.mipmap.icon_more));
        items.add(new EmoticonMenuItem("camera", "拍摄", R.mipmap.icon_more));
        items.add(new EmoticonMenuItem("gift", "礼物", R.mipmap.icon_more));
        items.add(new EmoticonMenuItem("send_redpacket", "红包", R.mipmap.icon_more));
        items.add(new EmoticonMenuItem("guessing_game", "猜拳", R.mipmap.icon_more));
        items.add(new EmoticonMenuItem("dice", "骰子", R.mipmap.icon_more));
        return items;
    }

    // the messages

    public List<Chat> getChatList() {
        return chatList.getChats();
    }

    public List<Chat> getPendingChats() {
        return chatList.getPendingChats();
    }

    public ReentrantLock getLock() {
        return chatList.getLock();
    }

    public Chat getChat(int position) {
        return chatList.getChat(position);
    }

    public ChatList getChats() {
        return chatList;
    }

    public void removeChatAt(int position) {
        chatList.getChats().remove(position);
    }

    /** A message dropped from the held-back ones: nothing else holds it. */
    public void recycleChat(Chat chat) {
    }

    /** The lists changed: a mention of the user among them is where "someone @ me" leads. */
    public void notifyChatListChanged() {
        // Only the first qualifying mention is taken: once atPosition is set the condition fails
        // for the rest until clearAtState. seenMentions keeps an id from being offered again, so
        // the same mention coming back in a later page does not reopen the mention view.
        List<Chat> chats = chatList.getChats();
        for (int i = 0; i < chats.size(); i++) {
            Chat chat = chats.get(i);
            if (atPosition < 0 && chat.isTextMention() && !chat.isSelfSend() && getSelfUser() != null && chat.isAtOwn(getSelfUser().getId())
                    && !seenMentions.contains(chat.getId())) {
                atPosition = i;
                seenMentions.add(chat.getId());
                view.showAtOwnView();
            }
        }
    }

    /**
     * Ids of mentions already offered; never cleared here, so each mention is offered at most once
     * per presenter.
     */
    private final Set<String> seenMentions = new HashSet<>();

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public boolean isBusy() {
        // True only between the first-page request and its answer.
        return loading;
    }

    /** The family, then the latest page of messages; new ones are read while the chat shows. */
    public void loadMessages() {
        // The family, abilities and message requests run side by side and may answer in any order;
        // the messages do not wait for the family.
        familyApi.requestFamilyById(familyId, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family f) {
                if (!checkResponse(f, true)) {
                    return;
                }
                // A family answering with an error goes to onFamilyError instead of updating the
                // screen, and family keeps its earlier value.
                if (!f.isErrorNone()) {
                    view.onFamilyError(f);
                    return;
                }
                family = f;
                view.updateFamilyInfo(f);
            }
        });
        ServiceLocator.roomApi().fetchAbilities(Integer.parseInt(familyId), "family", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP p) {
                // A failed abilities answer leaves abilities as it was, null on a first load, so
                // getAbility returns null.
                if (checkCallbackData(p, false)) {
                    abilities = p;
                }
            }
        });
        // Reset here so a reload after leave can start polling again.
        left = false;
        loading = true;
        familyApi.requestFamilyMessages(familyId, "", new RequestDataCallback<GroupChatMessageListP>() {
            @Override
            public void dataCallback(GroupChatMessageListP p) {
                loading = false;
                view.requestDataFinish();
                if (!checkCallbackData(p, true)) {
                    return;
                }
                // The lists are replaced under the lock, so a reader holding it never sees them
                // half-filled; held-back messages from before are dropped too.
                getLock().lock();
                chatList.getChats().clear();
                chatList.getPendingChats().clear();
                if (p.getGroup_chats() != null) {
                    chatList.getChats().addAll(p.getGroup_chats());
                }
                notifyChatListChanged();
                getLock().unlock();
                // hasMore and reload are both true: the view redraws all rows.
                view.onDataChanged(true, true);
                // Each pinned message in the page is reported as a top message, not a removed one.
                for (Chat chat : chatList.getChats()) {
                    if (chat.isTop()) {
                        view.onTopMessage(chat, false);
                    }
                }
                // A leave during the request keeps the poll from starting.
                if (!left) {
                    startPolling();
                }
            }
        });
    }

    /** The page of messages before the oldest shown. */
    public void refresh() {
        // With no message shown there is nothing older to ask for, so the first page is loaded
        // instead.
        Chat oldest = chatList.getChat(0);
        if (oldest == null) {
            loadMessages();
            return;
        }
        familyApi.requestFamilyMessages(familyId, oldest.getId(), new RequestDataCallback<GroupChatMessageListP>() {
            @Override
            public void dataCallback(GroupChatMessageListP p) {
                view.requestDataFinish();
                if (!checkCallbackData(p, true) || p.getGroup_chats() == null) {
                    return;
                }
                getLock().lock();
                // Example: 20 older messages put in front move a mention at index 3 to index 23.
                chatList.getChats().addAll(0, p.getGroup_chats());
                if (atPosition >= 0) {
                    atPosition += p.getGroup_chats().size();
                }
                getLock().unlock();
                // An empty page tells the view there is nothing more to pull.
                view.onDataChanged(!p.getGroup_chats().isEmpty(), false);
            }
        });
    }

    /** The messages newer than the last one the chat has (shown or held back). */
    private void loadNewMessages() {
        // An empty cursor asks for the newest page, as on the first load; known ids are filtered
        // out below.
        familyApi.requestFamilyMessages(familyId, "", new RequestDataCallback<GroupChatMessageListP>() {
            @Override
            public void dataCallback(GroupChatMessageListP p) {
                // Answers that arrive after pause are dropped.
                if (!polling || p == null || !p.isErrorNone() || p.getGroup_chats() == null) {
                    return;
                }
                List<Chat> fresh = new ArrayList<>();
                for (Chat chat : p.getGroup_chats()) {
                    // Ids in neither list are new; known ones may have changed and are checked in
                    // place.
                    if (!has(chat.getId())) {
                        fresh.add(chat);
                    } else {
                        replace(chat);
                    }
                }
                if (!fresh.isEmpty()) {
                    // The view decides whether the new messages show at once or are held back.
                    view.onMessagesLoaded(fresh);
                    for (Chat chat : fresh) {
                        if (chat.isTop()) {
                            view.onTopMessage(chat, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Linear scan of the shown list, then the held-back list, by id alone.
     */
    private boolean has(String chatId) {
        for (Chat chat : chatList.getChats()) {
            if (TextUtils.equals(chat.getId(), chatId)) {
                return true;
            }
        }
        for (Chat chat : chatList.getPendingChats()) {
            if (TextUtils.equals(chat.getId(), chatId)) {
                return true;
            }
        }
        return false;
    }

    /** A message shown that changed on the server (recalled, a packet opened). */
    private void replace(Chat chat) {
        List<Chat> chats = chatList.getChats();
        for (int i = 0; i < chats.size(); i++) {
            Chat old = chats.get(i);
            // Swaps only when the content or its type differs, so an unchanged message costs no
            // redraw; held-back messages are not checked.
            if (TextUtils.equals(old.getId(), chat.getId())
                    && (!TextUtils.equals(old.getContent(), chat.getContent()) || !TextUtils.equals(old.getContent_type(), chat.getContent_type()))) {
                chats.set(i, chat);
                view.onItemChanged(i);
            }
        }
    }

    private void startPolling() {
        polling = true;
        // Removing first keeps a second start from running two loops.
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_MS);
    }

    public void pause() {
        polling = false;
        handler.removeCallbacks(poll);
    }

    public void resume() {
        // Polling resumes only after a first page has been loaded; before that, loadMessages
        // starts it.
        if (!chatList.getChats().isEmpty()) {
            startPolling();
        }
    }

    /** The chat shows again: what came meanwhile is read at once. */
    public void onShow() {
        // Reads at once only while polling is on, so not after pause or leave.
        if (polling) {
            loadNewMessages();
        }
    }

    /** The user leaves the chat. */
    public void leave() {
        left = true;
        pause();
        // Cleared so the shared family id no longer points at this chat.
        ChatList.currentFamilyId = 0;
    }

    // sending

    public void sendMessage(String text, int count) {
        sendMentionMessage(text, count, "");
    }

    public void sendMentionMessage(String text, int count, String mentionIds) {
        // Blank text is refused with a toast; other text is trimmed, so "  hi " is sent as "hi".
        if (text == null || text.trim().isEmpty()) {
            view.showToast("不能发送空白消息");
            return;
        }
        Map<String, Object> content = new HashMap<>();
        content.put("content", text.trim());
        Chat chat = chat("text/normal", content);
        // With mention ids the message keeps type text/normal and is marked with the mention
        // action.
        if (!TextUtils.isEmpty(mentionIds)) {
            chat.setMention_ids(mentionIds);
            chat.setAction("mention");
        }
        send(chat);
    }

    /** game/finger (rock-paper-scissors) or game/dice; the server throws it. */
    public void sendGame(String type) {
        // The content is an empty JSON object.
        send(chat(type, new HashMap<>()));
    }

    public void sendImages(List<LocalMedia> medias) {
        for (LocalMedia media : medias) {
            // Each picture is uploaded and sent on its own thread, so they can arrive in any
            // order.
            upload(media.JP14(), "image/normal", null);
        }
    }

    public void sendImage(String path, String size) {
        upload(path, "image/normal", null);
    }

    public void sendVoice(String path, long duration) {
        // The duration is put into the message content next to the uploaded file's address.
        upload(path, "audio/normal", duration);
    }

    /** A red packet the user sent in the family (the packet page hands it back). */
    public void sendRedPacket(RedPacket redPacket) {
        Map<String, Object> content = new HashMap<>();
        content.put("id", redPacket.getId());
        content.put("description", redPacket.getDescription());
        send(chat("red_packet/normal", content));
    }

    private Chat chat(String type, Map<String, Object> content) {
        Chat chat = new Chat();
        // familyId must be numeric here, as in setFamilyId.
        chat.setGroup_id(Integer.parseInt(familyId));
        chat.setContent_type(type);
        // The content map is serialized with Gson, e.g. {"content":"hi"} for a text.
        chat.setContent(new com.google.gson.Gson().toJson(content));
        return chat;
    }

    /** Uploads the file, then sends its address as a message of the type. */
    private void upload(final String path, final String type, final Long duration) {
        // The blocking upload runs off the main thread, and its result is posted back to the
        // handler so the toast or send runs on the UI thread; an empty url means the upload failed
        // and nothing is sent.
        new Thread(() -> {
            final String url = HTTPCaller.Instance().uploadFile(path, "chat");
            handler.post(() -> {
                if (TextUtils.isEmpty(url)) {
                    view.showToast("上传失败");
                    return;
                }
                Map<String, Object> content = new HashMap<>();
                content.put("file_oss_url", url);
                if (duration != null) {
                    content.put("duration", duration);
                }
                send(chat(type, content));
            });
        }).start();
    }

    private void send(Chat chat) {
        familyApi.sendFamilyMessage(chat, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat sent) {
                // The server's answer is handed to the view as a one-message batch, the same path
                // polled messages take, then reported through onChatSent.
                if (!checkCallbackData(sent, true)) {
                    return;
                }
                List<Chat> chats = new ArrayList<>();
                chats.add(sent);
                view.onMessagesLoaded(chats);
                view.onChatSent(sent);
            }
        });
    }

    // red packets

    public void grabRedPacket(int position) {
        Chat chat = getChat(position);
        // Only opens the packet dialog through the view; confirmRedPacket is what asks the server
        // to open it.
        if (chat != null && chat.getRedPacket() != null) {
            view.openRedPacket(chat.getRedPacket(), position);
        }
    }

    public void confirmRedPacket(RedPacket redPacket, final int position) {
        ServiceLocator.optionApi().openRedPacket(String.valueOf(redPacket.getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket opened) {
                if (!checkCallbackData(opened, true)) {
                    return;
                }
                view.showToast(opened.getDescription());
                // The row is redrawn from the chat it already holds; the answer only supplies the
                // toast text.
                view.onItemChanged(position);
            }
        });
    }

    public void openRedPacketUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            getRouter().openUrl(url);
        }
    }

    // voice messages: a remote clip is kept in the cache before it plays

    public String getAudioPath(String url) {
        // The cache file is named by the url's hash in hex, so the same url always maps to the
        // same file; two urls with equal hashes share one file.
        return new File(RuntimeData.getInstance().getContext().getCacheDir(), "family_audio_" + Integer.toHexString(url.hashCode())).getPath();
    }

    public boolean isAudioCached(String url) {
        return new File(getAudioPath(url)).exists();
    }

    public boolean isDownloading(String url) {
        return downloading.contains(url);
    }

    public void downloadAudio(final int position) {
        Chat chat = getChat(position);
        if (chat == null || chat.getAudio() == null) {
            return;
        }
        // Added before the thread starts so isDownloading is true at once; removed on the main
        // thread when the download ends.
        final String url = chat.getAudio().getAudio_url();
        downloading.add(url);
        new Thread(() -> {
            boolean done;
            // Written to a .part file and renamed only after a full read, so isAudioCached never
            // sees a half-written clip.
            File tmp = new File(getAudioPath(url) + ".part");
            try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                done = true;
            } catch (Exception e) {
                done = false;
            }
            // Success needs both a complete read and a working rename; either failing reports the
            // position as failed.
            final boolean ok = done && tmp.renameTo(new File(getAudioPath(url)));
            handler.post(() -> {
                downloading.remove(url);
                if (ok) {
                    view.onAudioDownloaded(position);
                } else {
                    view.onAudioDownloadFailed(position);
                }
            });
        }).start();
    }

    // the family and its members

    public void signIn() {
        familyApi.signInFamily(familyId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                // The server's reason text is shown as the success message.
                view.showToast(p.getError_reason());
                if (family != null) {
                    family.setSign_in(true);
                }
                // Called even when the family has not arrived yet, in which case it gets null.
                view.hideSignButton(family);
            }
        });
    }

    /** A member's card (with the member's role and whether the member is muted), then the menu. */
    public void requestUserInfo(int userId) {
        // Only a valid answer opens the member menu.
        familyApi.requestFamilyMember(familyId, String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, true)) {
                    view.showMemberMenu(user);
                }
            }
        });
    }

    public void forbidUser(int userId) {
        familyApi.muteFamilyMember(Integer.parseInt(familyId), userId, memberCallback);
    }

    public void unforbidUser(int userId) {
        familyApi.unmuteFamilyMember(Integer.parseInt(familyId), userId, memberCallback);
    }

    public void kickUser(int userId) {
        familyApi.kickFamilyMember(Integer.parseInt(familyId), userId, memberCallback);
    }

    /** 1: make the member an elder, 0: no longer one. */
    public void setManager(int userId, int elder) {
        familyApi.setFamilyElder(Integer.parseInt(familyId), userId, elder, memberCallback);
    }

    /**
     * Shared by mute, unmute, kick and elder changes: on success it shows the server's text and
     * polls once at once instead of waiting for the timer.
     */
    private final RequestDataCallback<BaseProtocol> memberCallback = new RequestDataCallback<BaseProtocol>() {
        @Override
        public void dataCallback(BaseProtocol p) {
            if (checkCallbackData(p, true)) {
                view.showToast(p.getError_reason());
                loadNewMessages();
            }
        }
    };

    public void mentionUser(User user) {
        // A user mentioned twice is listed once but inserted into the text each time.
        if (!atUsers.contains(user)) {
            atUsers.add(user);
        }
        view.insertMention(user);
    }

    public List<User> getAtUsers() {
        return atUsers;
    }

    public int getAtPosition() {
        return atPosition;
    }

    public void clearAtState() {
        // Only the position is cleared; seenMentions still keeps that mention from being offered
        // again.
        atPosition = -1;
    }

    /** What the user may do in the family's chat (type "mention": @ a member). */
    public GroupAbilitie getAbility(String type) {
        // Returns null when the abilities have not arrived or hold no groups, and also when no
        // entry has the type.
        if (abilities == null || abilities.getGroups() == null) {
            return null;
        }
        for (GroupAbilitie ability : abilities.getGroups()) {
            if (TextUtils.equals(type, ability.getType())) {
                return ability;
            }
        }
        return null;
    }
}

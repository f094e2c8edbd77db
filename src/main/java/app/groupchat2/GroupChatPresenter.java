/*
 * Runs one group chat room: it holds the loaded message list, a queue of messages not yet handed
 * to the view and an id-keyed cache, and drives a GroupChatView from them. Messages come in three
 * ways: history pages through historyCallback, socket pushes routed to onMessage, and a 3-second
 * poll that replays other members' new messages through onMessage("group_chats"). Outgoing
 * messages are built locally and cached under a local id, uploaded first when they carry local
 * media, then sent, and the server's reply is merged back into the same Chat object. bindGroup
 * must run before loading or sending, since most paths read group and lastReadKey. Positions of
 * mentions and red packets are kept as list indices and shifted when older pages are prepended.
 */
package app.groupchat2;

import socket.SocketHelper;
import socket.MentionHelper;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.api.RedPacketRequests;
import app.api.GroupChatRequests;
import app.api.ServiceLocator;
import app.chat.ChatBubbleUtil;
import com.app.presenter.BasePresenter;
import widget.BaseView;
import callback.AudioDownloadCallback;
import executor.ExecutorHolder;
import result.AudioLoadResult;
import json.JsonUtils;
import extension.ExtensionItem;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GroupChatMessageListP;
import com.app.model.protocol.bean.Audio;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Forbidden;
import com.app.model.protocol.bean.Game;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.Image;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.Recall;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;
import com.app.util.ImageUtil;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import yuwa.tm.groupchat.R;

/**
 * The same instance is passed to every SocketHelper registration in the constructor, so all six
 * subscribed types arrive through onMessage; onDestroy unregisters them by class.
 */
public class GroupChatPresenter extends BasePresenter implements MentionHelper {

    /**
     * Pinned message for the room, set or cleared only by updateTopChat and handed to the view
     * when uiHandler handles message 1002.
     */
    public Chat topChat;
    /**
     * Set by bindGroup; stays null until then, and most server actions return early while it is
     * null.
     */
    public GroupChat group;
    public GroupChatView chatView;
    /**
     * Keyed by server id, or by the local id as a string while an outgoing message has no server
     * id yet; cacheChat uses it to tell new incoming chats from duplicates, and handleRecall uses
     * it to find the recalled message.
     */
    public HashMap<String, Chat> chatById;
    //聊天列表
    public List<Chat> chats;
    /**
     * Accepted messages that have not yet been handed to the view; additions happen under
     * chatLock, and throttledFlush decides when dispatchPending passes them on.
     */
    public List<Chat> pendingChats;
    /**
     * Counted by getTotalCount and searched by isShown, but no code in this class adds to it.
     */
    public List<Chat> tempChats;
    public List<ExtensionItem> extensionItems;

    public GroupChatRequests chatRequest;
    /**
     * Last history page received; a null group_chats on it marks the next reply as a fresh reload,
     * which makes historyCallback clear chats before inserting.
     */
    public GroupChatMessageListP chatListResponse;
    /**
     * Insertion-ordered map from chat id to list position for messages that mention the current
     * user, so the first entry is the earliest one recorded.
     */
    public LinkedHashMap<String, Integer> mentionPositions;
    /**
     * Held by addChat, cacheChat and the group_chats branch of onMessage while they touch
     * pendingChats and chatById.
     */
    public ReentrantLock chatLock;
    /**
     * Created_at of the newest chat when the room was last left; history reloads only record
     * mentions newer than this.
     */
    public long lastReadTime;
    /**
     * Built from the group id and the current user id, so each user keeps a separate read time per
     * group.
     */
    public String lastReadKey;

    public RedPacketRequests redPacketRequest;
    /**
     * Index into selectedMedia of the image being sent; sendChat advances it after each image
     * reply so a multi-image selection goes out one image per reply.
     */
    public int mediaIndex = 0;
    public AbilitiesP abilities;
    public ClientConfigP clientConfig;
    public List<LocalMedia> selectedMedia;
    /**
     * True between onResume and onPause; the poll only sends requests while it is true, gift
     * pushes are passed on only while it is false, and chat pushes are dropped while it is true.
     */
    public boolean textMode = false;
    /**
     * lastFlushTime and flushReady together form the throttle state read and written by
     * throttledFlush.
     */
    public long lastFlushTime = 0;
    public boolean flushReady = true;

    /**
     * Every collection is created before the instance is registered as a socket listener, so a
     * callback delivered through these registrations finds them in place.
     */
    public GroupChatPresenter(GroupChatView groupChatView) {
        this.chatView = groupChatView;
        chatLock = new ReentrantLock();
        chats = new ArrayList<>();
        chatById = new HashMap<String, Chat>();
        pendingChats = new ArrayList<Chat>();
        tempChats = new ArrayList<Chat>();
        extensionItems = new ArrayList<ExtensionItem>();
        chatListResponse = new GroupChatMessageListP();
        mentionPositions = new LinkedHashMap<>();
        chatRequest = ServiceLocator.messageApi();
        redPacketRequest = ServiceLocator.optionApi();

        SocketHelper.getInstance().register(GroupChatPresenter.class, "group", false, this);
        SocketHelper.getInstance().registerWithOptions(GroupChatPresenter.class, "group_chats", false, false, this);
        SocketHelper.getInstance().register(GroupChatPresenter.class, "gift", false, this);
        //用户红包
        SocketHelper.getInstance().registerWithOptions(GroupChatPresenter.class, "red", false, false, this);
        SocketHelper.getInstance().registerWithOptions(GroupChatPresenter.class, "chat", false, false, this);
        SocketHelper.getInstance().registerWithOptions(GroupChatPresenter.class, "television", false, false, this);
        // Read once here; onMessage uses it to drop room notices when live support is off.
        clientConfig = com.app.model.RuntimeData.getInstance().clientConfig;
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the presenter. Only message 1002 is handled, and it shows whatever topChat holds
     * when it runs, so several updateTopChat calls within 500 ms yield a single view update with
     * the latest value. The poll Runnable is also posted here.
     */
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                if (chatView != null) {
                    chatView.showSendingMessage(topChat);
                }
            }
        }
    };

    /**
     * Null lists count as zero. onMessage uses the result minus one as the position of a chat it
     * has just queued; for example, with 30 chats loaded and a second pending chat just added, the
     * total is 32 and the recorded position is 31.
     */
    public int getTotalCount() {
        int totalCount = 0;
        if (chats != null) {
            totalCount += chats.size();
        }
        if (pendingChats != null) {
            totalCount += pendingChats.size();
        }
        if (tempChats != null) {
            totalCount += tempChats.size();
        }
        return totalCount;
    }

    public boolean isTextMode() {
        return textMode;
    }

    /**
     * Position 0 always shows a time; any other position shows one only when more than 300000 ms
     * (5 minutes) separate it from the previous chat, and not when either chat is missing. For
     * example, 10:00:00 followed by 10:04:59 shows no label, while 10:00:00 followed by 10:05:01
     * does.
     */
    public boolean showTimeLabel(int position) {
        boolean show = false;
        Chat current = getChat(position);
        if (position == 0) {
            show = true;
        } else if (current != null && getChat(position - 1) != null && (current.getCreated_at() - getChat(position - 1).getCreated_at()) > 60 * 5 * 1000) {
            show = true;
        } else {
            show = false;
        }
        return show;
    }

    /**
     * A reply that passes checkResponse is stored only on success; an error reply is toasted and
     * the previous abilities are kept.
     */
    public void loadAbilities() {
        if (group == null) {
            return;
        }
        ServiceLocator.roomApi().fetchAbilities(group.getId(), "group", new RequestDataCallback<AbilitiesP>() {

            @Override
            public void dataCallback(AbilitiesP responseP) {
                if (checkResponse(responseP, true)) {
                    if (responseP.isSuccess()) {
                        abilities = responseP;
                    } else {
                        showToast4(responseP.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Returns the first ability whose type matches, or null when abilities have not loaded yet or
     * nothing matches.
     */
    public GroupAbilitie getGroupAbility(String type) {
        if (abilities == null) {
            return null;
        }
        List<GroupAbilitie> abilities2 = abilities.getGroups();
        if (abilities2 != null) {
            for (GroupAbilitie abilitie : abilities2) {
                if (TextUtils.equals(type, abilitie.getType())) {
                    return abilitie;
                }
            }
        }
        return null;
    }

    public void showUserProfile(User profile) {
        if (chatView == null) {
            return;
        }
        chatView.showUserProfile(profile);
    }

    /**
     * onStopSend and onStartSend map to event codes 0 and 1 for dispatchEvent.
     */
    public void onStopSend(String type) {
        dispatchEvent(0, type);
    }

    public void onStartSend(String type) {
        dispatchEvent(1, type);
    }

    // no-op by default
    public void dispatchEvent(int event, String type) {
    }

    /**
     * Calls chatView without a null check, so it must only be called while a view is attached.
     */
    public void notifyView(int type, String text, String extra) {
        chatView.onViewNotify(type, text, extra);
    }

    public void clearGroupChat() {
        if (group == null) {
            return;
        }
        // The group id is sent as a string and no callback is passed, so the reply is not looked
        // at.
        chatRequest.leaveGroup(String.valueOf(group.getId()));
    }

    /**
     * 加载更多聊天记录
     */
    public void loadMoreChats() {
        chatView.scrollToBottom();
        if (chatListResponse.getGroup_chats() != null && chatListResponse.getGroup_chats().size() > 0) {
            if (chats != null && !chats.isEmpty()) {
                Chat oldestChat = chats.get(0);
                // A null oldest chat gives the same empty id that reloadHistory passes.
                String lastChatId = oldestChat == null ? "" : oldestChat.getId();
                chatRequest.loadGroupMessages(group.getId() + "", lastChatId, historyCallback);
            } else {
                reloadHistory();
            }
        } else {
            chatView.requestDataFinish();
        }
    }

    /**
     * 重新加载最新的消息
     */
    public void reloadHistory() {
        // Clearing the stored page makes historyCallback treat the reply as a fresh reload and
        // empty chats first.
        chatListResponse.setGroup_chats(null);
        chatRequest.loadGroupMessages(group.getId() + "", "", historyCallback);
    }

    /**
     * The added flag marks a fresh reload. Each page is inserted at index 0 because it is older
     * than what is loaded, and on a page that is not a reload every stored mention and red-packet
     * position moves down by the page size; for example, a mention at 3 becomes 23 after a
     * 20-message page. The view's refresh is finished before the response is checked, so it also
     * ends on errors.
     */
    public RequestDataCallback<GroupChatMessageListP> historyCallback = new RequestDataCallback<GroupChatMessageListP>() {
        @Override
        public void dataCallback(GroupChatMessageListP response) {
            boolean added = false;
            if (chatView != null) {
                chatView.requestDataFinish();
            }
            if (checkResponse(response, true)) {
                if (response.getError() == 0) {
                    if (chatListResponse.getGroup_chats() == null) {
                        chats.clear();
                        added = true;
                    }
                    chatListResponse = response;
                    if (response.getGroup_chats() != null) {
                        chats.addAll(0, response.getGroup_chats());
                        if (!added) {
                            shiftPositions(response.getGroup_chats().size());
                        }
                        int pos = 0;
                        for (Chat chat : response.getGroup_chats()) {
                            // Mentions are collected only on a fresh reload and only while none
                            // are recorded, for messages newer than lastReadTime that address the
                            // current user; pos is the index within the page, which equals the
                            // index in chats because chats was just cleared.
                            if (mentionPositions.size() == 0 && added && chat.isTextMention() && chat.getCreated_at() > lastReadTime && chat.isAtOwn(getCurrentUser().getId())) {
                                mentionPositions.put(chat.getId(), pos);
                            }
                            pos++;
                        }
                        if (mentionPositions.size() > 0 && chatView != null) {
                            chatView.hideLoading();
                        }
                    }
                    //重新加载的消息
                    if (added && chatView != null) {
                        // After a reload the view learns whether the list is empty; after an older
                        // page it gets the page size through updateProgress.
                        chatView.setInputEnabled(chats.isEmpty(), true);
                    } else if (response.getGroup_chats() != null && chatView != null) {
                        chatView.updateProgress(0, response.getGroup_chats().size());
                    }
                } else {
                    showToast4(response.getError_reason());
                }
            }
        }
    };

    /**
     * setValue through the entry sets changes each index in place, so the LinkedHashMap keeps its
     * insertion order.
     */
    private void shiftPositions(int offset) {
        for (Map.Entry<String, Integer> entry : mentionPositions.entrySet()) {
            entry.setValue(entry.getValue() + offset);
        }
        for (Map.Entry<String, Integer> entry : redPacketPositions.entrySet()) {
            entry.setValue(entry.getValue() + offset);
        }
    }

    /**
     * Must run before loading or sending: it sets group, builds the per-group, per-user read key
     * and loads the stored read time for it.
     */
    public void bindGroup(GroupChat groupChat) {
        this.group = groupChat;
        lastReadKey = groupChat.getId() + "GroupRedLastChat" + getCurrentUser().getId();
        lastReadTime = SPManager.getInstance().getLong(lastReadKey);
        initExtensions();
    }

    /**
     * Clearing first keeps repeated bindGroup calls from duplicating entries; the five entries
     * keep this fixed order.
     */
    public void initExtensions() {
        extensionItems.clear();
        extensionItems.add(new ExtensionItem("image", R.mipmap.icon_extension_image, R.string.image));
        extensionItems.add(new ExtensionItem("gift", R.mipmap.icon_extension_gift, R.string.gift));
        extensionItems.add(new ExtensionItem("send_redpacket", R.mipmap.icon_extension_redpacket, R.string.send_redpacket));
        extensionItems.add(new ExtensionItem("guessing_game", R.mipmap.icon_guessing_game, R.string.guessing_game));
        extensionItems.add(new ExtensionItem("dice", R.mipmap.icon_dice, R.string.dice));
    }

    public List<ExtensionItem> getExtensionItems() {
        return extensionItems;
    }

    public List<Chat> getTempChats() {
        return tempChats;
    }

    /**
     * The lock covers only the add; the flush runs after release. Since throttledFlush may
     * decline, the chat can stay queued until a later flush attempt from the poll,
     * setRefreshEnabled, another addChat or a socket batch.
     */
    public final void addChat(Chat chat) {
        chatLock.lock();
        pendingChats.add(chat);
        chatLock.unlock();

        throttledFlush();
    }

    /**
     * The reply is merged into the local chat object rather than replacing it, so the instance
     * already in the lists and the cache picks up the server's status 1, time, sender, id, tag and
     * remote media URLs. cacheChat then stores it under the server id and drops its local-id key.
     */
    public final void sendChat(final Chat chat) {

        chatRequest.sendGroupMessage(chat, new RequestDataCallback<Chat>() {

            @Override
            public void dataCallback(Chat responseP) {

                checkResponse(responseP, true);
                //1.发送成功，-1.发送失败
                if (responseP != null && responseP.getError() == 0) {
                    chat.setStatus(1);
                    long localTime = chat.getCreated_at();
                    chat.setCreated_at(responseP.getCreated_at());
                    chat.setSender(responseP.getSender());
                    chat.setId(responseP.getId());
                    chat.setTag(responseP.getTag());
                    if (chat.isAudio()) {
                        Audio audio = chat.getAudio();
                        audio.setAudio_url(responseP.getAudio().getAudio_url());
                        chat.setContent(JsonUtils.toJSONString(audio));
                    } else if (chat.isImage()) {
                        Image image = chat.getImage();
                        Image imageNew = responseP.getImage();
                        image.setPreview_url(imageNew.getPreview_url());
                        image.setBig_url(imageNew.getBig_url());
                        chat.setContent(JsonUtils.toJSONString(image));
                    } else if (chat.isGameFinger() || chat.isGameDice()) {
                        Game game = chat.getGame();
                        Game gameNew = responseP.getGame();
                        game.setContent(gameNew.getContent());
                        game.setResult(gameNew.getResult());
                        chat.setContent(JsonUtils.toJSONString(game));
                        // Game messages and top messages reach the pending list only here, after
                        // the reply, because buildAndSendChat does not queue them.
                        addChat(chat);
                    }
                    if (chat.getTop() == 1) {
                        addChat(chat);
                    }
                    cacheChat(chat);
                    if (chatView != null) {
                        chatView.showFailedMessage(responseP);
                    }
                } else {
                    //发送失败
                    chat.setStatus(-1);
                    chat.setCreated_at(chat.getCreated_at());
                    if (responseP != null && responseP.getError_code() == -1) {
                        showToast4(responseP.getError_reason());
                    }
                    if (chatView != null) {
                        chatView.clearMessages();
                    }
                }
                // indexOf returns -1 when the chat is not in chats, such as while it is still
                // pending, and then no row is refreshed.
                int position = chats.indexOf(chat);

                if ((position >= 0) && chatView != null) {
                    chatView.showUnreadCount(position);
                }
                if ((chat.isGameDice() || chat.isGameFinger()) && chatView != null) {
                    chatView.hideProgress();
                }
                // Whether the image send succeeded or failed, the next selected item is sent until
                // the last one; for a three-image selection, sendMedia sends index 0, replies move
                // to 1 and 2, and the third reply resets selectedMedia to null and mediaIndex to
                // 0.
                if (chat.isImage()) {
                    if (selectedMedia != null && mediaIndex < selectedMedia.size() - 1) {
                        mediaIndex++;
                        String filePath = selectedMedia.get(mediaIndex).JP14();
                        String size = getImageSize(selectedMedia.get(mediaIndex));
                        sendImage(filePath, size);
                    } else {
                        selectedMedia = null;
                        mediaIndex = 0;
                    }
                }
            }
        });

    }

    /**
     * Yields width + "X" + height, such as 1080X1920; when either reported dimension is 0 the size
     * comes from ImageUtil.getBitmapSize on the JP14() path instead.
     */
    public final String getImageSize(LocalMedia media) {
        if (media.getWidth() == 0 || media.getHeight() == 0) {
            return ImageUtil.getBitmapSize(media.JP14());
        } else {
            return media.getWidth() + "X" + media.getHeight();
        }
    }

    /**
     * pos must hold a chat with a red packet, since neither is null-checked. Only a status change
     * counts: four fields are copied onto the existing packet, which is then written back as the
     * chat's JSON content before the row is refreshed.
     */
    public void updateRedPacket(RedPacket redPacket, int pos) {
        Chat chat = getChat(pos);
        RedPacket old = chat.getRedPacket();
        if (old.getStatus() != redPacket.getStatus()) {
            old.setStatus(redPacket.getStatus());
            old.setStatus_text(redPacket.getStatus_text());
            old.setDescription(redPacket.getDescription());
            old.setNow_at(redPacket.getNow_at());
            chat.setContent(JsonUtils.toJSONString(old));
            if (chatView != null) {
                chatView.showUnreadCount(pos);
            }
        }

    }


    /**
     * An out-of-range position is logged and yields null instead of throwing.
     */
    public Chat getChat(int position) {
        Chat chat = null;
        try {
            chat = chats.get(position);
        } catch (Exception e) {
            MLog.e("chat_list", e.getMessage());
        }
        return chat;
    }

    public List<Chat> getChatList() {
        return chats;
    }

    /**
     * Out-of-range positions are ignored; the chat is taken from the list and then from the
     * caches.
     */
    public void removeChatAt(int position) {
        if (position >= 0 && position < chats.size()) {
            Chat chat = chats.remove(position);
            removeChat(chat);
        }
    }

    /**
     * Drops the chat from the id cache under both its server and local ids and from the mention
     * map, but not from chats, which callers handle. The view scrolls to the bottom whenever no
     * mentions remain, including when chat is null.
     */
    public void removeChat(Chat chat) {
        if (chat != null) {
            chatById.remove(chat.getId());
            mentionPositions.remove(chat.getId());
            if (chat.getLocal_id() > 0)
                chatById.remove(String.valueOf(chat.getLocal_id()));
        }
        if (mentionPositions.size() < 1 && chatView != null) {
            chatView.scrollToBottom();
        }
    }

    /**
     * Returns true when a chat with this server id is already cached, meaning the incoming chat is
     * a duplicate; otherwise it stores the chat and returns false. A chat with a local id has its
     * local-id key removed once it is stored under its server id.
     */
    public final boolean cacheChat(Chat chat) {
        if (chat == null) return false;
        Chat previous = null;
        chatLock.lock();
        previous = chatById.get(chat.getId());
        boolean exists = false;
        if (previous == null && chat.getLocal_id() > 0) {
            chatById.get(String.valueOf(chat.getLocal_id()));
            chatById.put(chat.getId(), chat);
            chatById.remove(String.valueOf(chat.getLocal_id()));
        }
        if (previous == null) {
            chatById.put(chat.getId(), chat);
        } else {
            exists = true;
        }
        chatLock.unlock();
        return exists;
    }

    public void clearPending() {
        pendingChats.clear();
    }

    /**
     * Sets the flag, then attempts a flush on the work executor.
     */
    public void setRefreshEnabled(boolean state) {
        flushReady = state;
        ExecutorHolder.getInstance().getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                throttledFlush();
            }
        });

    }

    /**
     * Dispatches at most once per 500 ms and only while flushReady is true. Each dispatch clears
     * the flag, and it is set again by a later call more than 1500 ms after the last flush or by
     * setRefreshEnabled. For example, a flush at t=0 blocks a call at 1000; a call at 1600 only
     * resets the flag and the time, and the next call at 2100 or later with queued messages
     * dispatches them.
     */
    public final void throttledFlush() {
        double now = System.currentTimeMillis();

        if (flushReady && pendingChats.size() > 0 && (now - lastFlushTime) >= 500.0) {
            lastFlushTime = System.currentTimeMillis();
            flushReady = false;
            dispatchPending();
        } else if (!flushReady) {
            if (now - lastFlushTime > 1500.0) {
                flushReady = true;
                lastFlushTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Passes the pendingChats list itself to the view and never empties it; emptying happens only
     * through clearPending or onDestroy.
     */
    public final synchronized void dispatchPending() {

        if (pendingChats.size() > 0 && chatView != null) {
            chatView.showMessageList(pendingChats);
        }
    }

    @Override
    public void onStatusChanged(int state) {
    }

    public void onChatClick(View view, int position) {
        if (chatView == null) {
            return;
        }
        chatView.showMessageMenu(position, view);
    }

    public GroupChat getGroup() {
        return group;
    }

    /**
     * On success the updated group goes to the router; on failure the reason is shown through
     * chatView without a null check.
     */
    public void updateGroupInfo(String attr, String value) {
        chatRequest.loadGroupInfo(attr, value, new RequestDataCallback<GroupChat>() {

            @Override
            public void dataCallback(GroupChat responseP) {
                if (checkResponse(responseP, true)) {
                    if (responseP.isSuccess()) {
                        getRouter().onGroupUpdated(responseP);
                    } else {
                        chatView.showToast(responseP.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Action ids other than the four handled here are ignored. Delete removes the chat from the
     * list and the caches on this device only, without any request to the server.
     */
    public void onChatAction(String actionId, Chat chat) {
        if (actionId.equals("recall")) {
            recallMessage(chat);
        } else if (TextUtils.equals(actionId, "copy")) {
            if (chat.isText()) {
                // Mention texts carry tags, so those are stripped before copying; other text is
                // copied as it is.
                if (chat.isTextMention() || !TextUtils.isEmpty(chat.getMention_ids())) {
                    ChatBubbleUtil.copyToClipboard(stripHtml(chat.getContentObject().getContent()));
                } else {
                    ChatBubbleUtil.copyToClipboard(chat.getContentObject().getContent());
                }
            }
            if (chatView != null) {
                chatView.showToast(R.string.copy_success);
            }
        } else if (TextUtils.equals(actionId, "delete")) {
            chats.remove(chat);
            removeChat(chat);
        } else if (TextUtils.equals(actionId, "report")) {
            reportChat(chat);
        }
    }

    public final String stripHtml(String html) {
        html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");
        return html.trim();
    }

    public void mentionUser(User user) {
        if (chatView == null) {
            return;
        }
        chatView.mentionUser(user);
    }

    //重发消息
    public void resendMessage(int position) {
        Chat sendingChat = getChat(position);
        if (sendingChat == null) {
            return;
        }
        sendingChat.setStatus(0);
        if (chatView != null) {
            chatView.showUnreadCount(position);
        }
        MLog.d("chat_dev", "重发消息");
        if ((sendingChat.isAudio() && TextUtils.isEmpty(sendingChat.getAudio().getFile_oss_url())) || (sendingChat.isImage() && TextUtils.isEmpty(sendingChat.getImage().getFile_oss_url()))) {
            uploadMedia(sendingChat);
        } else {
            sendChat(sendingChat);
        }
    }

    /**
     * The emoticon is sent as an image with its remote URL and size; because the emoticon id is
     * not empty, buildAndSendChat stores the URL as file_oss_url and skips the upload.
     */
    public void sendEmoticon(EmoticonImage emoticonImage) {
        sendWithExtra("image/normal", emoticonImage.getContent(), emoticonImage.getImage_url(), 0, emoticonImage.getWidth() + "X" + emoticonImage.getHeight(), 0, String.valueOf(emoticonImage.getId()), emoticonImage.getEmoticon_keyword());
    }

    /**
     * sendWithExtra, sendMessageWithType and sendMessage differ only in which of the mention ids
     * and emoticon fields they fill; the rest are passed as empty strings.
     */
    public void sendWithExtra(String type, String content, String file, long duration, String screenDesc, int top, String emoticonId, String emoticonKeyword) {
        buildAndSendChat(type, content, file, duration, screenDesc, top, "", emoticonId, emoticonKeyword);
    }


    public void sendMessageWithType(String type, String content, String file, long duration, String screenDesc, int top) {
        buildAndSendChat(type, content, file, duration, screenDesc, top, "", "", "");
    }


    public void sendMessage(String type, String content, String file, long duration, String screenDesc, int top, String mentionIds) {
        buildAndSendChat(type, content, file, duration, screenDesc, top, mentionIds, "", "");
    }

    /**
     * Builds the outgoing chat from its content type, caches it under a local id taken from the
     * current time, shows it at once and starts the upload or send. The local id stays the cache
     * key until sendChat's reply brings the server id.
     */
    public void buildAndSendChat(String type, String content, String file, long duration, String screenDesc, int top, String mentionIds, String emoticonId, String emoticonKeyword) {
        Chat sendingChat = new Chat();
        sendingChat.setTop(top);
        sendingChat.setContent_type(type);
        if (!TextUtils.isEmpty(mentionIds)) {
            sendingChat.setAction("mention");
        }
        sendingChat.setMention_ids(mentionIds);
        if (sendingChat.isText() || sendingChat.isTextMention()) {
            Content tmpContent = new Content();
            tmpContent.setContent(content);
            sendingChat.setContent(JsonUtils.toJSONString(tmpContent));
        } else if (sendingChat.isImage()) {
            Image tmpImage = new Image();
            tmpImage.setBig_url(file);
            tmpImage.setPreview_url(file);
            tmpImage.setLocal_url(file);
            tmpImage.setSize(screenDesc);
            if (!TextUtils.isEmpty(emoticonId)) {
                tmpImage.setFile_oss_url(file);
                tmpImage.setContent(content);
            }
            tmpImage.setEmoticon_keyWord(emoticonKeyword);
            tmpImage.setEmoticonId(emoticonId);
            sendingChat.setContent(JsonUtils.toJSONString(tmpImage));
        } else if (sendingChat.isAudio()) {
            Audio tmpAudio = new Audio();
            tmpAudio.setAudio_url(file);
            // Duration in milliseconds becomes whole seconds, with a minimum of 1: 2500 gives 2,
            // while 800 and 1000 both give 1 because only values above 1000 are divided.
            tmpAudio.setDuration((duration > 1000 ? (duration / 1000) : 1));
            sendingChat.setContent(JsonUtils.toJSONString(tmpAudio));
        }
        // Game types get their own content, checked separately from the branches above.
        if (sendingChat.isGameFinger()) {
            Game game = new Game();
            game.setContent("猜拳");
            sendingChat.setContent(JsonUtils.toJSONString(game));
        } else if (sendingChat.isGameDice()) {
            Game game = new Game();
            game.setContent("骰子");
            sendingChat.setContent(JsonUtils.toJSONString(game));
        }
        sendingChat.setCreated_at(System.currentTimeMillis());
        sendingChat.setSender(getCurrentUser());
        sendingChat.setGroup_id(group.getId());
        if (sendingChat.getCreated_at() == 0) {
            sendingChat.setCreated_at(System.currentTimeMillis());
        }
        sendingChat.setLocal_id(System.currentTimeMillis());
        chatById.put(String.valueOf(sendingChat.getLocal_id()), sendingChat);
        // Game and top messages are not queued here; sendChat queues them after the server
        // replies.
        if (!sendingChat.isGameDice() && !sendingChat.isGameFinger() && top != 1) {
            addChat(sendingChat);
        }
        chatView.showChatMessage(sendingChat);
        if (!sendingChat.isGameDice()) {
            sendingChat.isGameFinger();
        }
        // Local media must be uploaded first; an emoticon already points at a remote file, so it
        // is sent directly.
        if ((sendingChat.isImage() || sendingChat.isAudio())) {
            if (TextUtils.isEmpty(emoticonId)) {
                uploadMedia(sendingChat);
            } else {
                sendChat(sendingChat);
            }

        } else if (sendingChat.isGameDice() || sendingChat.isGameFinger()) {
            // sendChat's reply hides this progress for dice and finger games.
            chatView.showProgress(R.string.loading, false, true);
            sendChat(sendingChat);
        } else {
            sendChat(sendingChat);
        }

    }

    public void sendTextWithTop(String text, int setTop) {
        sendMessageWithType("text/normal", text, "", 0, "", setTop);
    }

    public void sendImage(String filePath, String screenDesc) {
        sendMessageWithType("image/normal", "", filePath, 0, screenDesc, 0);
    }


    public void sendNormalText(String text, int setTop, String mentionIds) {
        sendMessage("text/normal", text, "", 0, "", setTop, mentionIds);
    }

    public void sendAudio(String Filename, long duration) {
        sendMessageWithType("audio/normal", "", Filename, duration, "", 0);
    }

    /**
     * Sends a message of the given type with no text or file; for game types buildAndSendChat
     * still fills in the game content.
     */
    public void sendPlainText(String type) {
        sendMessageWithType(type, "", "", 0, "", 0);
    }


    /**
     * 上传媒体资源
     */
    public void uploadMedia(final Chat chat) {
        String filePath = "";
        if (chat.isImage()) {
            filePath = chat.getImage().getBig_url();
        } else if (chat.isAudio()) {
            filePath = chat.getAudio().getAudio_url();
        }
        if (TextUtils.isEmpty(filePath)) return;
        ServiceLocator.callApi().uploadFile(filePath, "chat", new AudioDownloadCallback() {

            @Override
            public void onResult(String path, AudioLoadResult uploadResult) {
                if (TextUtils.isEmpty(path)) {
                    MLog.i("chat_dev", "阿里云上传失败");
                    chat.setStatus(-1);
                    if (chat.isImage()) {
                        selectedMedia = null;
                        mediaIndex = 0;
                    }
                    ExecutorHolder.getInstance().getSingleExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            showToast4("上传失败");
                        }
                    });

                } else {
                    MLog.i("chat_dev", "阿里云文件1：" + path);
                    if (chat.isImage()) {
                        Image image = chat.getImage();
                        image.setFile_oss_url(path);
                        chat.setContent(JsonUtils.toJSONString(image));
                    } else if (chat.isAudio()) {
                        Audio audio = chat.getAudio();
                        audio.setFile_oss_url(path);
                        chat.setContent(JsonUtils.toJSONString(audio));
                    }
                    sendChat(chat);
                }

            }
        }, null);
    }

    /**
     * Safe to call after the view is gone, because a null chatView skips the toast.
     */
    public final void showToast4(final String msg) {
        if (chatView != null) {
            chatView.showToast(msg);
        }
    }

    /**
     * Recalls on the server; on success the local chat becomes a tip carrying the reply's text,
     * and the view is told whether the list is empty.
     */
    public void recallMessage(final Chat chat) {
        if (chat == null || group == null) {
            return;
        }
        chatRequest.recallGroupMessage(group.getId() + "", chat.getId(), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat responseP) {
                if (chatView != null) {
                    chatView.requestDataFinish();
                }
                if (checkResponse(responseP, false)) {
                    if (responseP.getError() == 0) {
                        // The text inside the reply's content object replaces its content before
                        // it becomes the tip text.
                        responseP.setContent(responseP.getContentObject().getContent());
                        setRecallContent(chat, responseP);
                        if (chatView != null) {
                            chatView.setEmptyState(chats.isEmpty());
                        }
                    } else {
                        showToast4(responseP.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Turns the chat into a tip/normal message whose Recall keeps the tip text and the original
     * content. With no action chat a fixed tip text and the "recall" action are used; otherwise
     * the action chat supplies both.
     */
    public final void setRecallContent(Chat chat, Chat actionChat) {
        if (actionChat == null) {
            Recall recall = new Recall("您撤回了一条消息", chat.getContent(), 1);
            chat.setContent(JsonUtils.toJSONString(recall));
            chat.setAction("recall");
        } else {
            Recall recall = new Recall(actionChat.getContent(), chat.getContent(), 1);
            chat.setContent(JsonUtils.toJSONString(recall));
            chat.setAction(actionChat.getAction());
        }
        chat.setContent_type("tip/normal");
    }

    //收到撤回指令
    public final void handleRecall(Chat actionChat) {
        if (actionChat == null || !actionChat.isRecall()) {
            return;
        }
        Chat previous = chatById.get(actionChat.getAction_chat_id());
        if (previous == null) {
            return;
        }
        boolean mentionedOwn = previous.isTextMention() && previous.isAtOwn(getCurrentUser().getId());
        //相同用户
        if (actionChat.getSender() != null && getCurrentUser() != null && actionChat.getSender().getId() == getCurrentUser().getId()) {
            // Only the current user's messages sent from this device have a local id; those are
            // turned into tips here.
            if (previous.getLocal_id() > 0) {
                int position = chats.indexOf(previous);
                try {
                    actionChat.setContent(actionChat.getContentObject().getContent());
                    setRecallContent(previous, actionChat);
                    if (position >= 0 && chatView != null) {
                        chatView.showUnreadCount(position);
                    }
                } catch (Exception e) {
                    // malformed recall content is ignored
                }
            } else {
                actionChat.setContent(previous.getContent());
            }
        } else {
            try {
                actionChat.setContent(actionChat.getContentObject().getContent());
                setRecallContent(previous, actionChat);
                int position = chats.indexOf(previous);
                if (position >= 0 && chatView != null) {
                    chatView.showUnreadCount(position);
                }
            } catch (Exception e) {
                // malformed recall content is ignored
            }
        }
        if (chatView != null) {
            chatView.showLoading();

        }
        if (mentionedOwn && mentionPositions.size() > 0) {
            mentionPositions.remove(previous.getId());
            if (mentionPositions.size() <= 0 && chatView != null) {
                chatView.scrollToBottom();
            }
        }
    }

    /**
     * Unregisters every socket listener of this class, stops the poll loop, resets the service
     * registry and empties all three lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketHelper.getInstance().unregister(GroupChatPresenter.class);
        uiHandler.removeCallbacks(poll);
        ServiceLocator.serviceRegistry().resetState();
        chats.clear();
        pendingChats.clear();
        tempChats.clear();
    }

    @Override
    public BaseView getView() {
        return chatView;
    }

    /**
     * Setting textMode lets the poll send requests and mutes chat pushes for the rest of the
     * visible period.
     */
    @Override
    public void onResume() {
        onStopSend("text");
        this.textMode = true;
        ServiceLocator.serviceRegistry().resetState();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.textMode = false;
    }

    /**
     * Stores the newest loaded chat's created_at; the next bindGroup reads it back as
     * lastReadTime.
     */
    public void saveLastRead() {
        if (chats.isEmpty()) {
            return;
        }
        Chat chat = chats.get(chats.size() - 1);
        if (chat != null) {
            SPManager.getInstance().putLong(lastReadKey, chat.getCreated_at());
        }
    }

    /**
     * An expired pin, or a recall of the current pin, clears it; chats that do not set a pin leave
     * it unchanged; a pin with empty content clears it and any other pin replaces it. The view
     * update is scheduled 500 ms later unless one is already queued.
     */
    public final void updateTopChat(Chat chat) {
        if (chat.isTopPast()) {
            topChat = null;
        } else if (chat.isRecall() && topChat != null && TextUtils.equals(chat.getAction_chat_id(), topChat.getId())) {
            topChat = null;
        } else {
            if (!chat.isSetTop()) {
                return;
            }
            if (TextUtils.isEmpty(chat.getContent())) {
                topChat = null;
            } else {
                topChat = chat;
            }
        }
        if (uiHandler.hasMessages(1002)) {
            return;
        }
        uiHandler.sendEmptyMessageDelayed(1002, 500L);
    }

    /**
     * Handles one batch per push type. For group_chats the batch is filtered under chatLock: room
     * notices are dropped when live support is off, other groups' chats are skipped, recalls
     * convert the cached message, and chats not already cached are queued, with mention and
     * red-packet positions recorded. The keyboard is hidden and a flush attempted once the lock is
     * released.
     */
    @Override
    public void onMessage(String type, List response) {
        if (TextUtils.equals(type, "group")) {
            for (int i = 0; i < response.size(); i++) {
                MemberGroup memberGroup = (MemberGroup) response.get(i);
                if (chatView != null) {
                    chatView.showGroupInfo(memberGroup);
                }
            }
        } else if (TextUtils.equals(type, "group_chats")) {
            if (group == null) {
                return;
            }
            chatLock.lock();
            for (int i = 0; i < response.size(); i++) {
                Chat chat = (Chat) response.get(i);
                //事件忽略
                if (clientConfig != null && !clientConfig.isIs_support_live() && chat.isRoomNotify()) {
                    continue;
                }
                if (chat.getGroup_id() != group.getId()) {
                    continue;
                }
                updateTopChat(chat);
                if (chat.isRecall()) {
                    handleRecall(chat);
                } else if (!chat.isTop()) {
                    boolean existed = cacheChat(chat);
                    if (!existed) {
                        pendingChats.add(chat);
                        //新消息才算
                        if (chat.isTextMention() && chat.isAtOwn(getCurrentUser().getId())) {
                            // The chat was just added as the last queued item, so getTotalCount()
                            // - 1 is the position it will take once pending chats follow the
                            // loaded ones.
                            mentionPositions.put(chat.getId(), getTotalCount() - 1);
                            // Only the first recorded mention hides the loading view.
                            if (mentionPositions.size() == 1 && chatView != null) {
                                chatView.hideLoading();
                            }
                        }
                        if (chat.isRedPacket()) {
                            redPacketPositions.put(String.valueOf(chat.getRedPacket().getId()), getTotalCount() - 1);
                        }
                    }
                }
            }
            chatLock.unlock();
            chatView.hideKeyboard();
            throttledFlush();
        } else if (TextUtils.equals(type, "gift")) {
            // Only the first element is read; the gift is passed on when it is a group gift for
            // this group and textMode is off.
            Gift gift = (Gift) response.get(0);
            if (gift.isGroupGift() && !textMode && group != null && gift.getGroup_id() == group.getId()) {
                ServiceLocator.serviceRegistry().onGroupGift(gift);
            }
        } else if (TextUtils.equals(type, "red")) {
            RedPacket redPacket = (RedPacket) response.get(0);
            MLog.d("red_dev", "redPacket ： " + redPacket.getGroup_id() + " getGroupChat().getId()  ： " + getGroup().getId());
            // Both ids are compared as strings; getGroup() is read without a null check, so this
            // branch expects a bound group.
            if (redPacket.isUserRedPacket() && redPacket.isFromGroup() && TextUtils.equals(String.valueOf(getGroup().getId()), String.valueOf(redPacket.getGroup_id()))) {
                ServiceLocator.serviceRegistry().onUserRedPacket(redPacket);
            }
        } else if (TextUtils.equals(type, "chat")) {
            // Each database message is shown in turn; the loop stops once no view is attached.
            if (textMode) {
                return;
            }

            for (Object msg : response) {
                ChatMsgDM chat = (ChatMsgDM) msg;
                if (chatView == null) {
                    return;
                }
                chatView.showDbMessage(chat);
            }
        } else if (TextUtils.equals(type, "television")) {
            // Only the first element is read, and chatView is called without a null check.
            Televisions televisions = (Televisions) response.get(0);
            if (televisions != null) {
                chatView.showTelevision(televisions);
            }
        }

    }

    /**
     * The server's message is toasted whether or not the kick succeeded.
     */
    public void kickUser(int id) {
        if (group == null) {
            return;
        }
        chatRequest.kickGroupMember(String.valueOf(group.getId()), String.valueOf(id), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol ret) {
                if (checkResponse(ret, true)) {
                    showToast4(ret.getError_reason());
                }
            }
        });
    }

    //禁言
    public void banSpeech(int id) {
        if (group == null) {
            return;
        }

        chatRequest.muteGroupMember(String.valueOf(group.getId()), String.valueOf(id), new RequestDataCallback<Forbidden>() {

            @Override
            public void dataCallback(Forbidden ret) {
                if (checkResponse(ret, true)) {
                    showToast4(ret.getError_reason());
                    if (ret.isSuccess()) {
                        updateDiamond(ret.getDiamond());
                    }
                }
            }
        });
    }

    //解除禁言
    public void unbanSpeech(int id) {
        if (group == null) {
            return;
        }

        chatRequest.unmuteGroupMember(String.valueOf(group.getId()), String.valueOf(id), new RequestDataCallback<Forbidden>() {
            @Override
            public void dataCallback(Forbidden ret) {
                if (checkResponse(ret, true)) {
                    showToast4(ret.getError_reason());
                    if (ret.isSuccess()) {
                        updateDiamond(ret.getDiamond());
                    }
                }
            }
        });
    }

    /**
     * A success reply with no view attached falls into the toast branch, which is null-safe
     * itself.
     */
    public void loadUserInfo(int id) {
        if (group == null) {
            return;
        }
        chatRequest.loadGroupMember(String.valueOf(group.getId()), String.valueOf(id), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User responseP) {
                if (checkResponse(responseP, true)) {
                    if (responseP.isSuccess() && chatView != null) {
                        chatView.showUserCard(responseP);
                    } else {
                        showToast4(responseP.getError_reason());
                    }
                }
            }
        });
    }

    // collects up to 10 ids of reportable messages ending at the given chat
    public final String collectReportIds(Chat chat) {
        int index = chats.indexOf(chat);
        String ids = "";
        int total = 0;
        while (index >= 0) {
            Chat tmp = chats.get(index);
            if (!tmp.isRecall() && tmp.isTip()) {
                index--;
                continue;
            }
            if (tmp.getStatus() == -1) {
                index--;
                continue;
            }
            total++;
            if (total == 1) {
                ids = tmp.getId();
            } else {
                ids = tmp.getId() + "," + ids;
            }
            if (total == 10) {
                break;
            }
            index--;
        }
        MLog.i("chat_dev", "举报id:" + ids);
        return ids;
    }

    /**
     * Expects a chat with a sender and a bound group, since neither is null-checked; the report
     * form goes to the router.
     */
    public final void reportChat(Chat chat) {
        String relatedChatIds = collectReportIds(chat);
        HashMap<String, String> parma = new HashMap<>();
        parma.put("scene", "group");
        parma.put("chat_ids", relatedChatIds);
        parma.put("user_id", chat.getSender().getId() + "");
        parma.put("scene_id", group.getId() + "");
        UserForm form = new UserForm();
        form.setUserid(chat.getSender().getId());
        form.setForm(parma);
        getRouter().openReport(form);
    }

    public ReentrantLock getChatLock() {
        return chatLock;
    }

    public Map<String, Integer> getMentionMap() {
        return this.mentionPositions;
    }

    /**
     * Returns the position of the earliest recorded mention, or -1 when there is none.
     */
    public int getFirstMentionPosition() {
        if (mentionPositions == null || mentionPositions.size() == 0) {
            return -1;
        }
        Map.Entry<String, Integer> entry = mentionPositions.entrySet().iterator().next();
        if (entry != null) {
            return entry.getValue();
        }
        return -1;
    }

    /**
     * Starts the chain at the current mediaIndex, which is 0 after the last chain reset; the
     * remaining images are sent one per reply from sendChat's callback.
     */
    public void sendMedia(List<LocalMedia> selectList) {
        selectedMedia = selectList;
        LocalMedia local = selectList.get(mediaIndex);
        String size = getImageSize(local);
        sendImage(local.JP14(), size);
    }

    /**
     * Red-packet id to list position, recorded when a packet arrives by socket and shifted along
     * with mentions.
     */
    public HashMap<String, Integer> redPacketPositions = new HashMap<>();

    /**
     * With a stored position, it checks that the same packet still sits there before updating,
     * then drops the entry; a mismatch leaves the entry in place and changes nothing. Without one,
     * it updates the first matching red packet found by scanning the list.
     */
    public void onRedPacketUpdate(RedPacket redPacket) {
        if (redPacketPositions.containsKey(String.valueOf(redPacket.getId()))) {
            int pos = redPacketPositions.get(String.valueOf(redPacket.getId()));
            Chat chat = getChat(pos);
            RedPacket old = chat == null ? null : chat.getRedPacket();
            if (old != null && old.getId() == redPacket.getId()) {
                updateRedPacket(redPacket, pos);
                redPacketPositions.remove(String.valueOf(redPacket.getId()));
            }
        } else {
            for (int pos = 0; pos < chats.size(); pos++) {
                Chat chat = chats.get(pos);
                if (chat.isRedPacket() && chat.getRedPacket().getId() == redPacket.getId()) {
                    updateRedPacket(redPacket, pos);
                    return;
                }
            }
        }
    }

    /**
     * The position is captured for the callback, so a successful open updates and shows the chat
     * at that index.
     */
    public void receiveRedPacket(final int pos) {
        Chat chat = getChat(pos);
        if (chat == null) {
            return;
        }
        redPacketRequest.openRedPacket(String.valueOf(chat.getRedPacket().getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket responseP) {
                if (checkResponse(responseP, true)) {
                    if (responseP.isErrorNone() && chatView != null) {
                        updateRedPacket(responseP, pos);
                        chatView.showRedPacket(responseP, pos);
                    } else {
                        showToast4(responseP.getError_reason());
                    }
                }
            }
        });
    }

    public ClientConfigP getClientConfig() {
        return clientConfig;
    }

    /** No setting of this app turns the members' entry notices off. */
    public boolean isEnterTipDisabled() {
        return false;
    }

    /** Another group's room, from its TV broadcast: the group is read, then the router opens it. */
    public void switchGroupChat(String groupChatId, String uid) {
        chatRequest.loadGroupInfo(groupChatId, "", new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat responseP) {
                if (checkCallbackData(responseP, true)) {
                    getRouter().openGroupChat(responseP);
                }
            }
        });
    }

    /**
     * The room's history, then (no socket delivers the members' messages here) the latest page is
     * read again every 3 s while the room shows, and the members' messages not yet shown arrive as
     * the socket's "group_chats" would bring them.
     */
    public void loadGroupData() {
        reloadHistory();
        // Removing first keeps a single poll loop even when loadGroupData is called repeatedly.
        uiHandler.removeCallbacks(poll);
        uiHandler.postDelayed(poll, POLL_MS);
    }

    public static final long POLL_MS = 3000;

    /**
     * Always posts itself again, so the loop keeps running while the room is paused but sends
     * nothing until textMode is true; only removeCallbacks in onDestroy or loadGroupData ends it.
     */
    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (textMode && group != null) {
                // messages held back by the flush's throttle go out now
                throttledFlush();
                // Asks for the newest page with an empty id, as reloadHistory does, but through
                // pollCallback, so chats is not cleared.
                chatRequest.loadGroupMessages(group.getId() + "", "", pollCallback);
            }
            uiHandler.postDelayed(this, POLL_MS);
        }
    };

    /**
     * Keeps only messages from other users whose ids are not in any list, since the current user's
     * own messages arrive through sendChat, and feeds them to onMessage so they follow the same
     * group filter and duplicate check as socket pushes.
     */
    public final RequestDataCallback<GroupChatMessageListP> pollCallback = new RequestDataCallback<GroupChatMessageListP>() {
        @Override
        public void dataCallback(GroupChatMessageListP response) {
            if (response == null || response.getError() != 0 || response.getGroup_chats() == null) {
                return;
            }
            List<Chat> arrived = new ArrayList<>();
            for (Chat chat : response.getGroup_chats()) {
                if (chat.getSender() != null && chat.getSender().getId() != getCurrentUser().getId() && !isShown(chat.getId())) {
                    arrived.add(chat);
                }
            }
            if (!arrived.isEmpty()) {
                onMessage("group_chats", arrived);
            }
        }
    };

    /**
     * Searches all three lists linearly on every poll reply and does not consult chatById.
     */
    public final boolean isShown(String id) {
        for (List<Chat> list : java.util.Arrays.asList(chats, pendingChats, tempChats)) {
            for (Chat chat : list) {
                if (TextUtils.equals(id, chat.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}

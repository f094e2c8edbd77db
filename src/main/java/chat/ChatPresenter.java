/*
 * Drives a one-to-one chat screen: it loads the partner's profile, then their voice quick replies,
 * and keeps the conversation in messages. loadMessages replaces that list wholesale from the
 * server, and send appends each sent message as the server echoes it back. Files upload on a
 * worker thread, and their address is then sent as a message on the main thread through handler.
 * From start until pause, poll reloads the conversation every POLL_MS. Follow, block, remark, call
 * abilities and red-packet claims each go to the server and change local state only after
 * checkCallbackData accepts the answer.
 */
package chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ChatRequests;
import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.QuickReplyConfig;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.UserDynamic;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.User;
import com.draviria.chat.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import inputmenu.EmoticonMenuItem;
import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * One-to-one chat in normal mode, and the system chats (ids 1, 2 and 5): the partner, the
 * conversation as the server keeps it, and sending text, pictures, voice and games.
 */
public class ChatPresenter extends MineDynamicContract {
    /**
     * Every server answer ends in a call on this view, so it must accept updates for as long as
     * requests can still return.
     */
    public final ChatView view;
    public final ChatRequests chatApi;
    public final ServerApi userApi;
    /**
     * The conversation as last loaded, plus the messages sent since then; getMessage and
     * grabRedPacket take positions in this list.
     */
    public final List<ChatMsgDM> messages = new ArrayList<>();
    /**
     * Bound to the main looper: upload results and the poll runnable run through it, so the view
     * and messages are touched on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int userId;
    public User chatUser;
    /**
     * An empty string means no input is in progress; notifyInputStart sets it and notifyInputEnd
     * clears it.
     */
    public String inputType = "";

    public ChatPresenter(ChatView view) {
        this.view = view;
        chatApi = ServiceLocator.wishApi();
        userApi = ServiceLocator.roomApi();
        // Read once here, so a later replacement of RuntimeData's clientConfig is not picked up by
        // this presenter.
        clientConfig = com.app.model.RuntimeData.getInstance().clientConfig;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public User getChatUser() {
        return chatUser;
    }

    /**
     * These are the three ids the class treats as system chats; they get fewer panel items and no
     * calls.
     */
    public boolean isSystemChat() {
        return userId == 1 || userId == 2 || userId == 5;
    }

    /** The partner as the server has them. */
    public void loadData() {
        userApi.fetchUserDetail(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // On a rejected answer chatUser keeps its old value; while it is still null,
                // follow, block, remark and the love tree stay no-ops.
                if (!checkCallbackData(user, false)) {
                    return;
                }
                chatUser = user;
                view.showUser(user);
                view.showUserProfile(user);
                // Quick replies load only after the partner arrives, so a failed profile load
                // leaves them unloaded.
                loadQuickReplies();
            }
        });
    }

    /** The user's voice quick replies, for the input's quick reply list. */
    public void loadQuickReplies() {
        chatApi.loadQuickRepliesByType("voice", new RequestDataCallback<QuickReplyListP>() {
            @Override
            public void dataCallback(QuickReplyListP p) {
                // A null list leaves the previous quick replies in place rather than clearing
                // them.
                if (!checkCallbackData(p, false) || p.getQuick_replies() == null) {
                    return;
                }
                quickReplies.clear();
                quickReplies.addAll(p.getQuick_replies());
                view.getQuickRepliesSuccess();
            }
        });
    }

    /** The whole conversation from the server; reading it marks the partner's messages read. */
    public void loadMessages(final boolean scroll) {
        chatApi.loadChat(String.valueOf(userId), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // Called before the check so that the loading state ends even when the answer is
                // rejected.
                view.requestDataFinish();
                if (!checkCallbackData(chat, true)) {
                    return;
                }
                // The whole list is replaced each time, not merged; a null message list leaves it
                // empty.
                messages.clear();
                if (chat.getMessages() != null) {
                    messages.addAll(chat.getMessages());
                }
                view.showChat(chat);
                // scroll is passed straight through; polling, pull-down and refreshData all pass
                // false.
                view.setLoadMoreState(scroll, true);
            }
        });
    }

    /** Pulled down: the conversation again. */
    public void loadMoreMessages() {
        // Does not page: the full conversation is reloaded, with scroll false.
        loadMessages(false);
    }

    public List<EmoticonMenuItem> getMorePanelItems() {
        List<EmoticonMenuItem> items = new ArrayList<>();
        items.add(new EmoticonMenuItem("image", "图片", R.mipmap.icon_more));
        items.add(new EmoticonMenuItem("camera", "拍摄", R.mipmap.icon_more));
        // System chats get only the image and camera items (2); other chats get 8, adding call,
        // topics, gift, red packet and the two games.
        if (!isSystemChat()) {
            items.add(new EmoticonMenuItem("conversation", "通话", R.mipmap.icon_more));
            items.add(new EmoticonMenuItem("topics", "话题", R.mipmap.icon_more));
            items.add(new EmoticonMenuItem("gift", "礼物", R.mipmap.icon_more));
            items.add(new EmoticonMenuItem("send_redpacket", "红包", R.mipmap.icon_more));
            items.add(new EmoticonMenuItem("guessing_game", "猜拳", R.mipmap.icon_more));
            items.add(new EmoticonMenuItem("dice", "骰子", R.mipmap.icon_more));
        }
        return items;
    }

    public void sendText(String text) {
        // Null, empty and whitespace-only text is refused with a toast; otherwise it is sent
        // trimmed, e.g. "  hi " goes out as "hi".
        if (text == null || text.trim().isEmpty()) {
            view.showToast("不能发送空白消息");
            return;
        }
        send("text", text.trim());
    }

    /** 15: rock-paper-scissors (1 to 3), 16: a die (1 to 6). */
    public void sendGameMessage(int game) {
        // nextInt(n) gives 0 to n-1, so adding 1 yields 1..3 or 1..6; e.g. nextInt(3) returning 2
        // sends "3". Any other game number sends nothing.
        Random random = new Random();
        if (game == 15) {
            send("game_finger", String.valueOf(1 + random.nextInt(3)));
        } else if (game == 16) {
            send("game_dice", String.valueOf(1 + random.nextInt(6)));
        }
    }

    public void sendImages(List<LocalMedia> medias) {
        for (LocalMedia media : medias) {
            // Each picture uploads on its own thread, so the resulting messages may be sent in a
            // different order from the one picked.
            upload(media.JP14(), "image");
        }
    }

    public void sendCameraImage(String path, String size) {
        upload(path, "image");
    }

    public void sendAudio(String path, long durationMs) {
        upload(path, "audio");
    }

    /** Uploads the file, then sends its address as a message of the type. */
    public void upload(final String path, final String type) {
        // uploadFile blocks off the main thread; its result is posted back through handler so that
        // the toast and send run on the main thread.
        new Thread(() -> {
            final String url = HTTPCaller.Instance().uploadFile(path, "chat");
            handler.post(() -> {
                // A null or empty address counts as a failed upload: a toast is shown and no
                // message is sent.
                if (TextUtils.isEmpty(url)) {
                    view.showToast("上传失败");
                    return;
                }
                send(type, url);
            });
        }).start();
    }

    public void send(String type, String content) {
        // Only the receiver, type and content are filled in; the copy kept in messages is the one
        // the server returns.
        ChatMsgDM msg = new ChatMsgDM();
        msg.receiver_id = userId;
        msg.type = type;
        msg.content = content;
        chatApi.sendMessage(msg, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                // A rejected answer, or one without the echoed message, leaves the list unchanged.
                if (!checkCallbackData(chat, true) || chat.getMessage() == null) {
                    return;
                }
                messages.add(chat.getMessage());
                // Passes the index of the appended message (e.g. 5 after a sixth message) and 1.
                view.updateProgress(messages.size() - 1, 1);
                view.setLoadMoreState(true, true);
            }
        });
    }

    /** A video call to the partner; the system accounts take none. */
    public void startVideoCall() {
        // System chats take no call, so nothing happens for them.
        if (!isSystemChat()) {
            getRouter().startCall(userId, "video");
        }
    }

    /** What the user is putting in ("text", "audio", "image"). */
    public void notifyInputStart(String type) {
        inputType = type;
    }

    public void notifyInputEnd(String type) {
        // Clears only when the ending type matches the current one: starting "audio" and then
        // ending "text" leaves "audio".
        if (TextUtils.equals(inputType, type)) {
            inputType = "";
        }
    }

    public ChatMsgDM getMessage(int position) {
        // Out-of-range positions, e.g. -1 or messages.size(), give null instead of throwing.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    public ChatMsgDM getChatMsg(int position) {
        return getMessage(position);
    }

    public List<ChatMsgDM> getMessages() {
        // Returns the live list, not a copy, so callers see later reloads and appends.
        return messages;
    }

    public List<ChatMsgDM> getImageMessages() {
        // A new list of the image messages in conversation order; positions in it differ from
        // those in messages.
        List<ChatMsgDM> images = new ArrayList<>();
        for (ChatMsgDM m : messages) {
            if (m.isImage()) {
                images.add(m);
            }
        }
        return images;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    // The normal-mode chat (ChatWidget): the partner, polling while it shows, and its actions.
    public static final long POLL_MS = 3000;
    public AbilitiesP abilities;
    public ClientConfigP clientConfig;
    public QuickReplyConfig quickReplyConfig;
    public final List<QuickReply> quickReplies = new ArrayList<>();
    /**
     * partnerTyping is set by startTyping and stopTyping; the other flags, lastSendTime and
     * newestFeed are stored by their setters.
     */
    public boolean polling, chatSwitching, supportLoveTree, partnerTyping;
    public long lastSendTime;
    public UserDynamic newestFeed;

    /** While the chat shows, the conversation is read again, so the partner's messages arrive. */
    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // The flag is checked on each run so pause stops the chain even if a run is already
            // queued; each run reloads and then queues the next one, 3000 ms later.
            if (polling) {
                loadMessages(false);
                handler.postDelayed(this, POLL_MS);
            }
        }
    };

    /** The partner of the open chat. */
    @Override
    public User getUser() {
        return chatUser;
    }

    public void initChat(UserForm form) {
        setUserId(form.userid);
    }

    public void loadInitialData() {
        loadData();
    }

    public void refreshData() {
        loadMessages(false);
    }

    public void start() {
        polling = true;
        // Removing any queued run first keeps a single chain, so calling start twice does not
        // double the polling rate.
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_MS);
    }

    public void pause() {
        polling = false;
        handler.removeCallbacks(poll);
    }

    public void syncAfterResume() {
        // Restarts polling only when it is stopped and the partner has already loaded.
        if (!polling && chatUser != null) {
            start();
        }
    }

    public void onViewResumed(boolean first) {
        // The first resume skips the reload; each later resume reloads the conversation once.
        if (!first) {
            refreshData();
        }
    }

    public List<ChatMsgDM> getMessageList() {
        return getMessages();
    }

    public void sendVoice(String path, long duration) {
        sendAudio(path, duration);
    }

    public void sendImage(String path, String size) {
        sendCameraImage(path, size);
    }

    public void sendTextWithSource(String text, String source) {
        sendText(text);
    }

    public void sendSpecialMessage(int game) {
        sendGameMessage(game);
    }

    public void sendEmoticon(EmoticonImage emoticon) {
        // An emoticon is sent as its image address with the type "emoticon".
        send("emoticon", emoticon.getImage_url());
    }

    public void sendQuickReply(QuickReply reply) {
        // A reply with audio is sent by its address; otherwise its text goes through sendText, so
        // a blank reply shows the empty-message toast.
        if (!TextUtils.isEmpty(reply.getAudio_url())) {
            send("audio", reply.getAudio_url());
        } else {
            sendText(reply.getContent());
        }
    }

    public void sendVoiceReply(String messageId, long duration, String audioUrl, String content) {
        // Only audioUrl is sent, as an "audio" message.
        send("audio", audioUrl);
    }

    public void startInputMode(String type) {
        notifyInputStart(type);
    }

    public void setInputMode(String type) {
        notifyInputEnd(type);
    }

    public void onTyping() {
        // The local user's typing marks text input; the partner's typing is kept apart, in
        // partnerTyping.
        notifyInputStart("text");
    }

    public void startTyping() {
        partnerTyping = true;
    }

    public void stopTyping() {
        partnerTyping = false;
    }

    public void setChatSwitching(boolean switching) {
        chatSwitching = switching;
    }

    public void setLastSendTime(long time) {
        lastSendTime = time;
    }

    public void setSupportLoveTree(boolean support) {
        supportLoveTree = support;
    }

    public void setNewestFeed(UserDynamic feed) {
        newestFeed = feed;
    }

    public ClientConfigP getClientConfig() {
        return clientConfig;
    }

    public ChatPresenter getAppContext() {
        return this;
    }

    public QuickReplyConfig getQuickReplyConfig() {
        return quickReplyConfig;
    }

    public List<QuickReply> getQuickReplies() {
        return quickReplies;
    }

    public void openClickUrl(String url) {
        openUrl(url);
    }

    /** The call button: the partner's call abilities, then the choice (isOpen) or a video call. */
    public void openConversationMode(final boolean isOpen) {
        // The answer is kept in abilities for getDialogButton; isOpen is handed to the view
        // unchanged.
        userApi.fetchAbilities(userId, "chat", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                abilities = p;
                view.showAbilities(p, isOpen);
            }
        });
    }

    public DialogButton getDialogButton(String type) {
        // Gives null before abilities load or when they have no dialog list; otherwise the first
        // button whose type matches is returned.
        if (abilities == null || abilities.getDialog() == null) {
            return null;
        }
        for (DialogButton b : abilities.getDialog()) {
            if (TextUtils.equals(b.getType(), type)) {
                return b;
            }
        }
        return null;
    }

    /** A button that carries a popup (a price, a lock) shows the popup instead of acting. */
    public void updateDialogButton(DialogButton button, boolean act) {
        // The popup wins even when act is true; with no popup and act false, nothing happens.
        if (button.getTip_popup() != null) {
            getRouter().handleTipPopup(button.getTip_popup());
        } else if (act) {
            startDialog(button.getType());
        }
    }

    public void startDialog(String type) {
        if (!isSystemChat()) {
            getRouter().startCall(userId, type);
        }
    }

    public void openLoveTree() {
        // Needs both a loaded partner and their love tree tag; otherwise it does nothing.
        if (chatUser != null && chatUser.getLove_tree_tag() != null) {
            openUrl(chatUser.getLove_tree_tag().getClient_url());
        }
    }

    public void openRedPacket(String url) {
        openUrl(url);
    }

    public void grabRedPacket(int position) {
        ChatMsgDM msg = getMessage(position);
        // An out-of-range position, or a message without a packet, is ignored.
        if (msg != null && msg.getRedPacket() != null) {
            view.showRedPacket(msg.getRedPacket(), position);
        }
    }

    /** A grabbed red packet is claimed on the server; once it is, its row shows it opened and its page opens. */
    public void submitRedPacket(final RedPacket packet, int position) {
        ServiceLocator.callApi().claimPersonalRedPacket(String.valueOf(packet.getId()), new RequestDataCallback<RedPacket>() {
            @Override
            public void dataCallback(RedPacket claimed) {
                if (!checkCallbackData(claimed, true)) {
                    return;
                }
                // The claimed status is copied onto the packet object passed in, not onto a new
                // one.
                packet.status = claimed.getStatus();
                packet.status_text = claimed.getStatus_text();
                // false is the scroll flag, in the same place loadMessages puts it.
                view.setLoadMoreState(false, true);
                openUrl(packet.getClient_url());
            }
        });
    }

    public void toggleFollow() {
        if (chatUser == null) {
            return;
        }
        // The current state picks the request; the local flag flips only once the server accepts
        // it.
        if (chatUser.isFollowing()) {
            userApi.unfollowUser(userId, new RequestDataCallback<BaseProtocol>() {
                @Override
                public void dataCallback(BaseProtocol p) {
                    if (checkCallbackData(p, true)) {
                        chatUser.setFollowing(false);
                        view.showFollowState(chatUser);
                    }
                }
            });
        } else {
            userApi.followUser(userId, new RequestDataCallback<BaseProtocol>() {
                @Override
                public void dataCallback(BaseProtocol p) {
                    if (checkCallbackData(p, true)) {
                        chatUser.setFollowing(true);
                        view.showFollowState(chatUser);
                    }
                }
            });
        }
    }

    public void toggleBlack() {
        if (chatUser == null) {
            return;
        }
        // Computed before the request and captured, so the callback applies the state that was
        // asked for.
        final boolean block = !chatUser.isBlacking();
        RequestDataCallback<GeneralResultP> callback = new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                chatUser.setBlacking(block);
                // The toast shows the error_reason text of the accepted answer.
                view.showToast(p.getError_reason());
            }
        };
        if (block) {
            userApi.blockUser(userId, callback);
        } else {
            userApi.unblockUser(userId, callback);
        }
    }

    public void setRemark(final String remark) {
        if (chatUser == null) {
            return;
        }
        userApi.setUserRemark(String.valueOf(userId), remark, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                chatUser.setRemark(remark);
                view.showUser(chatUser);
                view.showToast(p.getError_reason());
            }
        });
    }

    /** Pins the conversation, or unpins a pinned one. */
    public void pinChat(ChatListDM chat) {
        // Uses the row passed in, else the row stored locally for this user.
        ChatListDM row = chat != null ? chat : ChatListDM.findByUserId(userId);
        if (row == null) {
            // With no local row the server is asked to pin; this path only pins and never unpins.
            chatApi.setChatTop(String.valueOf(userId), new RequestDataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP p) {
                    if (checkCallbackData(p, true)) {
                        view.showToast("置顶成功");
                    }
                }
            });
            return;
        }
        // With a row, only its local top flag is flipped; the toast reads the new state, so an
        // unpinned row becomes pinned and shows the pinned message.
        row.setToTop(!row.isTop());
        view.showToast(row.isTop() ? "置顶成功" : "取消置顶成功");
    }
}

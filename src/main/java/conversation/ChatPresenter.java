/*
 * Holds the review-mode chat with one partner in the messages list, which ChatAdapter reads
 * directly. loadUser must run first, because getUserId and every request use the partner built
 * from the form. enterChat starts a loop that rereads the whole conversation every POLL_MS on the
 * main Handler until pause or resetChat stops it. Each read replaces messages, and the view is
 * told about an insertion only when the new list extends the old one. Sent messages and local tips
 * are appended straight to the same list.
 */
package conversation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ChatRequests;
import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.form.UserForm;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserDynamic;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import core.MineDynamicContract;

import org.greenrobot.eventbus.EventBus;

import session.ChatSession;
import widget.BaseView;

/**
 * One-to-one chat in review mode: the partner (from the screen's form and then the server), the
 * conversation as the server keeps it, sending text and pictures, and the partner's new messages,
 * read again from the server every few seconds while the screen shows.
 */
public class ChatPresenter extends MineDynamicContract {
    /**
     * Milliseconds between two reads of the conversation while polling.
     */
    public static final long POLL_MS = 3000;
    public final ChatView view;
    public final ChatRequests chatApi;
    public final ServerApi userApi;
    public final List<ChatMsgDM> messages = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public User chatUser;
    public AbilitiesP abilities;
    public String inputType = "";
    public boolean inputting;
    /**
     * When false, the poll runnable does nothing and stops reposting itself, so clearing it ends
     * the loop even if a run is already queued.
     */
    public boolean polling;

    public final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // The next read is scheduled only after this run, so at most one poll chain exists per
            // enterChat.
            if (polling) {
                loadHistory();
                handler.postDelayed(this, POLL_MS);
            }
        }
    };

    public ChatPresenter(ChatView view) {
        this.view = view;
        chatApi = ServiceLocator.wishApi();
        userApi = ServiceLocator.roomApi();
    }

    /** The partner of the form: shown at once with what the form holds, then as the server has them. */
    public void loadUser(UserForm form) {
        chatUser = new User();
        // Filled from the form first so getUserId returns the partner's id at once, before the
        // server detail arrives; the detail then replaces this object.
        chatUser.id = form.userid;
        chatUser.nickname = form.nickname;
        chatUser.avatar_url = form.avatar_url;
        ChatSession.getInstance().start(form.userid);
        userApi.fetchUserDetail(String.valueOf(form.userid), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (!checkCallbackData(user, true)) {
                    return;
                }
                chatUser = user;
                view.onUserDetailLoaded(user);
            }
        });
    }

    /** The whole conversation from the server; reading it marks the partner's messages read. */
    public void loadHistory() {
        chatApi.loadChat(String.valueOf(getUserId()), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                view.requestDataFinish();
                // The second argument is true only for a read that is not part of the poll loop.
                if (!checkCallbackData(chat, !polling)) {
                    return;
                }
                List<ChatMsgDM> loaded = chat.getMessages() == null ? new ArrayList<>() : chat.getMessages();
                int before = messages.size();
                // Growth counts only when the new list is longer and its start has the same ids as
                // the current list. For example, 5 messages followed by 7 with the same first 5
                // ids report 2 inserted at position 5 and pass the seventh to onNewMessage. Any
                // other change only tells the view that the chat updated.
                boolean grown = loaded.size() > before && sameStart(loaded);
                messages.clear();
                messages.addAll(loaded);
                view.onChatUpdated(chat);
                if (grown) {
                    view.onMessagesInserted(before, loaded.size() - before);
                    view.onNewMessage(loaded.get(loaded.size() - 1));
                }
                view.refresh(false, false);
            }
        });
    }

    /**
     * Precondition: loaded has at least as many items as messages. The caller only calls this once
     * loaded is longer, because && stops the check early otherwise.
     */
    private boolean sameStart(List<ChatMsgDM> loaded) {
        for (int i = 0; i < messages.size(); i++) {
            if (!TextUtils.equals(messages.get(i).getId(), loaded.get(i).getId())) {
                return false;
            }
        }
        return true;
    }

    /** The chat list's row of the partner counts no unread message any more. */
    public void markRead() {
        // No local row for the partner means there is nothing to reset, but the event is still
        // posted.
        ChatListDM row = ChatListDM.findByUserId(getUserId());
        if (row != null) {
            row.resetUnReadCount();
        }
        // The integer 24 is posted as the event on the default EventBus, the same event that
        // follows a sent message.
        EventBus.getDefault().post(24);
    }

    /** The screen shows: the partner's new messages are read from now on. */
    public void enterChat(boolean first) {
        polling = true;
        // Any queued poll is removed first, so calling enterChat again does not start a second
        // loop. On the first entry the first read waits one interval, and later entries read
        // straight away.
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, first ? POLL_MS : 0);
    }

    public void syncOnResume() {
        markRead();
    }

    public void pause() {
        polling = false;
        handler.removeCallbacks(poll);
    }

    /** Pulled down: the conversation again. */
    public void refresh() {
        loadHistory();
    }

    public void resetChat(boolean keepUser) {
        // Polling stops before the list is cleared, so a queued read cannot refill it.
        pause();
        messages.clear();
        if (!keepUser) {
            chatUser = null;
        }
        view.refreshAll();
    }

    public void sendText(String text) {
        // Null, empty and whitespace-only text are refused with a toast; other text is sent
        // trimmed.
        if (text == null || text.trim().isEmpty()) {
            view.showToast("不能发送空白消息");
            return;
        }
        send("text", text.trim(), null);
    }

    /** Uploads the picture, then sends it (size: "widthXheight"). */
    public void sendImage(final String path, final String size) {
        // uploadFile runs on a new thread, and the result is posted back to the main Handler so
        // that the toast, the send and the list change happen on the main thread.
        new Thread(() -> {
            final String url = HTTPCaller.Instance().uploadFile(path, "chat");
            handler.post(() -> {
                if (TextUtils.isEmpty(url)) {
                    view.showToast("图片上传失败");
                    return;
                }
                send("image", url, size);
            });
        }).start();
    }

    public void sendImages(List<LocalMedia> medias) {
        // Each picture uploads on its own thread, so the messages are sent in the order the
        // uploads finish, not in list order.
        for (LocalMedia media : medias) {
            sendImage(media.JP14(), media.getWidth() + "X" + media.getHeight());
        }
    }

    private void send(String type, String content, String size) {
        ChatMsgDM msg = new ChatMsgDM();
        msg.receiver_id = getUserId();
        msg.type = type;
        msg.content = content;
        chatApi.sendMessage(msg, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                if (!checkCallbackData(chat, true) || chat.getMessage() == null) {
                    return;
                }
                // Only the server's copy of the sent message is added, and only after a successful
                // reply; a failed send leaves the list unchanged.
                messages.add(chat.getMessage());
                view.onMessagesInserted(messages.size() - 1, 1);
                view.refresh(true, false);
                EventBus.getDefault().post(24);
            }
        });
    }

    public ChatMsgDM getMessage(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    public List<ChatMsgDM> getMessages() {
        return messages;
    }

    public List<ChatMsgDM> getImageMessages() {
        List<ChatMsgDM> images = new ArrayList<>();
        for (ChatMsgDM m : messages) {
            if (m.isImage()) {
                images.add(m);
            }
        }
        return images;
    }

    public User getChatUser() {
        return chatUser;
    }

    public int getUserId() {
        // Returns 0 while no partner is set, before loadUser or after resetChat(false).
        return chatUser == null ? 0 : chatUser.getId();
    }

    /** The partner's call abilities, for the call button. */
    public void startCall(final boolean multi) {
        userApi.fetchAbilities(getUserId(), "chat", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(AbilitiesP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                abilities = p;
                view.onAbilities(p, multi);
            }
        });
    }

    public DialogButton findDialogButton(String type) {
        // Returns null until startCall has loaded the abilities, and when no button of the type
        // exists.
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
    public void updateButton(DialogButton button, boolean act) {
        // A button's tip popup takes precedence over its action; with no popup and act false,
        // nothing happens.
        if (button.getTip_popup() != null) {
            getRouter().handleTipPopup(button.getTip_popup());
        } else if (act) {
            performAction(button.getType());
        }
    }

    /** A video or audio call to the partner. */
    public void performAction(String type) {
        getRouter().startCall(getUserId(), type);
    }

    /** The system accounts take no calls. */
    public boolean isCallDisabled() {
        int id = getUserId();
        return id == 1 || id == 2 || id == 5;
    }

    public void changeBlacklist() {
        if (chatUser == null) {
            return;
        }
        // The request flips the current state, and the local flag changes only after the server
        // confirms, so a failed call leaves it as it was.
        final boolean block = !chatUser.isBlacking();
        RequestDataCallback<GeneralResultP> callback = new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                chatUser.setBlacking(block);
                view.showToast(p.getError_reason());
            }
        };
        if (block) {
            userApi.blockUser(getUserId(), callback);
        } else {
            userApi.unblockUser(getUserId(), callback);
        }
    }

    /** Pins the conversation, or unpins a pinned one. */
    public void setChatTop(ChatListDM chat) {
        // The given row is used first, then the partner's local row. Only when neither exists is
        // the server asked to pin; an existing row has its top flag flipped locally.
        ChatListDM row = chat != null ? chat : ChatListDM.findByUserId(getUserId());
        if (row == null) {
            chatApi.setChatTop(String.valueOf(getUserId()), new RequestDataCallback<GeneralResultP>() {
                @Override
                public void dataCallback(GeneralResultP p) {
                    if (checkCallbackData(p, true)) {
                        view.showToast("置顶成功");
                    }
                }
            });
            return;
        }
        row.setToTop(!row.isTop());
        view.showToast(row.isTop() ? "置顶成功" : "取消置顶成功");
    }

    public void updateRemark(final String remark) {
        if (chatUser == null) {
            return;
        }
        userApi.setUserRemark(String.valueOf(getUserId()), remark, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                // The remark is stored locally only after the server accepts it, and the view then
                // redraws the user info.
                chatUser.setRemark(remark);
                view.onUserInfoLoaded(chatUser);
                view.showToast(p.getError_reason());
            }
        });
    }

    /** The partner's newest moment shows in the chat as a tip. */
    public void showNewestFeed(UserDynamic feed) {
        ChatMsgDM tip = new ChatMsgDM();
        // The "feed" prefix keeps this tip's id apart from the ids of server messages.
        tip.id = "feed" + feed.getId();
        tip.type = "tip";
        tip.sender_id = getUserId();
        tip.content = "TA发布了新动态：" + feed.getContent();
        messages.add(tip);
        view.refresh(false, false);
    }

    /** What the user is putting in ("text", "audio"); the partner's typing is shown by showInputting. */
    public void startInput(String type) {
        inputType = type;
    }

    public void stopInput(String type) {
        // Only a stop for the type in progress clears it, so a stop for another input type leaves
        // the current one set.
        if (TextUtils.equals(inputType, type)) {
            inputType = "";
        }
    }

    public void showInputting() {
        // The flag is set before the view is told, so the view can read it while it redraws the
        // partner's name.
        inputting = true;
        view.onUserNameChanged(chatUser);
    }

    public void hideInputting() {
        inputting = false;
        view.onUserNameChanged(chatUser);
    }

    public void grabRedPacket(int position) {
        ChatMsgDM msg = getMessage(position);
        // Only messages that carry a red packet open it; out-of-range positions give null and do
        // nothing.
        if (msg != null && msg.getRedPacket() != null) {
            view.openRedPacket(msg.getRedPacket(), position);
        }
    }

    /** An opened red packet shows its page. */
    public void openRedPacket(RedPacket packet, int position) {
        // The status is changed on the packet object in the list and that row is redrawn before
        // its page opens.
        packet.status = 1;
        view.onItemChanged(position);
        openUrl(packet.getClient_url());
    }

    @Override
    public BaseView getView() {
        return view;
    }
}

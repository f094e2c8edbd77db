package chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.ChatRequests;
import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.dao.bean.ChatMsgDM;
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
    public final ChatView view;
    public final ChatRequests chatApi;
    public final ServerApi userApi;
    public final List<ChatMsgDM> messages = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int userId;
    public User chatUser;
    public String inputType = "";

    public ChatPresenter(ChatView view) {
        this.view = view;
        chatApi = ServiceLocator.wishApi();
        userApi = ServiceLocator.roomApi();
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

    public boolean isSystemChat() {
        return userId == 1 || userId == 2 || userId == 5;
    }

    /** The partner as the server has them. */
    public void loadData() {
        userApi.fetchUserDetail(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (!checkCallbackData(user, false)) {
                    return;
                }
                chatUser = user;
                view.showUser(user);
                view.showUserProfile(user);
            }
        });
    }

    /** The whole conversation from the server; reading it marks the partner's messages read. */
    public void loadMessages(final boolean scroll) {
        chatApi.loadChat(String.valueOf(userId), new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                view.requestDataFinish();
                if (!checkCallbackData(chat, true)) {
                    return;
                }
                messages.clear();
                if (chat.getMessages() != null) {
                    messages.addAll(chat.getMessages());
                }
                view.showChat(chat);
                view.setLoadMoreState(scroll, true);
            }
        });
    }

    /** Pulled down: the conversation again. */
    public void loadMoreMessages() {
        loadMessages(false);
    }

    public List<EmoticonMenuItem> getMorePanelItems() {
        List<EmoticonMenuItem> items = new ArrayList<>();
        items.add(new EmoticonMenuItem("image", "图片", R.mipmap.icon_more));
        items.add(new EmoticonMenuItem("camera", "拍摄", R.mipmap.icon_more));
        if (!isSystemChat()) {
            items.add(new EmoticonMenuItem("video_call", "视频通话", R.mipmap.icon_more));
            items.add(new EmoticonMenuItem("guessing_game", "猜拳", R.mipmap.icon_more));
            items.add(new EmoticonMenuItem("dice", "骰子", R.mipmap.icon_more));
        }
        return items;
    }

    public void sendText(String text) {
        if (text == null || text.trim().isEmpty()) {
            view.showToast("不能发送空白消息");
            return;
        }
        send("text", text.trim());
    }

    /** 15: rock-paper-scissors (1 to 3), 16: a die (1 to 6). */
    public void sendGameMessage(int game) {
        Random random = new Random();
        if (game == 15) {
            send("game_finger", String.valueOf(1 + random.nextInt(3)));
        } else if (game == 16) {
            send("game_dice", String.valueOf(1 + random.nextInt(6)));
        }
    }

    public void sendImages(List<LocalMedia> medias) {
        for (LocalMedia media : medias) {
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
        new Thread(() -> {
            final String url = HTTPCaller.Instance().uploadFile(path, "chat");
            handler.post(() -> {
                if (TextUtils.isEmpty(url)) {
                    view.showToast("上传失败");
                    return;
                }
                send(type, url);
            });
        }).start();
    }

    public void send(String type, String content) {
        ChatMsgDM msg = new ChatMsgDM();
        msg.receiver_id = userId;
        msg.type = type;
        msg.content = content;
        chatApi.sendMessage(msg, new RequestDataCallback<Chat>() {
            @Override
            public void dataCallback(Chat chat) {
                if (!checkCallbackData(chat, true) || chat.getMessage() == null) {
                    return;
                }
                messages.add(chat.getMessage());
                view.updateProgress(messages.size() - 1, 1);
                view.setLoadMoreState(true, true);
            }
        });
    }

    /** A video call to the partner; the system accounts take none. */
    public void startVideoCall() {
        if (!isSystemChat()) {
            getRouter().startCall(userId, "video");
        }
    }

    /** What the user is putting in ("text", "audio", "image"). */
    public void notifyInputStart(String type) {
        inputType = type;
    }

    public void notifyInputEnd(String type) {
        if (TextUtils.equals(inputType, type)) {
            inputType = "";
        }
    }

    public ChatMsgDM getMessage(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    public ChatMsgDM getChatMsg(int position) {
        return getMessage(position);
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

    @Override
    public BaseView getView() {
        return view;
    }
}

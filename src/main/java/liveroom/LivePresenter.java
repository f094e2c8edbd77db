package liveroom;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.LiveApi;
import app.api.ServiceLocator;

import call.AudioManager;

import com.app.controller.AppController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.ShareParam;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import core.MineDynamicContract;
import livestate.LiveRoomManager;
import widget.BaseView;

/**
 * The logic of a watched live room: entering and leaving the rooms the viewer swipes through,
 * the room's chat, following its host, and the room's state read again every 3 s (a room that
 * ends takes the viewer to its end page).
 */
public class LivePresenter extends MineDynamicContract {
    private static final long POLL_INTERVAL = 3000L;

    private final LiveView view;
    private final LiveApi api = ServiceLocator.liveApi();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AppView appView = new AppView();
    private String roomId = "";
    private int anchorId;
    private String redPacketId;
    private boolean following;
    private int lastChatId;
    private LiveFight liveFight;
    private LiveFight pkInfo;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // the room's page is gone: no more reading
            if (LiveRoomManager.getInstance().getActivity() == null) {
                return;
            }
            refreshRoom();
            loadChats();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public LivePresenter(LiveView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** The live room's banners. */
    public void start() {
        ServiceLocator.callApi().fetchBanners("live_room", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP p) {
                if (checkCallbackData(p, false)) {
                    view.onBanners(p.getBanners());
                }
            }
        });
    }

    /**
     * Enters the room the host (userId) broadcasts in; redPacketId: the red packet the viewer came
     * in by, if any.
     */
    public void loadRoom(int userId, String redPacketId) {
        anchorId = userId;
        this.redPacketId = redPacketId;
        api.enterHostRoom(userId, redPacketId, roomCallback());
    }

    /** Enters a room again by its id (after a swipe past a room the viewer may not watch). */
    public void reenterRoom(int id) {
        api.enterRoom(String.valueOf(id), roomCallback());
    }

    /** Enters the current host's room again (on return from the background). */
    public void reload() {
        if (anchorId > 0) {
            loadRoom(anchorId, redPacketId);
        }
    }

    private RequestDataCallback<Room> roomCallback() {
        final int host = anchorId;
        return new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room room) {
                if (!checkResponse(room, true)) {
                    return;
                }
                // the viewer swiped on before the room answered: it is left again
                if (host != anchorId) {
                    if (room.isSuccess()) {
                        api.leaveRoom(String.valueOf(room.getId()), "leave", new RequestDataCallback<>());
                    }
                    return;
                }
                if (!room.isSuccess()) {
                    view.onRoomEnterResult(room);
                    return;
                }
                following = room.isFollowing();
                lastChatId = 0;
                view.onRoomInfoLoaded(room);
                if (!room.isLiveEnd() && room.getWatch_status() == 0) {
                    handler.removeCallbacks(poll);
                    loadChats();
                    handler.postDelayed(poll, POLL_INTERVAL);
                }
            }
        };
    }

    /** The room's state: its figures for the top bar, and whether it is still on air. */
    private void refreshRoom() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        api.requestRoomInfo(roomId, new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room room) {
                if (checkCallbackData(room, false) && TextUtils.equals(String.valueOf(room.getId()), roomId)) {
                    if (room.isLiveEnd()) {
                        handler.removeCallbacks(poll);
                    }
                    view.onRoomUpdated(room);
                    view.updateRoomInfo(room);
                }
            }
        });
    }

    /** The room's chat after the last message shown. */
    private void loadChats() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        final String id = roomId;
        api.requestRoomChatList(id, new RequestDataCallback<RoomChatListP>() {
            @Override
            public void dataCallback(RoomChatListP p) {
                if (!checkCallbackData(p, false) || !TextUtils.equals(id, roomId) || p.getChats() == null) {
                    return;
                }
                List<RoomChat> chats = new ArrayList<>();
                for (RoomChat chat : p.getChats()) {
                    if (chat.getId() > lastChatId) {
                        chats.add(chat);
                        lastChatId = chat.getId();
                    }
                }
                if (!chats.isEmpty()) {
                    view.onChatMessages(chats);
                }
            }
        });
    }

    /**
     * Leaves the room the viewer is in (exit: the viewer leaves the live rooms altogether, not
     * only for the next one).
     */
    public void leaveRoom(boolean exit) {
        handler.removeCallbacks(poll);
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        api.leaveRoom(roomId, exit ? "exit" : "leave", new RequestDataCallback<>());
        if (exit) {
            roomId = "";
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    /** Sends a chat message to the room (plain: false sends it as a paid barrage). */
    public void sendChatMessage(boolean plain, String content) {
        api.requestBarrageSend(roomId, content, plain ? "text" : "barrage", "", new RequestDataCallback<BarrageMessage>() {
            @Override
            public void dataCallback(BarrageMessage p) {
                if (checkCallbackData(p, true)) {
                    view.onBarrageSent(p);
                    loadChats();
                }
            }
        });
    }

    /** Likes the room (count: the likes given at once). */
    public void sendLike(int count) {
        for (int i = 0; i < count; i++) {
            api.sendRoomAction(roomId, "like", new RequestDataCallback<>());
        }
    }

    public boolean isFollowing(int userId) {
        return userId == anchorId && following;
    }

    /** Follows the host (userId); exit: the viewer leaves the room once it is done. */
    public void followAndExit(int userId, boolean exit) {
        ServiceLocator.roomApi().followUser(userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (checkCallbackData(p, true)) {
                    following = following || userId == anchorId;
                    view.onFollowed(exit);
                }
            }
        });
    }

    /** Stops following the host (userId). */
    public void unfollow(int userId) {
        ServiceLocator.roomApi().unfollowUser(userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (checkCallbackData(p, true)) {
                    following = following && userId != anchorId;
                    view.onUnfollow();
                }
            }
        });
    }

    /** The viewer waits in the room's queue after all (awaitCount: the viewers before them). */
    public void confirmConflict(int awaitCount) {
        reload();
    }

    public LiveFight getLiveFight() {
        return liveFight;
    }

    public LiveFight getPkInfo() {
        return pkInfo;
    }

    public void setPkInfo(LiveFight pkInfo) {
        this.pkInfo = pkInfo;
    }

    public boolean isInPk() {
        return pkInfo != null;
    }

    public void onCloseClick() {
        view.onExitRequested();
    }

    public void onInputBoxClick() {
        view.onShowChatInput();
    }

    public void openAdUrl(String url) {
        getRouter().openUrl(url);
    }

    /** The swipe guide shows until the viewer has swiped or closed it once. */
    public boolean shouldShowTipGuide() {
        return !SPManager.getInstance().getBoolean("live_tip_guide_shown", false);
    }

    public void hideTipGuide() {
        SPManager.getInstance().putBoolean("live_tip_guide_shown", true);
    }

    /** Air drops: none are offered by the server here, so there are none to show or join. */
    public void loadAirDropActivities() {
    }

    public void receiveAirDrop(String chance, String status, String shareUrl) {
    }

    public void joinAirDrop(AirDropActivities activities) {
    }

    /** Puts the room on the hot list (confirm 1: the viewer agreed to pay for it). */
    public void requestRecommendHot(int roomId, int confirm) {
        api.requestRecommendHot(String.valueOf(roomId), confirm, new RequestDataCallback<RecommendHot>() {
            @Override
            public void dataCallback(RecommendHot p) {
                if (!checkResponse(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    view.onRecommendHot(p);
                } else {
                    view.onRecommendHotFailed(p);
                }
            }
        });
    }

    /** Answers the call that came in while watching: "accept" connects it, "reject" turns it down. */
    public void replyCall(String callId, String action) {
        AgoraDialog call = AudioManager.getInstance().getAgoraDialog();
        if (call == null || !TextUtils.equals(call.getId(), callId)) {
            return;
        }
        if ("accept".equals(action)) {
            AudioManager.getInstance().showDialog(call, true);
        } else {
            call.status = "reject";
        }
    }

    public AppController getController() {
        return AppController.getInstance();
    }

    public AppView getAppView() {
        return appView;
    }

    /** What the room hands on to the app: the end page, toasts, sharing and reports. */
    public class AppView {
        /** The room ended or was left for good: its end page (audience: the viewer's). */
        public void exitRoom(String roomId, boolean audience) {
            getRouter().openFinishLive(roomId, audience);
        }

        public void showToast(String text) {
            view.showToast(text);
        }

        public void share(ShareParam param) {
            getRouter().share(param);
        }

        public void report(int userId) {
            getRouter().openReportUser(userId);
        }
    }
}

package livewidget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.RoomChatListP;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.faceunity.FURenderer;

import java.util.ArrayList;
import java.util.List;

import app.api.LiveApi;
import app.api.ServiceLocator;
import core.MineDynamicContract;
import pk.PkStatus;
import widget.BaseView;

/**
 * The host's live room: opens the room on the server, then every 3 s reads the room (its
 * viewers, the gifts' value, whether it is still on air) and its new chat lines; sends the host's
 * chat, barrage and likes; closes the room. The PK state is kept here.
 */
public class LiveWidgetPresenter extends MineDynamicContract {
    public static final long POLL_MILLIS = 3000L;

    public final LiveWidgetView view;
    public final LiveApi liveApi = ServiceLocator.liveApi();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Room room;
    public LiveFight liveFight;
    public PkStatus fightStatus = new PkStatus(PkStatus.IDLE);
    public boolean otherMicMuted;
    public int lastChatId;
    public boolean closed;

    public LiveWidgetPresenter(LiveWidgetView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getRoomId() {
        return room == null ? "" : String.valueOf(room.getId());
    }

    public ServiceRegistry.ServiceRegistry getRouteManager() {
        return getRouter();
    }

    /**
     * Puts the room on air; the server's room (its channel, notice, quick phrases) fills the one
     * the screen holds. Then the polling starts.
     */
    public void loadData() {
        liveApi.openLiveRoom(getRoomId(), "open", new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room r) {
                if (!checkCallbackData(r, true)) {
                    return;
                }
                room.channel_no = r.channel_no;
                room.token = r.token;
                room.status = r.status;
                room.fight_status = r.fight_status;
                room.system_notice = r.system_notice;
                room.fast_messages = r.fast_messages;
                view.updateRoomInfo(room);
                handler.post(poll);
            }
        });
    }

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (closed) {
                return;
            }
            reloadRoom();
            loadChats();
            handler.postDelayed(this, POLL_MILLIS);
        }
    };

    /** Reads the room as the server holds it now. */
    public void reloadRoom() {
        liveApi.requestRoomInfo(getRoomId(), new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room r) {
                if (closed || !checkCallbackData(r, false)) {
                    return;
                }
                room.user_num = r.user_num;
                room.diamond_amount = r.diamond_amount;
                view.onRoomReloaded();
                view.updateRoomInfo(room);
                RoomRank rank = new RoomRank();
                rank.online_user_num = String.valueOf(r.user_num);
                view.onRoomRankChanged(rank);
                view.onRoomStatusChanged(r);
            }
        });
    }

    /** The chat lines after the last one shown: barrages run across the screen, the others go to the chat. */
    public void loadChats() {
        liveApi.requestRoomChatList(getRoomId(), new RequestDataCallback<RoomChatListP>() {
            @Override
            public void dataCallback(RoomChatListP p) {
                if (closed || !checkCallbackData(p, false) || p.chats == null) {
                    return;
                }
                List<RoomChat> chats = new ArrayList<>();
                List<RoomChat> barrages = new ArrayList<>();
                for (RoomChat chat : p.chats) {
                    if (chat.getId() <= lastChatId) {
                        continue;
                    }
                    lastChatId = chat.getId();
                    (chat.isBarrage() ? barrages : chats).add(chat);
                }
                if (!chats.isEmpty()) {
                    view.addRoomChats(chats);
                }
                if (!barrages.isEmpty()) {
                    view.addBarrages(barrages);
                }
            }
        });
    }

    /**
     * Sends the host's line: text goes to the chat, otherwise it runs as a barrage. An empty line
     * is not sent.
     */
    public void sendChat(boolean isText, String content) {
        if (TextUtils.isEmpty(content == null ? null : content.trim())) {
            view.showToast("请输入内容");
            return;
        }
        liveApi.requestBarrageSend(getRoomId(), content, isText ? "text" : "barrage", "", new RequestDataCallback<com.app.model.protocol.BarrageMessage>() {
            @Override
            public void dataCallback(com.app.model.protocol.BarrageMessage m) {
                if (checkCallbackData(m, true)) {
                    loadChats();
                }
            }
        });
    }

    public void sendLike(int num) {
        for (int i = 0; i < num; i++) {
            action("like", null);
        }
    }

    /** Closes the room on the server; the end page shows the figures the server computed. */
    public void closeLive() {
        action("close", new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, true)) {
                    view.onLiveClosed();
                }
            }
        });
    }

    /** The screen goes away: a room still on air is closed. */
    public void exitRoom(String roomId) {
        closed = true;
        handler.removeCallbacks(poll);
        action("exit", null);
    }

    public void onRoomClosed() {
        closed = true;
        handler.removeCallbacks(poll);
    }

    private void action(String action, RequestDataCallback<GeneralResultP> callback) {
        liveApi.sendRoomAction(getRoomId(), action, callback == null ? new RequestDataCallback<GeneralResultP>() {
        } : callback);
    }

    /** No beauty engine here: the FaceUnity SDK is a service not had (useFaceunity is false). */
    public FURenderer getBeautyEngine() {
        return null;
    }

    public LiveFight getLiveFight() {
        return liveFight;
    }

    public void setLiveFight(LiveFight liveFight) {
        this.liveFight = liveFight;
    }

    public PkStatus getFightStatus() {
        return fightStatus;
    }

    public boolean isInPk() {
        int s = fightStatus.getStatus();
        return s == PkStatus.FIGHTING || s == PkStatus.SETTLING || s == PkStatus.PUNISHING;
    }

    public void updateFightStatus(int status) {
        fightStatus = new PkStatus(status);
        view.onFightStatusChanged(status);
    }

    /** Invites the other room to a PK (again, with the tag once_more). */
    public void inviteFight(int otherRoomId, String tag) {
        liveApi.inviteLiveFight(getRoomId(), otherRoomId, tag, new RequestDataCallback<LiveFight>() {
            @Override
            public void dataCallback(LiveFight fight) {
                if (checkCallbackData(fight, true)) {
                    setLiveFight(fight);
                    updateFightStatus(PkStatus.INVITING);
                }
            }
        });
    }

    /** Accepts (1) or refuses (0) the other host's invitation. */
    public void replyFightInvite(int fightId, final int accept) {
        liveApi.replyLiveFight(fightId, accept, new RequestDataCallback<LiveFight>() {
            @Override
            public void dataCallback(LiveFight fight) {
                if (checkCallbackData(fight, true)) {
                    setLiveFight(fight);
                    updateFightStatus(accept == 1 ? PkStatus.FIGHTING : PkStatus.IDLE);
                }
            }
        });
    }

    public void cancelFightInvite() {
        action("fight_cancel", new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, true)) {
                    updateFightStatus(PkStatus.IDLE);
                }
            }
        });
    }

    /** The PK entry on (1) or off (0). */
    public void setFightSwitch(final int status) {
        action(status == 1 ? "fight_on" : "fight_off", new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                if (checkCallbackData(p, true)) {
                    LiveUser user = new LiveUser();
                    user.fight_status = status;
                    view.onFightSwitchChanged(user);
                }
            }
        });
    }

    public void setOtherMicMuted(boolean muted) {
        otherMicMuted = muted;
    }

    public void sendWishGift(String from, String message, String userId, String giftId, int num, int roomId) {
        ServiceLocator.socialApi().sendGift(giftId, userId, String.valueOf(roomId), from, num, message, new RequestDataCallback<com.app.model.protocol.bean.Gift>() {
            @Override
            public void dataCallback(com.app.model.protocol.bean.Gift gift) {
                checkCallbackData(gift, true);
            }
        });
    }

    /** Air drops: none are offered by the server here, so there are none to show or send. */
    public void startAirDrop(String num, String isAuto, String intervalTime) {
        view.showToast("暂无空投活动");
    }

    public void receiveAirDrop(AirDropActivities airDrop) {
    }

    public void requestAirDropActivities() {
    }

    public boolean shouldShowGuide(String key) {
        return SPManager.getInstance().getBoolean("guide_" + key, true);
    }

    public void markGuideShown(String key) {
        SPManager.getInstance().putBoolean("guide_" + key, false);
    }

    public void openAdvertisingUrl(String url) {
        getRouter().openUrl(url);
    }

    public void reportAgoraLog(String roomId) {
        MLog.i("live", "agora log of room " + roomId);
    }

    public void reportJoinStatus(String status) {
        MLog.i("live", "join status " + status + " in room " + getRoomId());
    }
}

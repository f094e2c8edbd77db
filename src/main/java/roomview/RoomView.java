package roomview;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;

/**
 * What happens in the live room the user watches, as the room's screen shows it: notices of the
 * room, the host's state, PK battles and calls coming in.
 */
public interface RoomView {
    void showVipEnterNotice(Room room);

    void showVipBlockDialog(String message, String vipFormatted, Room vipInfo);

    void onStationGift(Gift gift);

    void onRoomLeaveMessage(Room room);

    void onRectifyEnded(RoomChat roomChat);

    void onRectifyStarted(RoomChat roomChat);

    void onWishBannerMessage(RoomChat roomChat);

    void onRankUpdated(RoomRank rank);

    void onLiveStatusChanged(int status);

    void onPkVideoChanged(LiveFight liveFight);

    void onPkMicChanged(LiveFight liveFight);

    void onPkRankUpdated(LiveFight liveFight);

    void updatePkFight(LiveFight liveFight);

    void refreshPkFight(LiveFight liveFight);

    void onVipNotice(Room room);

    void hideVideoTopTip();

    void onRoomUpdated(Room room);

    void updateRoomInfo(Room room);

    void onKickedOut();

    void showRoomNotice(Room room);

    void showRoomMessage(RoomChat roomChat);

    void onIncomingCall(AgoraDialog agora);

    void onAgoraAccepted(AgoraDialog agora);

    void onAgoraReverse(AgoraDialog agora);

    void close();
}

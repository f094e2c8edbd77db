/*
 * LivePresenter calls these as its room, chat, follow and hot-list requests answer, and on close
 * and input-box clicks.
 */
package liveroom;

import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.WishBanner;

import java.util.List;

import roomview.RoomView;
import widget.BaseView;

/**
 * The screen of a watched live room, as its presenter answers it.
 */
public interface LiveView extends BaseView, RoomView {
    /**
     * Called only when entry succeeds for the host still current; the presenter then resets the
     * chat id and starts the 3 s poll unless the room has ended or watch_status is nonzero.
     */
    void onRoomInfoLoaded(Room room);

    /**
     * Gets the room when entry to the current host's room did not succeed.
     */
    void onRoomEnterResult(Room room);

    void onRoomLeaveSwitch(Room cacheRoom);

    void onChatHistory(List<RoomChat> roomChatList);

    /**
     * Holds only messages whose id is above the highest already passed, in the server's order, and
     * is never called with an empty list.
     */
    void onChatMessages(List<RoomChat> messages);

    void onNewChatMessage(RoomChat roomChat);

    void onBarrageSent(BarrageMessage barrageMessage);

    /**
     * The presenter passes its exit flag here.
     */
    void onFollowed(boolean showTip);

    void onUnfollow();

    void onRecommendHot(RecommendHot recommendHot);

    void onRecommendHotFailed(RecommendHot recommendHot);

    void onExitLive(boolean success);

    void onExitRequested();

    void onCloseRoom();

    void showConflictDialog(int awaitCount, String msg);

    void showWaitingAccept();

    void onAirDropActivities(AirDropActivities activities);

    void onAirDrop(AirDrop drop);

    void onBanners(List<Banner> list);

    void updateWishBanner(List<WishBanner> wishBanners);

    void onShowChatInput();

    void showOnlineUsers();

    void onOpenAnchorCard();

    void hideFirstRechargeGuide();

    void sendGift(Gift gift);

    void onLikeSent(int likeCount);
}

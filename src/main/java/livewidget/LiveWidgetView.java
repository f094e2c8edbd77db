/*
 * Declares the calls a live-room presenter makes on the host's screen: fight status and score,
 * gifts, room and rank changes, chats and barrages, banners, air drops, notices and dialogs. Every
 * method returns void, so the presenter only pushes updates into the screen and reads nothing back
 * from it.
 */
package livewidget;

import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LevelUpgradeInfo;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.WishBanner;

import java.util.List;

import widget.BaseView;

/**
 * The host's live room as its presenter drives it.
 */
public interface LiveWidgetView extends BaseView {
    /**
     * Takes the whole LiveFight, so the screen redraws from this object rather than from a change.
     */
    void onOtherLiveStatusChanged(LiveFight liveFight);

    void onFightScoreChanged(LiveFight liveFight);

    void onAirDropActivities(AirDropActivities activities);

    void refreshFightView();

    void onFightStatusChanged(int newFightStatus);

    void onLiveClosed();

    void showVipOnlineNotice(Room user);

    void getWishBannerSuccess(List<WishBanner> wishBannerList);

    void onFightSwitchChanged(LiveUser user);

    void showStationGift(Gift gift);

    void onSendGift(Gift gift);

    void onRoomStatusChanged(Room room);

    void onRoomRankChanged(RoomRank roomRank);

    void updateRoomInfo(Room room);

    /**
     * addBarrages and addRoomChats take a batch of chats, while addRoomChat takes a single one.
     */
    void addBarrages(List<RoomChat> list);

    void addRoomChats(List<RoomChat> roomChatList);

    void addRoomChat(RoomChat roomChat);

    void showBanners(List<Banner> banners);

    void onAirDrop(AirDrop airDrop);

    void showChatToast(RoomChat roomChat);

    void showWishTip();

    void showAgoraDialog(AgoraDialog agoraDialog);

    /**
     * Takes no argument, so the screen must read any state it needs from its own sources.
     */
    void onAppStateChanged();

    void onRoomReloaded();

    void showVipChat(Room room);

    void showLevelUpgrade(LevelUpgradeInfo levelUpgradeInfo);

    void onBarrageMessage(BarrageMessage msg);

    void showInviteAgain(LiveFight myFight);

    /**
     * Pairs with onRectifyClosed, and each receives the chat it concerns.
     */
    void onRectify(RoomChat chat);

    void onRectifyClosed(RoomChat chat);
}

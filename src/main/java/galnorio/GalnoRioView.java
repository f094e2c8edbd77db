/*
 * Declares the callbacks a family chat screen implements on top of BaseView. Through them, chat
 * list changes, family and member events, voice room entry, dialogs, banners, televisions, red
 * packets, air drops and user results are pushed to the screen. Every method returns void, so the
 * screen only receives results and never hands values back to the caller.
 */
package galnorio;

import widget.BaseView;

import android.view.View;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * 家族聊天室视图契约：涵盖群聊/语音房/红包/空投等交互回调
 */
public interface GalnoRioView extends BaseView {
    void onEmptyState();

    void scrollToBottom();

    void onLoadingChanged(boolean loaded);

    void onGalnoRioReady();

    /**
     * The changed block starts at startPos and covers itemCount chat rows.
     */
    void onRangeChanged(int startPos, int itemCount);

    void onChatRecalled(Chat chat);

    void onRefreshDone();

    void onChatDeleted(Chat chat);

    void onChatMsgSaved(ChatMsgDM chatMsg);

    void onChatsLoaded(List<Chat> items);

    void onMemberJoined(User joinUser);

    void onFamilyLoaded(Family family);

    void onVoiceRoomEntered(FamilyVoiceRoomP protocol);

    /**
     * Delivers the voice room data and its dialog together in a single call.
     */
    void onVoiceRoomDialog(FamilyVoiceRoomP familyVoiceRoomP, AgoraDialog agoraDialog);

    /**
     * Carries two independent flags, one for the pull-down direction and one for the pull-up
     * direction.
     */
    void onRefreshStateChanged(boolean hasPullDown, boolean hasPullUp);

    void onKeyboardHidden();

    // 礼物相关接口
    void onGiftSent(int giftId, String giftPrice, String giftImageUrl);

    void onChatReceived(Chat chat);

    void onFamilyExit();

    void onFamilyRefreshed();

    void onFamilyUpdated(Family family);

    void onFamilyDismissed();

    /**
     * Passes both the target user's id and the tapped view.
     */
    void onAvatarClick(int targetUserId, View targetView);

    void onChatsCleared();

    /**
     * Receives the unread count as a plain int.
     */
    void onUnreadCountChanged(int unreadCount);

    // 弹窗相关接口
    void onAgoraDialogLoaded(AgoraDialog agoraDialog);

    void onAgoraDialogClosed(AgoraDialog currentAgoraDialog);

    void onMemberGroupLoaded(MemberGroup memberGroup);

    void onBannersLoaded(List<Banner> banners);

    void onTelevisionsLoaded(Televisions telProtocol);

    void onRedPacketLoaded(RedPacket redPacket);

    /**
     * Receives the red packet together with its id as a separate int.
     */
    void onRedPacketOpened(RedPacket redPacket, int redPacketId);

    // 空投相关接口
    void onAirDropLoaded(AirDrop airDrop);

    /**
     * Air drop activities arrive as a separate object from the single AirDrop.
     */
    void onAirDropActivitiesLoaded(AirDropActivities airDropActivitiesP);

    // 用户相关接口
    void onUserInfoLoaded(User user);

    void onUserBlocked(User user);

}

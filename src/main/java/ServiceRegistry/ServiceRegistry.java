package ServiceRegistry;

import android.content.Context;

import app.form.AlbumListForm;

import app.form.UserProfileForm;

import com.app.model.form.UserForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;

/**
 * The app's router as its callers reach it through ServiceLocator.serviceRegistry(),
 * BasePresenter.getRouter() and the login presenters' getNavigator(). A page is an Activity class.
 */
public interface ServiceRegistry {

    void onAccountRelieved(User user);

    void relieveCancellation(User user);

    void openRelieveCancellation(User user);

    void startMainActivity(Context context, int flags);

    void startPage(Class<?> page, int flags);

    void openHome(Class<?> page, int flags);

    void launch(Class<?> page, int flags);

    void openSwitchLogin();

    /**
     * The phone login for the number kept under the setting "phone"; with none, the number-entry page.
     */
    void openPhoneLogin();

    void submitPhone(String phone);

    void openOneKeyLogin();

    void oneKeyLogin();

    void openCompleteProfile();

    void openUrl(String url);

    /**
     * 1: the user agreement, 2: the privacy policy.
     */
    void openProtocol(int type);

    void openPicturePreview(AlbumListForm data);
    void openUserDetailById(int userId);

    /**
     * The follows / fans / friends lists, on the tab that from names ("follow_fragment", ...).
     */
    void openRelationship(String from);
    void openChat(UserForm userForm);

    void openReportUser(int userId);

    void openDynamicDetail(UserForm userForm);

    void openMineDynamic();

    void openUserDynamic(UserProfileForm userForm);

    void startCreateDynamic();

    void openMyEditInfo();

    void openEditInfo(User user);

    void openBindMobile();

    void openFamilyDetail(String familyId);

    void openUserTransition();

    /**
     * Routes no router holds yet, under their callers' names.
     */
    void showNameGuide();

    void openRealPersonAuth();
    /**
     * The nickname editor; it answers the new nickname (request code 17).
     */
    void openNickName(String nickName);

    /**
     * The occupation picker, with the choices left under "edituser_occupation_tmp" (code 19).
     */
    void openOccupation();

    void openMyAlbum();
    void openAudioTag();

    void openUserMedalWall(UserForm userForm);

    void openFamilyListPage(String from);

    void openSeeLive(LiveRoomP liveRoomP);

    void openRealNameAuth(String from);

    void openPhoneAuth();

    void openRecharge();

    /** The server's top-up offer (AppRouter.showRecharge). */
    void openRecharge(com.app.model.protocol.bean.Recharge recharge);

    void handleTipPopup(TipPopup tipPopup);

    /**
     * A video or audio ("video", "audio") call to the user.
     */
    void startCall(int userId, String type);

    void openGroupChat(com.app.model.protocol.bean.GroupChat model);

    void openCreateFamily();

    /**
     * Routes no router holds yet, under their callers' names: the user's own family, the family
     * list again.
     */
    void openFamily(com.app.model.protocol.bean.Family family);

    void showFamilyList();

    void openFamilyMembers(com.app.model.protocol.bean.Family family);

    /**
     * The family's avatar, name and intro (request code: type).
     */
    void openFamilyUpdateInfo(com.app.model.protocol.bean.Family family, int type);

    void openFamilyApply(String from);

    void openManagementFamily(com.app.model.protocol.bean.Family family);

    void openCoverVideo();

    /**
     * The avatar check: picks a new avatar for review (the opener's request 15).
     */
    void openAvatarAuth();

    /**
     * My common words, to pick one (the opener's request 28, the text under "str").
     */
    void openCommonWords();

    void showToast(String text);

    void openGoddessSetting();

    void openVideoGoddess();

    /** The family's group chat. */
    void openGalnoRio(com.app.model.protocol.bean.Family family);

    /**
     * A web page (isMy: the user's own page).
     */
    void openWeb(String url, boolean isMy);

    /**
     * Routes no router holds yet, under their callers' names: sharing, closing the screen in
     * front with a message.
     */
    void share(com.app.model.protocol.bean.ShareParam shareParam);

    void finishWithMessage(String message);

    /**
     * One field of the family, or its dissolving (family.update_type; request code from).
     */
    void openFamilyUpdate(com.app.model.protocol.bean.Family family, int from);

    /**
     * A route no router holds yet, under its callers' name: back from the screen in front to the
     * one before, with a message.
     */
    void goBack(String message);

    /**
     * The family's blacklist.
     */
    void openTeltaDor(String id);

    void openFamilyJoinCondition(com.app.model.protocol.bean.Family family);

    /**
     * Routes no router holds yet, under their callers' names: the family's avatar frame, the
     * family whose chat is current ("" none).
     */
    void openFrameAvatar(String url);

    void setCurrentFamilyId(String familyId);

    void openPermissionSetting();

    /** The encounter (meet chance) page; no route holds it. */
    void openEncounter();

    /** The remark editor for another user (request code 30); it answers the remark. */
    void openEditRemarkName(com.app.model.protocol.UserOptionP nickName);

    void openChatSetting(User user);

    /**
     * A chat screen's listener for the title bar; the router keeps none, so there is nothing to set.
     */
    default void setTitleListener(Object listener) {
    }

    /**
     * A chat screen is closing; the router holds nothing of it to let go.
     */
    default void release() {
    }
    void openAboutUs();

    void openMySetting();

    void openAccountSetting();

    void openPrivacySetting();

    void openNotificationSetting();

    void openGeneralSetting();


    void openFeeSetting();

    void openNobleSetting();

    void openBlackList();

    void openFeedBack();

    void openNetworkReport();

    void openTeenagersStatus();

    void openLoginAfterLogout();

    /**
     * Cancelling the account (the review-mode settings' row), by the caller's name.
     */
    void openWriteOff(int type);

    /**
     * A page, in the app's web view when inApp.
     */
    void openUrl(String url, boolean inApp);

    void openTeenagers();

    void openTeenagersPassword(com.app.model.form.Form form);

    /**
     * Teen mode is on: the app checks whether the lock screen is due.
     */
    void checkTeenagersMode();

    /**
     * The customer service (type: what it is about; 2: the real-name check).
     */
    void openCustomerService(int type);

    void openLivingCertif();

    /**
     * The face capture, answering the photo's path under "path" (request code 21).
     */
    void openLivingCamera();

    void openLivingResult(com.app.model.protocol.bean.RealPersonAuth result);
    void openReport(UserForm userForm);

    void openFullScreenPlay(com.app.model.form.VideoForm videoForm);

    void openPritaDexDetails(com.app.model.protocol.bean.TopicSquare pritaDex);

    void openPritaDexList();

    void openDynamicNotify();

    void openDynamicDetailById(String dynamicId);

    void openCreateDynamic(UserForm dynamicForm);

    /**
     * The group chat screen shows: the app's pending in-app notices start over.
     */
    void resetState();

    /**
     * A gift sent in the group the user is in, shown over the app.
     */
    void onGroupGift(com.app.model.protocol.bean.Gift gift);

    /**
     * A red packet sent to the user from a group, shown over the app.
     */
    void onUserRedPacket(com.app.model.protocol.bean.RedPacket redPacket);

    void onGroupUpdated(com.app.model.protocol.bean.GroupChat groupChat);
    void openVoiceRoom(int voice_room_id);

    boolean isInCall();

    void openSpeedDating(String from);

    void showThrowBallDialog(com.app.model.protocol.bean.ThrowBallDialogInfo model);

    void showTipPopup(com.app.model.protocol.bean.TipPopup tipPopup);

    void openChatById(int userId);

    void openChatMenu(User user);

    /** Routes nothing holds, under the 1:1 chat's names. */
    void openPage(String page);

    void sendRedPacket(com.app.model.protocol.bean.RedPacket redPacket);

    void openGroupMembers(com.app.model.protocol.bean.GroupChat model);

    /** The sender of a TV broadcast from a group chat (its group and user id); no route holds it. */
    default void openNewsUser(int groupChatId, String uid) {
        openUserDetailById(Integer.parseInt(uid));
    }
    void openShareSelect(com.app.model.protocol.bean.ShareParam shareParam);

    /** The socket's app-wide messages (socket.PushDispatcher). */
    void showGiftAnimation(com.app.model.protocol.bean.Gift gift);

    void postRedPacket(com.app.model.protocol.bean.RedPacket redPacket);

    void showChatTip(com.app.model.protocol.bean.Notify notify);

    void showMedalUpgrade(com.app.model.protocol.bean.MedalWS medalWS);

    void showNobleMedalUpgrade(com.app.model.protocol.bean.MedalWS medalWS);

    void showRing(com.app.model.protocol.bean.Ring ring, boolean isMy);

    void showAgora(com.app.model.protocol.bean.AgoraDialog item);

    void showSignIn(com.app.model.protocol.bean.InterAction item);

    void showNoticeDialog(com.app.model.protocol.bean.InterAction action);

    void showPopupDialog(com.app.model.protocol.bean.InterAction item);

    void showInterAction(com.app.model.protocol.bean.InterAction action);

    void showUpgradeDialog(com.app.model.protocol.bean.InterAction action);

    void showDisturbDialog(com.app.model.protocol.bean.InterAction item);

    void showTipDialog(com.app.model.protocol.bean.InterAction action);

    void openRedPacketRain(com.app.model.protocol.bean.InterAction interAction);

    void dismissThrowBallDialog();

    /** The end page of a live broadcast (isMayLive: the viewer's, else the host's). */
    void openFinishLive(String modelId, boolean isMayLive);

    /** Routes nothing holds, under the live room's names. */
    void openLiveSetting();

    /** The live room's beauty camera: the FaceUnity SDK is a stand-in here that draws nothing. */
    default boolean useFaceunity() {
        return false;
    }

    /** Routes nothing holds, under the live room's names: the chat list over the room, and hiding the room's floating window. */
    void openChatList();

    void hideFloatView();
}

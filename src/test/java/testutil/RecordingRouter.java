package testutil;

import android.content.Context;

import app.form.AlbumListForm;

import com.app.controller.AppController;
import app.form.AlbumListForm;
import app.form.UserProfileForm;

import com.app.model.form.UserForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app's router (not in the build yet) and records where the screens hand on.
 */
public class RecordingRouter implements ServiceRegistry.ServiceRegistry {
    public final List<String> calls = new ArrayList<>();

    public static RecordingRouter install() {
        RecordingRouter r = new RecordingRouter();
        AppController.getInstance().setRegistry(r);
        return r;
    }

    @Override public void onAccountRelieved(User user) { calls.add("onAccountRelieved"); }
    @Override public void relieveCancellation(User user) { calls.add("relieveCancellation"); }
    @Override public void openRelieveCancellation(User user) { calls.add("openRelieveCancellation"); }
    @Override public void startMainActivity(Context context, int flags) { calls.add("startMainActivity"); }
    @Override public void startPage(Class<?> page, int flags) { calls.add("startPage " + page.getSimpleName()); }
    @Override public void openHome(Class<?> page, int flags) { calls.add("openHome " + page.getSimpleName()); }
    @Override public void launch(Class<?> page, int flags) { calls.add("launch " + page.getSimpleName()); }
    @Override public void openSwitchLogin() { calls.add("openSwitchLogin"); }
    @Override public void openPhoneLogin() { calls.add("openPhoneLogin"); }
    @Override public void submitPhone(String phone) { calls.add("submitPhone " + phone); }
    @Override public void openOneKeyLogin() { calls.add("openOneKeyLogin"); }
    @Override public void oneKeyLogin() { calls.add("oneKeyLogin"); }
    @Override public void openCompleteProfile() { calls.add("openCompleteProfile"); }
    @Override public void openUrl(String url) { calls.add("openUrl " + url); }
    @Override public void openProtocol(int type) { calls.add("openProtocol " + type); }
    @Override public void openPicturePreview(AlbumListForm data) { calls.add("openPicturePreview " + data.getUserId() + " " + data.getIndex() + "/" + (data.getAlbums() == null ? 0 : data.getAlbums().size())); }
    @Override public void openUserDetailById(int userId) { calls.add("openUserDetailById " + userId); }
    @Override public void openRelationship(String from) { calls.add("openRelationship " + from); }
    @Override public void openMyEditInfo() { calls.add("openMyEditInfo"); }
    @Override public void openEditInfo(User user) { calls.add("openEditInfo " + user.getId()); }
    @Override public void openBindMobile() { calls.add("openBindMobile"); }
    @Override public void openFamilyDetail(String familyId) { calls.add("openFamilyDetail " + familyId); }
    @Override public void openUserTransition() { calls.add("openUserTransition"); }
    @Override public void showNameGuide() { calls.add("showNameGuide"); }
    @Override public void openRealPersonAuth() { calls.add("openRealPersonAuth"); }
    @Override public void openNickName(String nickName) { calls.add("openNickName " + nickName); }
    @Override public void openOccupation() { calls.add("openOccupation"); }
    @Override public void openMyAlbum() { calls.add("openMyAlbum"); }
    @Override public void openChat(UserForm userForm) { calls.add("openChat " + userForm.userid); }
    @Override public void openReportUser(int userId) { calls.add("openReportUser " + userId); }
    @Override public void openDynamicDetail(UserForm userForm) { calls.add("openDynamicDetail " + userForm.dynamicid); }
    @Override public void openMineDynamic() { calls.add("openMineDynamic"); }
    @Override public void openUserDynamic(UserProfileForm userForm) { calls.add("openUserDynamic " + userForm.userid); }
    @Override public void startCreateDynamic() { calls.add("startCreateDynamic"); }
    @Override public void openAudioTag() { calls.add("openAudioTag"); }
    @Override public void openUserMedalWall(UserForm userForm) { calls.add("openUserMedalWall " + userForm.userid); }
    @Override public void openFamilyListPage(String from) { calls.add("openFamilyListPage " + from); }
    @Override public void openSeeLive(LiveRoomP liveRoomP) { calls.add("openSeeLive " + liveRoomP.getSelectIndex() + "/" + liveRoomP.getRooms().size()); }
    @Override public void openRealNameAuth(String from) { calls.add("openRealNameAuth " + from); }
    @Override public void openPhoneAuth() { calls.add("openPhoneAuth"); }
    @Override public void openRecharge() { calls.add("openRecharge"); }
    @Override public void handleTipPopup(TipPopup tipPopup) { calls.add("handleTipPopup"); }
    @Override public void startCall(int userId, String type) { calls.add("startCall " + userId + " " + type); }
    @Override public void openCoverVideo() { calls.add("openCoverVideo"); }
    @Override public void openAvatarAuth() { calls.add("openAvatarAuth"); }
    @Override public void openCommonWords() { calls.add("openCommonWords"); }
    @Override public void showToast(String text) { calls.add("showToast " + text); }
    @Override public void openGoddessSetting() { calls.add("openGoddessSetting"); }
    @Override public void openVideoGoddess() { calls.add("openVideoGoddess"); }
    @Override public void openGalnoRio(com.app.model.protocol.bean.Family family) { calls.add("openGalnoRio " + family.getId()); }
    @Override public void openGroupChat(com.app.model.protocol.bean.GroupChat model) { calls.add("openGroupChat " + model.getId()); }
    @Override public void openCreateFamily() { calls.add("openCreateFamily"); }
    @Override public void openFamily(com.app.model.protocol.bean.Family family) { calls.add("openFamily " + family.getId()); }
    @Override public void showFamilyList() { calls.add("showFamilyList"); }
    @Override public void openFamilyMembers(com.app.model.protocol.bean.Family family) { calls.add("openFamilyMembers " + family.getId()); }
    @Override public void openFamilyUpdateInfo(com.app.model.protocol.bean.Family family, int type) { calls.add("openFamilyUpdateInfo " + family.getId() + " " + type); }
    @Override public void openFamilyApply(String from) { calls.add("openFamilyApply " + from); }
    @Override public void openManagementFamily(com.app.model.protocol.bean.Family family) { calls.add("openManagementFamily " + family.getId()); }
    @Override public void openWeb(String url, boolean isMy) { calls.add("openWeb " + url); }
    @Override public void share(com.app.model.protocol.bean.ShareParam shareParam) { calls.add("share " + shareParam.getType() + " " + shareParam.getId()); }
    @Override public void finishWithMessage(String message) { calls.add("finishWithMessage " + message); }
    @Override public void openFamilyUpdate(com.app.model.protocol.bean.Family family, int from) { calls.add("openFamilyUpdate " + family.getId() + " " + family.getUpdate_type() + " " + from); }
    @Override public void goBack(String message) { calls.add("goBack " + message); }
    @Override public void openTeltaDor(String id) { calls.add("openTeltaDor " + id); }
    @Override public void openFamilyJoinCondition(com.app.model.protocol.bean.Family family) { calls.add("openFamilyJoinCondition " + family.getId()); }
    @Override public void openFrameAvatar(String url) { calls.add("openFrameAvatar " + url); }
    @Override public void setCurrentFamilyId(String familyId) { calls.add("setCurrentFamilyId " + familyId); }
    @Override public void openPermissionSetting() { calls.add("openPermissionSetting"); }
    @Override public void openEncounter() { calls.add("openEncounter"); }
    @Override public void openEditRemarkName(com.app.model.protocol.UserOptionP option) { calls.add("openEditRemarkName"); }
    @Override public void openChatSetting(User user) { calls.add("openChatSetting " + user.getId()); }
    @Override public void openAboutUs() { calls.add("openAboutUs"); }
    @Override public void openMySetting() { calls.add("openMySetting"); }
    @Override public void openAccountSetting() { calls.add("openAccountSetting"); }
    @Override public void openPrivacySetting() { calls.add("openPrivacySetting"); }
    @Override public void openNotificationSetting() { calls.add("openNotificationSetting"); }
    @Override public void openGeneralSetting() { calls.add("openGeneralSetting"); }
    @Override public void openFeeSetting() { calls.add("openFeeSetting"); }
    @Override public void openNobleSetting() { calls.add("openNobleSetting"); }
    @Override public void openBlackList() { calls.add("openBlackList"); }
    @Override public void openFeedBack() { calls.add("openFeedBack"); }
    @Override public void openNetworkReport() { calls.add("openNetworkReport"); }
    @Override public void openTeenagersStatus() { calls.add("openTeenagersStatus"); }
    @Override public void openLoginAfterLogout() { calls.add("openLoginAfterLogout"); }
    @Override public void openWriteOff(int type) { calls.add("openWriteOff " + type); }
    @Override public void openUrl(String url, boolean inApp) { calls.add("openUrl " + url); }
    @Override public void openTeenagers() { calls.add("openTeenagers"); }
    @Override public void openTeenagersPassword(com.app.model.form.Form form) { calls.add("openTeenagersPassword " + ((UserForm) form).from); }
    @Override public void checkTeenagersMode() { calls.add("checkTeenagersMode"); }
    @Override public void openCustomerService(int type) { calls.add("openCustomerService " + type); }
    @Override public void openLivingCertif() { calls.add("openLivingCertif"); }
    @Override public void openLivingCamera() { calls.add("openLivingCamera"); }
    @Override public void openLivingResult(com.app.model.protocol.bean.RealPersonAuth result) { calls.add("openLivingResult " + result.status); }
    @Override public void openReport(UserForm userForm) { calls.add("openReport " + userForm.userid + " " + userForm.dynamicid); }
    @Override public void openFullScreenPlay(com.app.model.form.VideoForm videoForm) { calls.add("openFullScreenPlay " + videoForm.url); }
    @Override public void openPritaDexDetails(com.app.model.protocol.bean.TopicSquare pritaDex) { calls.add("openPritaDexDetails " + pritaDex.getName()); }
    @Override public void openPritaDexList() { calls.add("openPritaDexList"); }
    @Override public void openDynamicNotify() { calls.add("openDynamicNotify"); }
    @Override public void openDynamicDetailById(String dynamicId) { calls.add("openDynamicDetailById " + dynamicId); }
    @Override public void openCreateDynamic(UserForm dynamicForm) { calls.add("openCreateDynamic " + ((UserProfileForm) dynamicForm).getNickname() + " " + ((UserProfileForm) dynamicForm).getAge()); }
    @Override public void resetState() { calls.add("resetState"); }
    @Override public void onGroupGift(com.app.model.protocol.bean.Gift gift) { calls.add("onGroupGift " + gift.getId()); }
    @Override public void onUserRedPacket(com.app.model.protocol.bean.RedPacket redPacket) { calls.add("onUserRedPacket " + redPacket.getId()); }
    @Override public void onGroupUpdated(com.app.model.protocol.bean.GroupChat groupChat) { calls.add("onGroupUpdated " + groupChat.getId()); }
    @Override public void openVoiceRoom(int voice_room_id) { calls.add("openVoiceRoom " + voice_room_id); }
    @Override public boolean isInCall() { return false; }
    @Override public void openSpeedDating(String from) { calls.add("openSpeedDating " + from); }
    @Override public void showThrowBallDialog(com.app.model.protocol.bean.ThrowBallDialogInfo model) { calls.add("showThrowBallDialog"); }
    @Override public void showTipPopup(TipPopup tipPopup) { calls.add("showTipPopup"); }
    @Override public void openChatById(int userId) { calls.add("openChatById " + userId); }
    @Override public void openChatMenu(User user) { calls.add("openChatMenu " + user.getId()); }
    @Override public void openPage(String page) { calls.add("openPage " + page); }
    @Override public void sendRedPacket(com.app.model.protocol.bean.RedPacket redPacket) { calls.add("sendRedPacket"); }
    @Override public void openGroupMembers(com.app.model.protocol.bean.GroupChat model) { calls.add("openGroupMembers " + model.getId()); }
    @Override public void openShareSelect(com.app.model.protocol.bean.ShareParam shareParam) { calls.add("openShareSelect " + shareParam.getType() + " " + shareParam.getId()); }
    @Override public void showGiftAnimation(com.app.model.protocol.bean.Gift gift) { calls.add("showGiftAnimation " + gift.getName()); }
    @Override public void postRedPacket(com.app.model.protocol.bean.RedPacket redPacket) { calls.add("postRedPacket " + redPacket.getId()); }
    @Override public void showChatTip(com.app.model.protocol.bean.Notify notify) { calls.add("showChatTip " + notify.getSender_id()); }
    @Override public void showMedalUpgrade(com.app.model.protocol.bean.MedalWS medalWS) { calls.add("showMedalUpgrade"); }
    @Override public void showNobleMedalUpgrade(com.app.model.protocol.bean.MedalWS medalWS) { calls.add("showNobleMedalUpgrade"); }
    @Override public void showRing(com.app.model.protocol.bean.Ring ring, boolean isMy) { calls.add("showRing"); }
    @Override public void showAgora(com.app.model.protocol.bean.AgoraDialog item) { calls.add("showAgora"); }
    @Override public void showSignIn(com.app.model.protocol.bean.InterAction item) { calls.add("showSignIn"); }
    @Override public void showNoticeDialog(com.app.model.protocol.bean.InterAction action) { calls.add("showNoticeDialog " + action.getTitle()); }
    @Override public void showPopupDialog(com.app.model.protocol.bean.InterAction item) { calls.add("showPopupDialog " + item.getTitle()); }
    @Override public void showInterAction(com.app.model.protocol.bean.InterAction action) { calls.add("showInterAction " + action.getTitle()); }
    @Override public void showUpgradeDialog(com.app.model.protocol.bean.InterAction action) { calls.add("showUpgradeDialog"); }
    @Override public void showDisturbDialog(com.app.model.protocol.bean.InterAction item) { calls.add("showDisturbDialog"); }
    @Override public void showTipDialog(com.app.model.protocol.bean.InterAction action) { calls.add("showTipDialog " + action.getSid()); }
    @Override public void openRedPacketRain(com.app.model.protocol.bean.InterAction interAction) { calls.add("openRedPacketRain " + interAction.getId()); }
    @Override public void dismissThrowBallDialog() { calls.add("dismissThrowBallDialog"); }
    @Override public void openFinishLive(String modelId, boolean isMayLive) { calls.add("openFinishLive " + modelId + " " + isMayLive); }
    @Override public void openChatList() { calls.add("openChatList"); }
    @Override public void hideFloatView() { }
    @Override public void openLiveSetting() { calls.add("openLiveSetting"); }
}

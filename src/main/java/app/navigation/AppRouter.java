/*
 * Routes navigation requests to screens and shows dialogs, toasts and banners over whichever
 * activity RuntimeData reports as current. Most methods override hooks of LiveRoomController. They
 * pick an activity class, often by isAuthMode() or a fixed id, and pass it to an inherited
 * skipPage variant with a payload, a string or boolean extra, or a request code. Dialog methods
 * first check that the current activity is usable and otherwise do nothing. Several fields keep
 * the last dialog or tip view so a repeat call can check isShowing. Network-backed routes call
 * ServiceLocator APIs and navigate or toast from the RequestDataCallback.
 */
package app.navigation;

import share.ShareDialog;
import share.ShareLinkDialog;
import share.SharePosterDialog;

import dialogs.ImageLoader;
import dialogs.JoinFamilyLimitDialog;
import dialogs.LoveTreeDialog;
import dialogs.MentionHelper;
import dialogs.PopupDialog;
import dialogs.UserDialog;

import app.form.AlbumListForm;
import app.form.UserProfileForm;

import app.live.LiveRoomController;

import call.AudioManager;

import widget.BaseView;

import com.app.presenter.BasePresenter;

import executor.ExecutorHolder;

import app.api.ServiceLocator;
import app.api.ServiceProvider;

import session.SessionManager;

import room.RoomManager;

import stack.ActivityStack;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import galnorio.ChatList;

import teenagers.TeenagersPasswordDialog;

import download.AudioDownloadCallback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import c.y.t.assemble.R;
import c.y.t.assemble.activitya.CytChatAuActivity;
import c.y.t.assemble.activitya.CytInputPhoneLoginAuActivity;
import c.y.t.assemble.activitya.CytPerfectInformationAuActivity;
import c.y.t.assemble.activitya.CytPhoneLoginAuActivity;
import c.y.t.assemble.activitya.CytSystemChatAuActivity;
import c.y.t.assemble.activitya.CytUserDetailActivityAuth;
import c.y.t.assemble.activityb.AboutUsActivity;
import c.y.t.assemble.activityb.AliRealNameAuthActivity;
import c.y.t.assemble.activityb.CytAboutMeActivity;
import c.y.t.assemble.activityb.CytAccountSettingActivity;
import c.y.t.assemble.activityb.CytAnchorEvaluateActivity;
import c.y.t.assemble.activityb.CytAudioTagActivity;
import c.y.t.assemble.activityb.CytBindMobileActivity;
import c.y.t.assemble.activityb.CytBlackListActivity;
import c.y.t.assemble.activityb.CytChatActivity;
import c.y.t.assemble.activityb.CytChatMenuActivity;
import c.y.t.assemble.activityb.CytChatSettingActivity;
import c.y.t.assemble.activityb.CytCommondWordsActivity;
import c.y.t.assemble.activityb.CytCoverVideoActivity;
import c.y.t.assemble.activityb.CytCreateDynamicActivity;
import c.y.t.assemble.activityb.CytCreateFamilyActivity;
import c.y.t.assemble.activityb.CytDynamicDetailActivity;
import c.y.t.assemble.activityb.CytDynamicNotifyActivity;
import c.y.t.assemble.activityb.CytEditInfoActivity;
import c.y.t.assemble.activityb.CytEditInfoActivityAuth;
import c.y.t.assemble.activityb.CytFamilyApplyActivity;
import c.y.t.assemble.activityb.CytTeltaDorActivity;
import c.y.t.assemble.activityb.CytGalnoRioActivity;
import c.y.t.assemble.activityb.CytFamilyDetailActivity;
import c.y.t.assemble.activityb.CytFamilyJoinConditionActivity;
import c.y.t.assemble.activityb.CytFamilyListPageActivityTwo;
import c.y.t.assemble.activityb.CytFamilyMembersActivity;
import c.y.t.assemble.activityb.CytFamilyUpdateActivity;
import c.y.t.assemble.activityb.CytFamilyUpdateInfoActivity;
import c.y.t.assemble.activityb.CytFeeSettingActivity;
import c.y.t.assemble.activityb.CytFeedBackActivity;
import c.y.t.assemble.activityb.CytFullScreenPlayActivity;
import c.y.t.assemble.activityb.CytGoddessSettingActivity;
import c.y.t.assemble.activityb.CytGroupChatActivity;
import c.y.t.assemble.activityb.CytGroupChatListActivity;
import c.y.t.assemble.activityb.CytGroupMembersActivity;
import c.y.t.assemble.activityb.CytGuardActivity;
import c.y.t.assemble.activityb.CytLivingCameraActivity;
import c.y.t.assemble.activityb.CytLivingCertifActivity;
import c.y.t.assemble.activityb.CytLoginActivity;
import c.y.t.assemble.activityb.CytMineDynamicActivity;
import c.y.t.assemble.activityb.CytMonologueActivity;
import c.y.t.assemble.activityb.CytMyAlbumActivity;
import c.y.t.assemble.activityb.CytMySettingActivity;
import c.y.t.assemble.activityb.CytNetworkReportActivity;
import c.y.t.assemble.activityb.CytNickNameActivity;
import c.y.t.assemble.activityb.CytNobleSettingActivity;
import c.y.t.assemble.activityb.CytNotificationSettingActivity;
import c.y.t.assemble.activityb.CytOccupationActivity;
import c.y.t.assemble.activityb.CytP2pVideoActivity;
import c.y.t.assemble.activityb.CytPerfectInformationActivity;
import c.y.t.assemble.activityb.CytPermissionSettingActivity;
import c.y.t.assemble.activityb.CytPicturePreviewActivity;
import c.y.t.assemble.activityb.CytPrivacySettingActivity;
import c.y.t.assemble.activityb.CytRealNameAuthenticationActivity;
import c.y.t.assemble.activityb.CytRelationshipActivity;
import c.y.t.assemble.activityb.CytReportActivity;
import c.y.t.assemble.activityb.CytSayHelloActivity;
import c.y.t.assemble.activityb.CytSpeedDatingActivity;
import c.y.t.assemble.activityb.CytSystemChatActivity;
import c.y.t.assemble.activityb.CytTagActivity;
import c.y.t.assemble.activityb.CytTeenagersActivity;
import c.y.t.assemble.activityb.CytTeenagersPasswordActivity;
import c.y.t.assemble.activityb.CytTeenagersStatusActivity;
import c.y.t.assemble.activityb.CytUserDetailActivity;
import c.y.t.assemble.activityb.CytUserDynamicActivity;
import c.y.t.assemble.activityb.CytUserGuardActivity;
import c.y.t.assemble.activityb.CytUserMedalWallActivity;
import c.y.t.assemble.activityb.CytUserTransitionActivity;
import c.y.t.assemble.activityb.CytVideoGoddessActivity;
import c.y.t.assemble.activityb.CytWatcherTabActivity;
import c.y.t.assemble.activityb.CytmCreateVoiveRoomActivity;
import c.y.t.assemble.activityb.CytmManagementFamilyActivity;
import c.y.t.assemble.activityb.CytmRedPacketRainActivity;
import c.y.t.assemble.activityb.CytmPritaDexDetailsActivity;
import c.y.t.assemble.activityb.CytmPritaDexListActivity;
import c.y.t.assemble.activityb.FinishLiveActivityTMSP;
import c.y.t.assemble.activityb.FinishSeeLiveActivityTMSP;
import c.y.t.assemble.activityb.GeneralSettingActivity;
import c.y.t.assemble.activityb.KiwiVoiceRoomActivity;
import c.y.t.assemble.activityb.KiwiVoiceRoomFinishActivity;
import c.y.t.assemble.activityb.LiveRoomSearchActivityTMSP;
import c.y.t.assemble.activityb.LivingResultActivity;
import c.y.t.assemble.activityb.QuickReplyActivity;
import c.y.t.assemble.activityb.SeeLiveActivityTMSP;
import c.y.t.assemble.activityb.SettingActivity;
import c.y.t.assemble.activityb.StartLiveActivityTMSP;

import cm.tm.realnameauth.ARealNameAuthenticationBaseActivityCT;

import com.app.activity.BaseActivity;
import com.app.activity.CoreActivity;
import com.app.activity.SimpleCoreActivity;
import com.app.dialog.TipDialog;
import com.app.dialog.ThrowBallDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.model.protocol.bean.VoiceRoomPrepare;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.faceunity.app.activity.BeautyOptionsSettingActivity;
import com.module.voiceroom.dialog.manage.VoiceRoomManageActivityDialog;
import com.module.voiceroom.dialog.VoiceRoomRankActivityDialog;
import com.module.voiceroom.dialog.setting.setbackground.VoiceRoomSetBackGroundActivityDialog;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.dialog.LikeDynamicRemindDialog;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.kiwi.dialog.WebRechargeDialog;
import com.bravatro.kiwi.view.TopTipView;

import java.util.List;

import k.i.w.i.m.upgrade_remind_ggff.FortuneOrCharmUpgradeDialog;
import k.i.w.i.m.upgrade_remind_ggff.MedalLightUpRemindDialog;
import k.i.w.i.m.upgrade_remind_ggff.MedalNobleLightUpRemindDialog;
import k.i.w.i.share.select.ShareSelectActivity;

import listener.RealNameDialogListener;

import org.greenrobot.eventbus.EventBus;

import t.m.chatlist.ChatListDialog;

import z.albert.wish_list_f.manage.WishManageDialog;

/**
 * The skipPage helpers, getDataStore, showToast, presenter, dialogCallBack, isAuthMode, openUrl
 * and cancelAccount are all inherited, since none is declared here.
 */
public class AppRouter extends LiveRoomController {

    /**
     * Set only by the fallback branch of showTipPopup and replaced on every such call; nothing
     * here reads it back.
     */
    public PopupDialog tipDialog;
    /**
     * Lets showChatTip refuse a new chat banner while the previous one still reports isShowing.
     */
    public TopTipView topTipView;
    /**
     * Reused by showChatListDialog: a showing instance blocks a second dialog, and a non-showing
     * one is dropped and rebuilt.
     */
    public ChatListDialog chatListDialog;

    /**
     * Set by showThrowBallDialog; dismissThrowBallDialog clears it only after dismissing an
     * instance that was still showing.
     */
    public ThrowBallDialog throwBallDialog = null;

    /**
     * Opens the chat screen used in isAuthMode. The form carries only the id, with empty strings
     * for the other two fields. Ids 1 and 2 go to the system chat screen, and every other id goes
     * to the normal chat screen. Example: userId 2 opens CytSystemChatAuActivity with the extra
     * "2", while userId 5 opens CytChatAuActivity, unlike openChat's other mode.
     */
    public void openAuChat(int userId) {
        UserForm userForm = new UserForm(userId, "", "");
        // Chatting with oneself is ignored. The comparison uses the id of the user held by
        // BaseRuntimeData.
        if (userForm.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }

        // 系统id 1，2
        if (userForm.userid == 1 || userForm.userid == 2) {
            // The system chat screen receives the id as a string extra, not the form.
            skipPageWithString(CytSystemChatAuActivity.class, String.valueOf(userForm.userid));
        } else {
            skipPageWithParam(CytChatAuActivity.class, userForm);
        }
    }


    @Override
    public void openVoiceRoomManage(User user) {
        // The user object is handed over as the parcel payload of the management screen.
        skipPageWithParam(VoiceRoomManageActivityDialog.class, user);
    }

    @Override
    public void openVoiceRoomRank(VoiceRoomBaseP user) {
        // The voice room data object is the payload, although the parameter is named user.
        skipPageWithParam(VoiceRoomRankActivityDialog.class, user);
    }

    @Override
    public void openVoiceRoomSetBackground(FamilyVoiceRoomP user) {
        // The family voice room data is the payload of the background-picker screen.
        skipPageWithParam(VoiceRoomSetBackGroundActivityDialog.class, user);
    }

    @Override
    public void emptyAction() {

    }

    @Override
    public void openNickName(String nickName) {
        // Request code 17 is shared with openEditNickName, so the caller's result handler sees the
        // same code for both routes.
        skipPageWithStringForResult(CytNickNameActivity.class, nickName, 17);
    }

    @Override
    public void openStartLive(Room room) {
        // The room is passed as the start-live screen's payload.
        skipPageWithParam(StartLiveActivityTMSP.class, room);
    }

    @Override
    public void openAboutUs() {
        // The two about screens are mutually exclusive, chosen only by isAuthMode().
        if (isAuthMode()) {
            skipPage(AboutUsActivity.class);
        } else {
            skipPage(CytAboutMeActivity.class);
        }
    }

    @Override
    public void openLoginAfterLogout() {
        // The config flag is written before the launch, so it is already stored when the login
        // activity starts. The launch flags replace the current task stack.
        ServiceProvider.getAppConfigService().put("launcher_from_logout", true);
        skipPageWithFlags(CytLoginActivity.class, 268468224);
    }

    @Override
    public void openPhoneLogin(String phone) {
        // The phone number is passed as a string extra; the method does not validate it.
        skipPageWithString(CytPhoneLoginAuActivity.class, phone);
    }

    @Override
    public void openUserDynamic(UserProfileForm userForm) {
        skipPageWithParam(CytUserDynamicActivity.class, userForm);
    }

    @Override
    public void openUserMedalWall(UserForm userForm) {
        skipPageWithParam(CytUserMedalWallActivity.class, userForm);
    }

    /**
     * Opens the voice room for a family. When getRoomType() is 2, a live host gets only
     * checkInCall() and nothing opens. A viewer resets the live screen's widget, waits 200 ms and
     * re-enters through openVoiceRoom. That rebuilds the Family with just its id and an empty red
     * packet id. For other room types, checkBusy(3) can abort the route. After that, voice room
     * permissions are requested, and the screen opens only from the granted callback.
     */
    @Override
    public void openFamilyVoiceRoom(Family family) {
        if (SessionManager.getInstance().getRoomType() == 2) {
            if (SessionManager.getInstance().isLiveHost()) {
                AudioManager.getInstance().checkInCall();
            } else {
                BaseActivity currentActivity = ActivityStack.getInstance().getTopActivity();
                // The widget is reset only when the top of the activity stack is the see-live
                // screen. With any other top activity, the delayed re-entry still happens.
                if (currentActivity != null && currentActivity instanceof SeeLiveActivityTMSP) {
                    SeeLiveActivityTMSP seeLiveActivity = (SeeLiveActivityTMSP) currentActivity;
                    seeLiveActivity.resetWidget();
                }
                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openVoiceRoom(family.getId());
                    }
                }, 200);
            }
            return;
        } else {
            if (AudioManager.getInstance().checkBusy(3)) return;
        }
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {
                // Both denial paths only log; the voice room is never opened without the
                // permissions.
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedPermissionList) {
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                // With room type 3 and no voice room joined, the room state is reset before
                // launching, so the new screen starts from a clean room.
                if (SessionManager.getInstance().getRoomType() == 3 && !RoomManager.getInstance().isInVoiceRoom()) {
                    RoomManager.getInstance().resetRoom();
                }
                skipPageWithParam(KiwiVoiceRoomActivity.class, family);
            }
        };
        PermissionManager.getInstance().requestVoiceRoomPermissions(callback);
    }

    @Override
    public void openVoiceRoom(int voice_room_id) {
        // An empty red packet id means the family opens without a red packet reference.
        openVoiceRoomWithRedPacket(voice_room_id, "");
    }

    @Override
    public void openVoiceRoomWithRedPacket(int voice_room_id, String room_id) {
        // The room_id argument ends up as the family's red packet id, and the integer id becomes
        // the family id.
        Family family = new Family();
        family.setId(voice_room_id);
        family.setRedPacketId(room_id);
        openFamilyVoiceRoom(family);
    }

    /**
     * Three paths lead to the live viewer. Inside a live room that also has a voice room joined,
     * the voice room is exited, and after 300 ms the room is stored and the viewer launched.
     * Inside a live room without a voice room, no activity is started: the room is put in the data
     * store and integer event 50 is posted. Outside a live room, checkBusy(2) may abort; otherwise
     * the room is stored under "live_rooms" and the viewer launched.
     */
    @Override
    public void openSeeLive(LiveRoomP liveRoomP) {
        if (SessionManager.getInstance().isInLiveRoom()) {
            if (RoomManager.getInstance().isInVoiceRoom()) {
                RoomManager.getInstance().exitVoiceRoom();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The room data goes through the app config service under "live_rooms"
                        // rather than as an intent payload, so it must be stored before skipPage
                        // runs.
                        ServiceProvider.getAppConfigService().put("live_rooms", liveRoomP);
                        skipPage(SeeLiveActivityTMSP.class);
                    }
                }, 300);
            } else {
                // This path uses the data store key "audience_goto_live", not the "live_rooms"
                // config key used by the other two paths.
                getDataStore().put("audience_goto_live", liveRoomP);
                EventBus.getDefault().post(50);
            }
        } else {
            if (AudioManager.getInstance().checkBusy(2)) return;
            ServiceProvider.getAppConfigService().put("live_rooms", liveRoomP);
            skipPage(SeeLiveActivityTMSP.class);
        }
    }

    @Override
    public void openMain(String roomId) {
        // The room id reaches the main screen as a string extra and may be empty if the caller
        // passes one.
        skipPageWithString(MainActivity.class, roomId);
    }

    /**
     * Unlike the two upgrade methods below, this one does not call super. It shows nothing when
     * there is no usable activity or the medal has no upgrade info. The dialog's last two
     * arguments are fixed to false and an empty string.
     */
    @Override
    public void showNobleMedalUpgrade(MedalWS medalWS) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) return;
        if (medalWS.getUpgrade_info() == null) return;
        MedalNobleLightUpRemindDialog upgradeDialog = new MedalNobleLightUpRemindDialog(currentActivity);
        upgradeDialog.setData(medalWS.getUpgrade_info(), false, "");
        upgradeDialog.show();
    }

    @Override
    public void showMedalUpgrade(MedalWS medalWS) {
        // super runs first, so the inherited handling happens even when the checks below stop the
        // dialog.
        super.showMedalUpgrade(medalWS);
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) return;
        if (medalWS.getUpgrade_info() == null) return;
        MedalLightUpRemindDialog upgradeDialog = new MedalLightUpRemindDialog(currentActivity);
        upgradeDialog.setData(medalWS.getUpgrade_info());
        upgradeDialog.show();
    }

    @Override
    public void showUpgradeDialog(InterAction action) {
        // As in showMedalUpgrade, the base behaviour runs before, and independent of, the local
        // dialog checks.
        super.showUpgradeDialog(action);
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) return;
        if (action.getUpgrade_info() == null) return;
        FortuneOrCharmUpgradeDialog upgradeDialog = new FortuneOrCharmUpgradeDialog(currentActivity);
        // The whole interaction object is handed to the dialog, not just its upgrade info.
        upgradeDialog.setData(action);
        upgradeDialog.show();
    }

    /**
     * Builds and shows the dialog on the main thread through the executor, so it may be called
     * from any thread. Confirm reloads the account through reloadUserInfo, and cancel opens the
     * account cancellation confirmation. The userDialog field is overwritten on each call, and
     * reloadUserInfo later dismisses whichever dialog the field then holds.
     */
    @Override
    public void showUserDialog(final User user) {
        ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
                // Only null is checked here, not Util.isActivityUseable as in the other dialog
                // methods.
                if (currentActivity == null) {
                    return;
                }
                userDialog = new UserDialog(currentActivity, user);
                userDialog.setListener(new UserDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        reloadUserInfo(user.getUser_id());
                    }

                    @Override
                    public void onCancel() {
                        showLogoutConfirm(currentActivity, user);
                    }
                });
                userDialog.show();
            }
        });
    }

    /**
     * Written by showUserDialog and dismissed after the restore reply in reloadUserInfo.
     */
    public UserDialog userDialog;


    /**
     * Calls restoreAccount with the id as a string. On reply, nothing happens when there is no
     * current core activity or no reply object, so the dialog stays open. On success, the restored
     * user is handed to the login screen currently in front, if it is one of the two login
     * activities. The reply's error_reason is toasted whether or not the call succeeded, and the
     * user dialog is then dismissed.
     */
    public void reloadUserInfo(int userId) {
        ServiceLocator.userApi().restoreAccount(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                CoreActivity currentActivity = RuntimeData.getInstance().getCurrentCoreActivity();
                if (currentActivity == null || object == null) {
                    return;
                }
                if (object.isSuccess()) {
                    // Any other activity type in front gets no user object; only the toast and
                    // dismissal follow.
                    if (currentActivity instanceof CytLoginActivity) {
                        CytLoginActivity loginActivity = (CytLoginActivity) currentActivity;
                        loginActivity.setUser(object);
                    } else if (currentActivity instanceof CytPhoneLoginAuActivity) {
                        CytPhoneLoginAuActivity loginAuActivity = (CytPhoneLoginAuActivity) currentActivity;
                        loginAuActivity.setUser(object);
                    }
                }
                showToast(object.getError_reason());
                if (userDialog != null) {
                    userDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a yes/no tip with localized confirm and cancel labels. Only confirm acts, calling
     * cancelAccount with the user's id as a string.
     */
    public void showLogoutConfirm(Activity activity, User user) {
        TipDialog dialog = new TipDialog(activity, "是否立即注销账号？");
        dialog.setConfirmText(activity.getString(R.string.confirm));
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.setConfirmListener(new RealNameDialogListener() {

            @Override
            public void confirm(Dialog dialog) {
                cancelAccount(String.valueOf(user.getUser_id()));
            }
        });
        dialog.show();
    }

    @Override
    public void openShareSelect(ShareParam shareParam) {
        // The share parameters are the payload of the share-target selection screen.
        skipPageWithParam(ShareSelectActivity.class, shareParam);
    }

    @Override
    public boolean isMainActivityOnTop() {//判断当前是不是首页
        // When no current activity exists, instanceof on null yields false.
        return RuntimeData.getInstance().getCurrentActivity() instanceof MainActivity;
    }

    /**
     * Returns false only when there is no usable activity. It returns true both when an existing
     * dialog is already showing, without creating another, and after showing a new one. A kept
     * instance that is no longer showing is discarded first. The dialog is a fragment dialog added
     * through the support fragment manager with the tag "chat_list_dialog".
     */
    @Override
    public boolean showChatListDialog() {
        FragmentActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) return false;

        if (chatListDialog != null) {
            if (chatListDialog.isShowing()) return true;
            chatListDialog = null;
        }
        chatListDialog = new ChatListDialog();
        chatListDialog.show(currentActivity.getSupportFragmentManager(), "chat_list_dialog");
        return true;
    }

    @Override
    public void openFullScreenPlay(VideoForm videoForm) {
        // Any active call blocks full-screen playback; checkInCall() returning true ends the
        // method.
        if (AudioManager.getInstance().checkInCall()) return;
        skipPageWithParam(CytFullScreenPlayActivity.class, videoForm);
    }

    @Override
    public void openVoiceRoomFinish(String userId) {
        // The finish screen receives the user id as a string extra.
        skipPageWithString(KiwiVoiceRoomFinishActivity.class, userId);
    }

    @Override
    public void openFinishLive(String modelId, boolean isMayLive) {
        // isMayLive true selects the viewer's finish screen, and false selects the broadcaster's.
        if (isMayLive) {
            skipPageWithString(FinishSeeLiveActivityTMSP.class, modelId);
        } else {
            skipPageWithString(FinishLiveActivityTMSP.class, modelId);
        }
    }

    /**
     * Self-chat is ignored in both modes. In isAuthMode() routing is delegated to openAuChat,
     * which treats only ids 1 and 2 as system chats. Otherwise ids 1, 2 and 5 open
     * CytSystemChatActivity with the id as a string, and the rest open CytChatActivity with the
     * form. Example: userId 5 gives the system chat here but a normal chat in the other mode.
     */
    @Override
    public void openChat(UserForm userForm) {
        if (userForm.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }
        if (isAuthMode()) {
            openAuChat(userForm.userid);
        } else {
            // 系统id 1，2，5
            if (userForm.userid == 1 || userForm.userid == 2 || userForm.userid == 5) {
                skipPageWithString(CytSystemChatActivity.class, String.valueOf(userForm.userid));
            } else {
                skipPageWithParam(CytChatActivity.class, userForm);
            }
        }
    }

    @Override
    public void openEditRemarkName(UserOptionP nickName) {
        // The marker must be in the data store before the launch. The nickname screen also serves
        // openNickName and openEditNickName; this route differs by the marker and request code 30.
        getDataStore().put("EDIT_REMARK_NAME", "edit_remark_name");
        skipPageWithParamForResult(CytNickNameActivity.class, nickName, 30);
    }

    @Override
    public void openChatMenu(User user) {
        // The user is the payload of the chat menu screen.
        skipPageWithParam(CytChatMenuActivity.class, user);
    }

    @Override
    public boolean isInCall() {
        // This is the same call-state check that blocks openFullScreenPlay, openSpeedDating and
        // openBeautySetting.
        return AudioManager.getInstance().checkInCall();
    }

    /**
     * Null is ignored. The flags are tested in order: normal web goes to the in-app web dialog,
     * Android diamond goes to the native recharge dialog, and web records a statistic event then
     * opens the recharge URL externally. A recharge matching none of them does nothing.
     */
    @Override
    public void showRecharge(Recharge recharge) {
        if (recharge == null) return;
        if (recharge.isRechargeNormalWeb()) {
            showWebRecharge(recharge);
        } else if (recharge.isRechargeAndroidDiamond()) {
            showRechargeDialog(recharge);
        } else if (recharge.isRechargeWeb()){
            RuntimeData.getInstance().addStatisticalEvent("recharge", "web");
            openUrl(recharge.getRecharge_url());
        }
    }

    /**
     * Keeps the last web recharge dialog so a second request while it is showing is ignored.
     */
    public WebRechargeDialog webRechargeDialog;

    /**
     * Returns early while a previous web dialog is still showing. Otherwise it builds a new one
     * and attaches the inherited dialogCallBack.
     */
    public final void showWebRecharge(Recharge recharge) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) return;
        if (webRechargeDialog != null) {
            if (webRechargeDialog.isShowing()) return;
        }
        webRechargeDialog = new WebRechargeDialog(currentActivity);
        webRechargeDialog.setRecharge(recharge);
        webRechargeDialog.setCallBack(dialogCallBack);
        webRechargeDialog.show();
    }

    /**
     * Unlike showWebRecharge, this keeps no reference, so every call builds and shows a new
     * dialog.
     */
    public final void showRechargeDialog(Recharge recharge) {
        if (recharge == null) {
            return;
        }
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) return;
        RechargeDialog rechargeDialog = new RechargeDialog(currentActivity);
        rechargeDialog.setRecharge(recharge);
        rechargeDialog.show();
    }

    @Override
    public void openMySetting() {
        // isAuthMode() decides between the two settings screens.
        if (isAuthMode()) {
            skipPage(SettingActivity.class);
        } else {
            skipPage(CytMySettingActivity.class);
        }
    }

    @Override
    public void openRedPacketRain(InterAction interAction) {
        // The interaction that triggered the red packet rain is passed as the screen's payload.
        skipPageWithParam(CytmRedPacketRainActivity.class, interAction);
    }

    /**
     * Runs on the main thread. "poster" shows the poster dialog and "link" shows the link dialog.
     * Any other value, including null, shows nothing. The type string is also passed into the
     * dialog.
     */
    @Override
    public void showShareTypeDialog(final String shareType) {
        ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(currentActivity)) {
                    return;
                }
                if (TextUtils.equals(shareType, "poster")) {
                    new SharePosterDialog(currentActivity, shareType).show();
                }
                if (TextUtils.equals(shareType, "link")) {
                    new ShareLinkDialog(currentActivity, shareType).show();
                }
            }
        });
    }

    /**
     * Posts to the main thread and shows the share dialog only if the current activity is usable
     * at that moment.
     */
    @Override
    public void showShareDialog(final ShareParam shareParam) {
        ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(currentActivity)) {
                    return;
                }
                new ShareDialog(currentActivity, shareParam).show();
            }
        });
    }

    /**
     * Asks the server to prepare a voice room for the given id before opening the creation screen.
     * Navigation happens only inside the callback, so the screen never opens before the reply.
     */
    @Override
    public void openCreateVoiceRoom(String id) {
        ServiceLocator.voiceRoomApi().prepareVoiceRoom(id, new RequestDataCallback<VoiceRoomPrepare>() {
            @Override
            public void dataCallback(VoiceRoomPrepare prepare) {
                // A presenter with no view is built only to run checkResponse. When no reply
                // came, nothing else happens.
                if (new BasePresenter() {
                    @Override
                    public BaseView getView() {
                        return null;
                    }
                }.checkResponse(prepare, false)) {
                    // On success, the requested id is copied onto the reply before it becomes the
                    // creation screen's payload. On failure, only the server's error reason is
                    // toasted.
                    if (prepare.isSuccess()) {
                        prepare.setId(id);
                        skipPageWithParam(CytmCreateVoiveRoomActivity.class, prepare);
                    } else {
                        showToast(prepare.getError_reason());
                    }
                }
            }
        });
    }

    @Override
    public void openTag() {
        // Request code 18 identifies the tag picker's result to the caller.
        skipPageForResult(CytTagActivity.class, 18);
    }

    /**
     * A null option is replaced by a new one so the action can always be set. The action travels
     * inside the payload, and request code 17 matches openNickName.
     */
    @Override
    public void openEditNickName(UserOptionP userOption, String action) {
        if (userOption == null) {
            userOption = new UserOptionP();
        }
        userOption.setAction(action);
        skipPageWithParamForResult(CytNickNameActivity.class, userOption, 17);
    }

    /**
     * In isAuthMode() any from value opens the base real-name screen. Otherwise only
     * "ali_face_verify" and "normal_verify" open a screen, each receiving that value as its extra.
     * Any other value, including null, does nothing.
     */
    @Override
    public void openRealNameAuth(String from) {
        if (isAuthMode()) {
            skipPageWithString(ARealNameAuthenticationBaseActivityCT.class, from);
        } else {
            if (TextUtils.equals(from, "ali_face_verify")) {
                skipPageWithString(AliRealNameAuthActivity.class, from);
            } else if (TextUtils.equals(from, "normal_verify")) {
                skipPageWithString(CytRealNameAuthenticationActivity.class, from);
            }
        }
    }

    @Override
    public void openSpeedDating(String from) {
        // Speed dating is refused during an active call, like full-screen play.
        if (AudioManager.getInstance().checkInCall()) return;
        skipPageWithString(CytSpeedDatingActivity.class, from);
    }

    @Override
    public void openAnchorEvaluate(String from) {
        // The from value is forwarded unchanged as the string extra.
        skipPageWithString(CytAnchorEvaluateActivity.class, from);
    }

    @Override
    public void openRelationship(String from) {
        skipPageWithString(CytRelationshipActivity.class, from);
    }

    @Override
    public void openFamilyApply(String from) {
        // The from value tells the apply screen its entry point.
        skipPageWithString(CytFamilyApplyActivity.class, from);
    }

    @Override
    public void openFamilyListPage(String from) {
        skipPageWithString(CytFamilyListPageActivityTwo.class, from);
    }

    @Override
    public void openDynamicDetail(UserForm userForm) {
        // The form is the payload of the dynamic detail screen.
        skipPageWithParam(CytDynamicDetailActivity.class, userForm);
    }

    @Override
    public void openSayHello() {
        skipPage(CytSayHelloActivity.class);
    }

    @Override
    public void openCreateDynamic(UserForm dynamicForm) {
        // The form may be null, as startCreateDynamic passes.
        skipPageWithParam(CytCreateDynamicActivity.class, dynamicForm);
    }

    @Override
    public void openCommonWords() {
        // Request code 28 comes back to the caller with the chosen common words.
        skipPageForResult(CytCommondWordsActivity.class, 28);
    }

    @Override
    public void openCoverVideo() {
        skipPage(CytCoverVideoActivity.class);
    }

    @Override
    public void openGroupChat(GroupChat model) {
        // The group travels through the data store under "groupChat", not as an intent payload, so
        // it must be stored before the launch.
        getDataStore().put("groupChat", model);
        skipPage(CytGroupChatActivity.class);
    }

    @Override
    public void openGroupChatList() {
        skipPage(CytGroupChatListActivity.class);
    }

    @Override
    public void openUserDetailById(int userId) {
        // The form carries only the id, with empty strings for its other fields.
        openUserDetail(new UserForm(userId, "", ""));
    }

    @Override
    public void openGroupMembers(GroupChat model) {
        // Unlike openGroupChat, the members screen receives the group as its payload.
        skipPageWithParam(CytGroupMembersActivity.class, model);
    }

    @Override
    public void openPritaDexDetails(TopicSquare pritaDex) {
        skipPageWithParam(CytmPritaDexDetailsActivity.class, pritaDex);
    }

    @Override
    public void openLiveRoomSearch() {
        skipPage(LiveRoomSearchActivityTMSP.class);
    }

    @Override
    public void handleTipPopup(TipPopup tipPopup) {
        // Delegates without extra checks, so it behaves exactly like showTipPopup.
        showTipPopup(tipPopup);
    }

    @Override
    public void openFamilyUpdateInfo(Family family, int type) {
        // The caller's type value doubles as the request code for the result.
        skipPageWithParamForResult(CytFamilyUpdateInfoActivity.class, family, type);
    }

    @Override
    public void openEditInfo(User user) {
        // Both edit screens receive the user as payload; isAuthMode() alone selects between them.
        if (isAuthMode()) {
            skipPageWithParam(CytEditInfoActivityAuth.class, user);
        } else {
            skipPageWithParam(CytEditInfoActivity.class, user);
        }
    }

    @Override
    public void openLivingResult(RealPersonAuth result) {
        // The real-person auth result is shown by the result screen.
        skipPageWithParam(LivingResultActivity.class, result);
    }

    @Override
    public void openPerfectInformation() {
        // isAuthMode() picks which completion screen opens.
        if (isAuthMode()) {
            skipPage(CytPerfectInformationAuActivity.class);
        } else {
            skipPage(CytPerfectInformationActivity.class);
        }
    }

    @Override
    public void openTeenagersPassword(Form form) {
        // The form is the teenagers password screen's payload.
        skipPageWithParam(CytTeenagersPasswordActivity.class, form);
    }

    @Override
    public void openChatById(int userId) {
        // Delegates to openChat, so the self, mode and system id rules apply.
        openChat(new UserForm(userId, "", ""));
    }

    /**
     * In isAuthMode() one's own profile does not open. The check compares the form's id as a
     * string with RuntimeData's user id string. In the other mode the detail screen opens even for
     * oneself. Both use request code 29.
     */
    @Override
    public void openUserDetail(UserForm userForm) {
        if (isAuthMode()) {
            if (!TextUtils.equals(String.valueOf(userForm.userid), RuntimeData.getInstance().getUserId())) {
                skipPageWithParamForResult(CytUserDetailActivityAuth.class, userForm, 29);
            }
        } else {
            skipPageWithParamForResult(CytUserDetailActivity.class, userForm, 29);
        }
    }

    @Override
    public void openWatcherTab() {
        skipPage(CytWatcherTabActivity.class);
    }

    @Override
    public void openVideoGoddess() {
        skipPage(CytVideoGoddessActivity.class);
    }

    @Override
    public void openMonologue(String source) {
        // Shares request code 16 with openAudioTag, so the caller sees the same code from both
        // screens.
        skipPageWithStringForResult(CytMonologueActivity.class, source, 16);
    }

    @Override
    public void openAudioTag() {
        skipPageForResult(CytAudioTagActivity.class, 16);
    }

    @Override
    public void openLivingCamera() {
        // Request code 21 returns the camera capture result.
        skipPageForResult(CytLivingCameraActivity.class, 21);
    }

    @Override
    public void openLivingCertif() {
        skipPage(CytLivingCertifActivity.class);
    }

    @Override
    public void openMyAlbum() {
        // Request code 27 returns album changes to the caller.
        skipPageForResult(CytMyAlbumActivity.class, 27);
    }

    @Override
    public void openPermissionSetting() {
        skipPage(CytPermissionSettingActivity.class);
    }

    @Override
    public void openNotificationSetting() {
        skipPage(CytNotificationSettingActivity.class);
    }

    /**
     * Shows the password dialog only when no password is stored for this user. The key is the user
     * id followed by "teenages_pwd_key", e.g. id 1001 gives "1001teenages_pwd_key". The show time
     * is saved under the user id plus "teenagers_time" only when the dialog actually appears.
     */
    @Override
    public void showTeenagersPasswordDialog(String action) {
        String key = ServiceLocator.userApi().getCurrentUser().getId() + "teenages_pwd_key";
        String pwd = SPManager.getInstance().getString(key);
        if (TextUtils.isEmpty(pwd)) {
            CoreActivity currentActivity = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
            if (Util.isActivityUseable(currentActivity)) {
                TeenagersPasswordDialog teenagersPasswordDialog = new TeenagersPasswordDialog(currentActivity, action);
                teenagersPasswordDialog.show();
                SPManager.getInstance().putLong(RuntimeData.getInstance().getUserId() + "teenagers_time", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void openTeenagersStatus() {
        skipPage(CytTeenagersStatusActivity.class);
    }

    @Override
    public void openCreateFamily() {
        skipPage(CytCreateFamilyActivity.class);
    }

    @Override
    public void openPicturePreview(AlbumListForm data) {
        // Request code 25 returns preview edits, such as removed pictures, to the caller.
        skipPageWithParamForResult(CytPicturePreviewActivity.class, data, 25);
    }

    @Override
    public void openGuard() {
        skipPage(CytGuardActivity.class);
    }

    @Override
    public void openTeenagers() {
        // The screen always receives true as its boolean extra.
        skipPageWithBoolean(CytTeenagersActivity.class, true);
    }

    @Override
    public void openUserTransition() {
        skipPage(CytUserTransitionActivity.class);
    }

    /**
     * Builds a report form for a plain user id, tagged "report_user" as its from value, and reuses
     * openReport.
     */
    @Override
    public void openReportUser(int userId) {
        UserForm userForm = new UserForm();
        userForm.setUserid(userId);
        userForm.setFrom("report_user");
        openReport(userForm);
    }

    @Override
    public void openReport(UserForm userForm) {
        // Request code 34 returns the report outcome to the caller.
        skipPageWithParamForResult(CytReportActivity.class, userForm, 34);
    }

    @Override
    public void openBlackList() {
        skipPage(CytBlackListActivity.class);
    }

    @Override
    public void openNetworkReport() {
        skipPage(CytNetworkReportActivity.class);
    }

    /**
     * Redisplays the pending call dialog only when one exists, is not closed, cancelled or
     * rejected, and the call UI is not already showing. In every other case nothing happens.
     */
    @Override
    public void showPendingCallDialog() {
        AgoraDialog agoraDialog = AudioManager.getInstance().getAgoraDialog();
        if (agoraDialog != null) {
            if (!agoraDialog.isClose()
                    && !agoraDialog.isCancel()
                    && !agoraDialog.isReject()) {
                if (AudioManager.getInstance().isCallShowing()) {
                } else {
                    AudioManager.getInstance().showCallDialog(agoraDialog);
                }
            }
        }
    }

    /**
     * Like openVoiceRoomWithRedPacket, it builds a family from the id and red packet id and
     * delegates.
     */
    @Override
    public void openGalnoRioById(int familId, String id) {
        Family family = new Family();
        family.setId(familId);
        family.setRedPacketId(id);
        openGalnoRio(family);
    }

    @Override
    public void openManagementFamily(Family family) {
        // The family is the management screen's payload.
        skipPageWithParam(CytmManagementFamilyActivity.class, family);
    }

    @Override
    public void openFamilyMembers(Family family) {
        skipPageWithParam(CytFamilyMembersActivity.class, family);
    }

    @Override
    public void openBeautySetting() {
        // Beauty settings are blocked during a call.
        if (AudioManager.getInstance().checkInCall()) return;
        skipPage(BeautyOptionsSettingActivity.class);
    }

    @Override
    public void startCreateDynamic() {
        // Passes a null form, so the creation screen starts with no prefilled dynamic.
        openCreateDynamic(null);
    }

    /**
     * Women never see this reminder. For others the stored flag defaults to true and is set to
     * false before the activity check, so the reminder counts as used even when no usable activity
     * lets the dialog appear.
     */
    @Override
    public void showLikeDynamicRemind() {
        if (BaseRuntimeData.getInstance().getUser().isWomen()) return;
        // 是否提示过，第一次提示过了不再提示
        if (SPManager.getInstance().getUserIdBoolean("like_dynamic_remind", true)) {
            SPManager.getInstance().putUserIdBoolean("like_dynamic_remind", false);
            AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
            if (!Util.isActivityUseable(currentActivity)) return;
            new LikeDynamicRemindDialog(currentActivity).show();
        }
    }

    @Override
    public void showFamilyDialog(Family family) {
        // The null test is repeated by isActivityUseable; either failure returns silently.
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (currentActivity == null || !Util.isActivityUseable(currentActivity)) {
            return;
        }
        new ImageLoader(currentActivity, family).show();
    }

    /**
     * Opens the family chat screen. When the family is already current in ChatList, the passed
     * object opens directly without a request. Otherwise the family is looked up by id and red
     * packet id. A successful reply opens the screen with the server's family, exiting a joined
     * voice room first. A general error toasts and, unless status is 1, removes the family's chat
     * list row and posts event 24. Any other error goes through presenter.checkCallbackData before
     * the toast.
     */
    @Override
    public void openGalnoRio(Family family) {
        if (ChatList.currentFamilyId == family.getId()) {
            skipPageWithParam(CytGalnoRioActivity.class, family);
            return;
        }
        ServiceLocator.familyApi().requestFamilyLookup(String.valueOf(family.getId()), family.getRedPacketId(), new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family object) {
                // A null reply gets a fixed failure toast and no navigation.
                if (object == null) {
                    showToast("进入家族失败");
                } else {
                    if (object.isErrorNone()) {
                        if (object.getVoice_room() != null && object.getId() > 0) {
                            // Every successful branch opens the same screen with the server's
                            // object; the only difference is the voice room exit.
                            if (object.getVoice_room().isInsideVoiceRoom()) {
                                RoomManager.getInstance().exitVoiceRoom();
                                skipPageWithParam(CytGalnoRioActivity.class, object);
                            } else {
                                skipPageWithParam(CytGalnoRioActivity.class, object);
                            }
                        } else {
                            skipPageWithParam(CytGalnoRioActivity.class, object);
                        }
                    } else if (object.isGeneralError()) {
                        showToast(object.getError_reason());
                        // Status 1 keeps the chat list row, so only the toast is shown.
                        if (object.getStatus() == 1) {
                            return;
                        }
                        // 移除该家族在会话列表中的记录
                        if (isFamilyTourist(family.getId())) {
                            ChatListDM.deleteByUserId(4);
                        } else if (isGalnoRioList(family.getId())) {
                            ChatListDM.deleteByUserId(3);
                        }
                        EventBus.getDefault().post(24);
                    } else {
                        presenter.checkCallbackData(object, false);
                        showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * True only when a tourist row exists and its extension's family_id equals the given id; a
     * missing row gives false.
     */
    public final boolean isFamilyTourist(int familyId) {
        ChatListDM familyTourist = ChatListDM.getFamilyTourist();
        if (familyTourist != null
                && familyTourist.getExtInfo().getFamily_id() == familyId) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isFamilyTourist, applied to the row returned by getGalnoRioList.
     */
    public final boolean isGalnoRioList(int familyId) {
        ChatListDM galnoRioList = ChatListDM.getGalnoRioList();
        if (galnoRioList != null
        && galnoRioList.getExtInfo().getFamily_id() == familyId) {
           return true;
        }
        return false;
    }

    @Override
    public void openUserGuard(int userId) {
        // The numeric id is turned into a string extra by concatenation.
        skipPageWithString(CytUserGuardActivity.class, userId + "");
    }

    @Override
    public void openNobleSetting() {
        skipPage(CytNobleSettingActivity.class);
    }

    @Override
    public void openP2pVideo() {
        skipPage(CytP2pVideoActivity.class);
    }

    /**
     * Returns true in every case. When the inherited handler does not take the download, the main
     * screen opens instead.
     */
    @Override
    public boolean handleDownload(String fileName, String url, final AudioDownloadCallback callback) {
        if (super.handleDownload(fileName, url, callback)) {
            return true;
        }
        skipPage(MainActivity.class);
        return true;
    }

    @Override
    public void openMineDynamic() {
        skipPage(CytMineDynamicActivity.class);
    }

    @Override
    public void openFeeSetting() {
        skipPage(CytFeeSettingActivity.class);
    }

    @Override
    public void openPrivacySetting() {
        skipPage(CytPrivacySettingActivity.class);
    }

    @Override
    public void openMyEditInfo() {
        if (isAuthMode()) {
            // Request code 26 is used in both modes; only the target screen differs.
            skipPageForResult(CytEditInfoActivityAuth.class, 26);
        } else {
            skipPageForResult(CytEditInfoActivity.class, 26);
        }
    }

    @Override
    public void openGoddessSetting() {
        skipPage(CytGoddessSettingActivity.class);
    }

    @Override
    public void openGeneralSetting() {
        skipPage(GeneralSettingActivity.class);
    }

    @Override
    public void openAccountSetting() {
        skipPage(CytAccountSettingActivity.class);
    }

    @Override
    public void openDynamicNotify() {
        skipPage(CytDynamicNotifyActivity.class);
    }

    @Override
    public void openDynamicDetailById(String userId) {
        // Builds the form with the string id constructor and false, then reuses openDynamicDetail.
        openDynamicDetail(new UserForm(userId, false));
    }

    @Override
    public void openOccupation() {
        // Request code 19 returns the chosen occupation.
        skipPageForResult(CytOccupationActivity.class, 19);
    }

    @Override
    public void openQuickReply(String type_name) {
        // The type name is the string extra; request code 31 returns the chosen reply.
        skipPageWithStringForResult(QuickReplyActivity.class, type_name, 31);
    }

    @Override
    public void openFamilyUpdate(Family family, int from) {
        // The from value is also used as the request code, as in openFamilyUpdateInfo.
        skipPageWithParamForResult(CytFamilyUpdateActivity.class, family, from);
    }

    @Override
    public void openPritaDexList() {
        skipPage(CytmPritaDexListActivity.class);
    }

    @Override
    public void openFamilyJoinCondition(Family family) {
        skipPageWithParam(CytFamilyJoinConditionActivity.class, family);
    }

    @Override
    public void openTeltaDor(String id) {
        // The id is passed unchanged as the string extra.
        skipPageWithString(CytTeltaDorActivity.class, id);
    }

    @Override
    public void openInputPhoneLogin() {
        skipPage(CytInputPhoneLoginAuActivity.class);
    }

    @Override
    public void openFeedBack() {
        skipPage(CytFeedBackActivity.class);
    }

    @Override
    public void openBindMobile() {
        skipPage(CytBindMobileActivity.class);
    }

    @Override
    public void openChatSetting(User user) {
        skipPageWithParam(CytChatSettingActivity.class, user);
    }

    @Override
    public void openFamilyDetail(String familyId) {
        // The family id reaches the detail screen as a string extra.
        skipPageWithString(CytFamilyDetailActivity.class, familyId);
    }

    /**
     * Returns true, meaning filtered, for a null gift. While the voice room activity is current,
     * it also returns true for gifts that are not full voice room gifts. All remaining cases defer
     * to the inherited rule. The method synchronizes on this router.
     */
    @Override
    public synchronized boolean isGiftFiltered(Gift gift) {
        if (gift == null) {
            return true;
        }
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof KiwiVoiceRoomActivity && !gift.isFullVoiceRoomGift()) {
            return true;
        }
        return super.isGiftFiltered(gift);
    }

    /**
     * The first matching flag decides. Sent packets always show, and family, group and chat
     * packets show only while the matching chat activity is current. A packet with none of these
     * flags never shows. Example: a family packet while CytGroupChatActivity is current gives
     * false.
     */
    @Override
    public boolean canShowRedPacket(RedPacket packet) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (packet.isSendRedPacket()) {
            return true;
        }
        if (packet.isFromFamily()) {
            return currentActivity instanceof CytGalnoRioActivity;
        }
        if (packet.isFromGroup()) {
            return currentActivity instanceof CytGroupChatActivity;
        }
        if (packet.isFromChat()) {
            return currentActivity instanceof CytChatActivity;
        }
        return false;
    }

    /**
     * Shows the chat notification banner after a chain of checks, stopping at the first that
     * fails. The app must not be in the background, the current activity must be usable, and no
     * banner may be showing. A notification not flagged for the chat list is also suppressed on
     * chat-type screens. Outside the one-to-one chat screen, the banner is also suppressed while a
     * room is open and not minimized.
     */
    @Override
    public void showChatTip(Notify notify) {
        if (RuntimeData.getInstance().isBack()) {
            MLog.d("devlog", "showChatTip 软件在后台");
            return;
        }
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) {
            return;
        }
        if (topTipView != null && topTipView.isShowing()) {
            MLog.i("devlog", "shtv_contentowChatTip 正在显示中");
            return;
        }
        // On the main screen with the chat tab selected, only notifications flagged for the chat
        // list still produce a banner.
        if (!notify.isChat_list_show() && currentActivity instanceof MainActivity
                && ((MainActivity) currentActivity).isChatTabSelected()) {
            return;
        }
        if (currentActivity instanceof CytChatActivity) {
            // 正在和发送者聊天时不提示
            if (!notify.isChat_list_show() || notify.getSender_id() == Math.abs(ChatListDM.getCurrentChatUserId())) {
                return;
            }
        } else {
            if (!notify.isChat_list_show() && currentActivity instanceof CytSystemChatActivity) {
                return;
            }
            if (!notify.isChat_list_show() && currentActivity instanceof CytGalnoRioActivity) {
                return;
            }
            if (!notify.isChat_list_show() && currentActivity instanceof CytGroupChatActivity) {
                return;
            }
            // This room check applies only outside the one-to-one chat screen.
            if (SessionManager.getInstance().isInRoom() && !SessionManager.getInstance().isRoomMinimized()) {
                return;
            }
        }
        // A new view is built for every banner and replaces the field, so the isShowing check
        // above always refers to the latest banner.
        topTipView = new TopTipView(currentActivity);
        topTipView.initView(R.layout.layout_chat_top_tip, currentActivity);
        topTipView.showTip(notify);
    }

    @Override
    public void showWishManageDialog() {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) {
            return;
        }
        // Uses the dialog's own showDialog method after the usual activity check.
        new WishManageDialog(currentActivity).showDialog();
    }

    /**
     * The activity check runs before the null check, and both return silently. Known styles pick a
     * dedicated dialog; "block_login" becomes a title and content tip. Any other style, including
     * null, since equals on null is false, falls back to a PopupDialog stored in tipDialog with
     * the inherited dialogCallBack.
     */
    @Override
    public void showTipPopup(TipPopup tipPopup) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(currentActivity)) {
            return;
        }
        if (tipPopup == null) {
            return;
        }
        if ("first_recharge".equals(tipPopup.getStyle())) {
            MentionHelper mentionHelper = new MentionHelper(currentActivity, tipPopup);
            mentionHelper.show();
        } else if ("block_login".equals(tipPopup.getStyle())) {
            showBlockLoginTip(tipPopup.getTitle(), tipPopup.getContent());
        } else if ("join_family_limit".equals(tipPopup.getStyle())) {
            JoinFamilyLimitDialog mentionHelper = new JoinFamilyLimitDialog(currentActivity, tipPopup);
            mentionHelper.show();
        } else if ("love_tree".equals(tipPopup.getStyle())) {
            MLog.d("devlog", "爱情树弹窗");
            LoveTreeDialog loveTreeDialog = new LoveTreeDialog(currentActivity, tipPopup);
            loveTreeDialog.show();
        } else {
            tipDialog = new PopupDialog(currentActivity, tipPopup);
            tipDialog.setCallBack(dialogCallBack);
            tipDialog.show();
        }
    }

    /**
     * Takes the activity from BaseRuntimeData and checks only for null. The confirm listener is
     * empty, so confirming just closes the tip.
     */
    public void showBlockLoginTip(String title, String content) {
        AppCompatActivity currentActivity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (currentActivity == null) return;
        TipDialog dialog = new TipDialog(currentActivity, title, content);
        dialog.setConfirmListener(new RealNameDialogListener() {
            @Override
            public void confirm(Dialog dialog) {}
        });
        dialog.show();
    }

    @Override
    public void dismissThrowBallDialog() {
        // A dialog that is no longer showing is neither dismissed nor cleared.
        if (throwBallDialog != null && throwBallDialog.isShowing()) {
            throwBallDialog.dismiss();
            throwBallDialog = null;
        }
    }

    /**
     * Shows only when the model is non-null and the current activity is a SimpleCoreActivity.
     * Otherwise nothing changes, and throwBallDialog keeps its previous value.
     */
    @Override
    public void showThrowBallDialog(ThrowBallDialogInfo model) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (model != null) {
            if (currentActivity instanceof SimpleCoreActivity) {
                throwBallDialog = new ThrowBallDialog(currentActivity, model);
                throwBallDialog.show();
            }
        }
    }
}

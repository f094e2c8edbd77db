package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.form.UserInfoHolder;
import app.listener.DialogActionListener;

import c.y.t.assemble.activitya.CytInputPhoneLoginAuActivity;
import c.y.t.assemble.activityb.CytLoginActivity;

import com.app.activity.WebActivity;
import com.app.controller.AppController;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.presenter.BasePresenter;
import com.app.util.DownloadUtil;
import com.app.util.MLog;
import com.app.util.SPManager;

import java.util.Map;

import download.AudioDownloadCallback;
import widget.BaseView;

import ServiceRegistry.Router;

/**
 * The router's base: starts pages (a page is an Activity class; the form it gets is kept in the
 * app controller under "&lt;class&gt;_form", a string or flag under the intent's "param"), opens
 * urls (app:// urls go to their pages, url:// pages of the app's server and web urls to the web
 * page), logs out, and holds the routes that only the login, the chats and the families name.
 */
public abstract class ServiceRegistry implements Router {

    /**
     * The user the router's popups and effects are for.
     */
    public final BaseRuntimeData userProvider = BaseRuntimeData.getInstance();

    /**
     * A presenter with no view, for the checks the router makes on replies.
     */
    public final BasePresenter presenter = new BasePresenter() {
        // No screen stands behind this presenter; cancelAccount uses it only to check a reply.
        @Override
        public BaseView getView() {
            return null;
        }
    };

    /**
     * Only one listener is held at a time; setting a new one replaces the last, and onRelease sets
     * it to null.
     */
    public DialogActionListener actionListener;

    /**
     * What the server popups the router shows report: handed on to the action listener set for
     * the current action.
     */
    public final DialogActionListener dialogCallBack = new DialogActionListener() {
        @Override
        public void onConfirm(Object o) {
            // With no listener set, a confirmation is simply dropped.
            if (actionListener != null) {
                actionListener.onConfirm(o);
            }
        }

        @Override
        public boolean onIntercept(Object o) {
            // No listener means nothing is intercepted. openUrl asks this first, so a listener
            // that returns true for a url stops it from opening at all.
            return actionListener != null && actionListener.onIntercept(o);
        }
    };

    public void setActionListener(DialogActionListener listener) {
        this.actionListener = listener;
    }

    public boolean isAuthMode() {
        return RuntimeData.getInstance().getAppConfig().authMode;
    }

    /**
     * The data screens leave for each other.
     */
    public AppController getDataStore() {
        return AppController.getInstance();
    }

    /**
     * Starts from the activity in front if there is one, otherwise from the app context. Results
     * are requested only when an activity is in front and requestCode is above 0. For example,
     * skipPageForResult(page, 5) with no activity in front starts the page normally in a new task,
     * with no result.
     */
    public final void start(Class<?> page, boolean hasParam, Object param, Intent extras, int flags, int requestCode) {
        Activity from = RuntimeData.getInstance().getCurrentActivity();
        Context context = from != null ? from : RuntimeData.getInstance().getContext();
        Intent intent = new Intent(context, page);
        if (extras != null) {
            // The given intent is only a carrier here; its extras are copied onto the real one.
            intent.putExtras(extras);
        }
        if (hasParam) {
            // The form is handed over through the data store, not the intent, under the page's
            // class name plus "_form". It is stored even when param is null, replacing any earlier
            // form for that page.
            getDataStore().put(page.getName() + "_form", param);
        }
        // Android requires the new-task flag when starting from a non-activity context, so it is
        // added to the caller's flags whenever no activity is in front.
        intent.addFlags(flags | (from == null ? Intent.FLAG_ACTIVITY_NEW_TASK : 0));
        if (from != null && requestCode > 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Builds an intent whose only content is the param extra, for start to copy over.
     */
    private static Intent extra(String value) {
        return new Intent().putExtra(AppController.EXTRA_PARAM, value);
    }

    /**
     * Each skipPage variant below is a call to start that differs only in form, extras, flags and
     * request code.
     */
    public void skipPage(Class<?> page) {
        start(page, false, null, null, 0, 0);
    }

    public void skipPageForResult(Class<?> page, int requestCode) {
        start(page, false, null, null, 0, requestCode);
    }

    public void skipPageWithFlags(Class<?> page, int flags) {
        start(page, false, null, null, flags, 0);
    }

    /**
     * The target page reads param from the data store, not from its intent.
     */
    public void skipPageWithParam(Class<?> page, Object param) {
        start(page, true, param, null, 0, 0);
    }

    public void skipPageWithParamForResult(Class<?> page, Object param, int requestCode) {
        start(page, true, param, null, 0, requestCode);
    }

    /**
     * The string goes in the intent under the param extra, so nothing is stored in the data store.
     */
    public void skipPageWithString(Class<?> page, String value) {
        start(page, false, null, extra(value), 0, 0);
    }

    public void skipPageWithStringForResult(Class<?> page, String value, int requestCode) {
        start(page, false, null, extra(value), 0, requestCode);
    }

    /**
     * Puts a boolean under the same param extra that skipPageWithString uses for strings.
     */
    public void skipPageWithBoolean(Class<?> page, boolean value) {
        start(page, false, null, new Intent().putExtra(AppController.EXTRA_PARAM, value), 0, 0);
    }

    /**
     * A page with a url (the web page) and whether it is the user's own.
     */
    public void openActivity(Class<?> page, String url, boolean isMy) {
        // The url travels as the param extra and the flag as "is_my" in the same intent.
        start(page, false, null, extra(url).putExtra("is_my", isMy), 0, 0);
    }

    @Override
    public void showToast(String text) {
        // Null or empty text shows nothing; the app context is used so a toast works with no
        // activity in front.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(RuntimeData.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openUrl(String url) {
        // A web url opens inside the app by default.
        openUrl(url, true);
    }

    @Override
    public void openUrl(String url, boolean inApp) {
        // The intercept check comes before any scheme test, so the listener sees every non-empty
        // url.
        if (TextUtils.isEmpty(url) || dialogCallBack.onIntercept(url)) {
            return;
        }
        if (url.startsWith("app://")) {
            openAppUrl(Uri.parse(url));
        } else if (url.startsWith("url://")) {
            openWeb(RuntimeData.getInstance().urlManager.currentUrl + url.substring("url:/".length()), false);
        } else if (inApp) {
            openWeb(url, false);
        } else {
            // Opens in an outside app; the new-task flag is needed because it is started from the
            // app context.
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RuntimeData.getInstance().getContext().startActivity(browser);
        }
    }

    /**
     * The app's own urls, as the server and the menus give them.
     */
    public void openAppUrl(Uri uri) {
        String path = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        switch (path) {
            case "albums":
                openMyAlbum();
                break;
            case "advises":
                openFeedBack();
                break;
            case "users/blacklist":
                openBlackList();
                break;
            case "users/bind_mobile":
                openBindMobile();
                break;
            case "users/setting":
                openMySetting();
                break;
            case "users/complete_profile":
                openPerfectInformation();
                break;
            case "users/detail":
            case "users/profile":
                // user_id must be present and numeric, or parseInt throws; the same holds for the
                // numeric ids below.
                openUserDetailById(Integer.parseInt(uri.getQueryParameter("user_id")));
                break;
            case "users/guards":
                openUserGuard(Integer.parseInt(uri.getQueryParameter("user_id")));
                break;
            case "families/detail":
                openFamilyDetail(uri.getQueryParameter("id"));
                break;
            case "families/chat":
                openGalnoRioById(Integer.parseInt(uri.getQueryParameter("id")), "");
                break;
            case "voice_rooms/detail":
                openVoiceRoom(Integer.parseInt(uri.getQueryParameter("id")));
                break;
            case "voice_rooms/create":
                openCreateVoiceRoom(uri.getQueryParameter("family_id"));
                break;
            case "speed_dating/video":
            case "speed_dating/audio":
                // The last segment is "video" or "audio", matching the two cases above.
                openSpeedDating(uri.getLastPathSegment());
                break;
            case "notification_setting":
                openNotificationSetting();
                break;
            case "meet_permission_setting":
                openPermissionSetting();
                break;
            default:
                // An unknown key opens nothing and is only logged.
                MLog.i("router", "no page for " + uri);
        }
    }

    /**
     * 1: the user agreement, 2: the privacy policy, as the server's config names them.
     */
    @Override
    public void openProtocol(int type) {
        // With no client config yet, nothing opens.
        ClientConfigP config = RuntimeData.getInstance().clientConfig;
        if (config != null) {
            // Type 1 opens the agreement url; any other type, not only 2, opens the privacy url.
            openWeb(type == 1 ? config.agreement_url : config.privacy_url, false);
        }
    }

    @Override
    public void startMainActivity(Context context, int flags) {
        // Routed through startPage, which goes through skipPageWithFlags to start.
        startPage(com.bravatro.assemble.activity.MainActivity.class, flags);
    }

    @Override
    public void startPage(Class<?> page, int flags) {
        // startPage, openHome and launch all behave the same: the page is started with the given
        // flags.
        skipPageWithFlags(page, flags);
    }

    @Override
    public void openHome(Class<?> page, int flags) {
        skipPageWithFlags(page, flags);
    }

    @Override
    public void launch(Class<?> page, int flags) {
        skipPageWithFlags(page, flags);
    }

    @Override
    public void openSwitchLogin() {
        openInputPhoneLogin();
    }

    @Override
    public void openPhoneLogin() {
        // A phone stored by submitPhone skips the input page and goes straight to login with that
        // number.
        String phone = SPManager.getInstance().getString("phone");
        if (TextUtils.isEmpty(phone)) {
            openInputPhoneLogin();
        } else {
            openPhoneLogin(phone);
        }
    }

    @Override
    public void submitPhone(String phone) {
        // Stored before opening, so a later openPhoneLogin reuses this number.
        SPManager.getInstance().putString("phone", phone);
        openPhoneLogin(phone);
    }

    @Override
    public void openOneKeyLogin() {
        skipPage(CytLoginActivity.class);
    }

    @Override
    public void oneKeyLogin() {
        openOneKeyLogin();
    }

    @Override
    public void openCompleteProfile() {
        openPerfectInformation();
    }

    /**
     * An account in its cooling-off after deregistering: the user restores it or deregisters now.
     */
    @Override
    public void onAccountRelieved(User user) {
        // onAccountRelieved, relieveCancellation and openRelieveCancellation all open the same
        // user dialog.
        showUserDialog(user);
    }

    @Override
    public void relieveCancellation(User user) {
        showUserDialog(user);
    }

    @Override
    public void openRelieveCancellation(User user) {
        showUserDialog(user);
    }

    @Override
    public void showNameGuide() {
        // The nickname page opens prefilled with the current user's nickname.
        openNickName(userProvider.getUser().getNickname());
    }

    @Override
    public void openRealPersonAuth() {
        openLivingCertif();
    }

    @Override
    public void openPhoneAuth() {
        openBindMobile();
    }

    @Override
    public void openAvatarAuth() {
        openMyEditInfo();
    }

    @Override
    public void openFamily(Family family) {
        openFamilyDetail(String.valueOf(family.getId()));
    }

    @Override
    public void showFamilyList() {
        openFamilyListPage("");
    }

    @Override
    public void openFrameAvatar(String url) {
        openUrl(url);
    }

    @Override
    public void setCurrentFamilyId(String familyId) {
        // A null or empty id sets 0; any other value must be numeric, or parseInt throws.
        galnorio.ChatList.currentFamilyId = TextUtils.isEmpty(familyId) ? 0 : Integer.parseInt(familyId);
    }

    /**
     * The live room's settings: the page of the app's server for them.
     */
    @Override
    public void openLiveSetting() {
        // Goes through openUrl, so it opens the current server url followed by "/m/live_setting"
        // in the app.
        openUrl("url://m/live_setting");
    }

    @Override
    public void openChatList() {
        showChatListDialog();
    }

    /**
     * The room's page is back in front: its floating window goes.
     */
    @Override
    public void hideFloatView() {
        // Clearing this flag is all it does; nothing else is changed here.
        session.SessionManager.getInstance().roomMinimized = false;
    }

    @Override
    public void share(ShareParam shareParam) {
        showShareDialog(shareParam);
    }

    @Override
    public void finishWithMessage(String message) {
        goBack(message);
    }

    @Override
    public void goBack(String message) {
        // The toast is skipped when the message is empty, but the top activity is still finished
        // if there is one.
        showToast(message);
        Activity top = RuntimeData.getInstance().getCurrentActivity();
        if (top != null) {
            top.finish();
        }
    }

    @Override
    public void openEncounter() {
        openSpeedDating("encounter");
    }

    @Override
    public void openWriteOff(int type) {
        // Every type opens the account setting page.
        openAccountSetting();
    }

    /**
     * Teen mode is on (a password is kept): the app locks into the teen-mode page.
     */
    @Override
    public void checkTeenagersMode() {
        // Teen mode counts as on whenever a non-empty password is stored under the controller's
        // key.
        if (!TextUtils.isEmpty(SPManager.getInstance().getString(AppController.getInstance().getTeenagersPasswordKey()))) {
            openTeenagers();
        }
    }

    /**
     * The customer service page of the app's server (type: what it is about).
     */
    @Override
    public void openCustomerService(int type) {
        // Type 3 opens the current server url followed by "/m/customer_service?type=3".
        openUrl("url://m/customer_service?type=" + type);
    }

    @Override
    public void resetState() {
        // Resetting only releases the gift view.
        releaseGiftView();
    }

    @Override
    public void onGroupGift(Gift gift) {
        showSpeciallySceneGift(gift);
    }

    @Override
    public void onUserRedPacket(RedPacket redPacket) {
        postRedPacket(redPacket);
    }

    @Override
    public void sendRedPacket(RedPacket redPacket) {
        postRedPacket(redPacket);
    }

    /**
     * The group's newer detail replaces the one kept for its chat.
     */
    @Override
    public void onGroupUpdated(GroupChat groupChat) {
        // Stored under the single key "groupChat", so the last group updated replaces any other
        // group kept there.
        getDataStore().put("groupChat", groupChat);
    }

    @Override
    public void openPage(String page) {
        openUrl(page);
    }

    @Override
    public void openRecharge() {
        openUrl("url://m/products/diamond");
    }

    @Override
    public void openRecharge(Recharge recharge) {
        showRecharge(recharge);
    }

    /**
     * A video or audio call: the call page of the app's server for the user.
     */
    @Override
    public void startCall(int userId, String type) {
        // While a call is in progress, no new call page opens.
        if (isInCall()) {
            return;
        }
        openUrl("url://m/calls?user_id=" + userId + "&type=" + type);
    }

    /**
     * Deregisters the account now; the server's reply is shown, and the user is logged out.
     */
    public void cancelAccount(String userId) {
        java.util.List<com.app.model.net.NameValuePair> params = new java.util.ArrayList<>();
        params.add(new com.app.model.net.NameValuePair("user_id", userId));
        com.app.model.net.HTTPCaller.Instance().post(GeneralResultP.class, "/api/users/cancel_account", params, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP obj) {
                // Logs out only when the presenter accepts the reply, with the reply's
                // error_reason as the toast message.
                if (presenter.checkCallbackData(obj, true)) {
                    logout(obj.getError_reason(), "");
                }
            }
        });
    }

    /**
     * The session ends: the message is shown and the login page opens.
     */
    public void logout(String logoutMsg, String logoutTitle) {
        // A null or empty message shows no toast, but the login page still opens.
        showToast(logoutMsg);
        openLoginAfterLogout();
    }

    /**
     * The user's data on this device goes (the stored user and session).
     */
    public void clearUserData() {
        // Sets the runtime user to null, so anything reading it afterwards sees no user.
        RuntimeData.getInstance().setUser(null);
    }

    public void onRelease() {
        // After this, popups no longer forward to any listener and openUrl intercepts nothing.
        setActionListener(null);
    }

    public void showMedalUpgrade(MedalWS medalWS) {
        MLog.i("router", "medal upgrade");
    }

    public void showUpgradeDialog(InterAction action) {
        MLog.i("router", "upgrade " + action.getTitle());
    }

    /**
     * Downloads the url when there is one; the callback is told the kept file's path.
     */
    public boolean handleDownload(String fileName, String url, AudioDownloadCallback callback) {
        // With no url, nothing is downloaded, the callback is not called and false is returned.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        DownloadUtil.load(url, callback);
        return true;
    }

    public boolean isGiftFiltered(Gift gift) {
        // Only a null gift is filtered.
        return gift == null;
    }

    /**
     * The abstract hooks below are supplied by subclasses. The routing above calls
     * openPerfectInformation, openGalnoRioById, openUserGuard, openCreateVoiceRoom,
     * openInputPhoneLogin, openPhoneLogin, showUserDialog, showChatListDialog, showShareDialog,
     * showRecharge, postRedPacket, showSpeciallySceneGift and releaseGiftView.
     */
    public abstract void openVoiceRoomManage(User user);

    public abstract void openVoiceRoomRank(VoiceRoomBaseP user);

    public abstract void openVoiceRoomSetBackground(FamilyVoiceRoomP user);

    public abstract void emptyAction();

    public abstract void openStartLive(Room room);

    public abstract void openFamilyVoiceRoom(Family family);

    public abstract void openVoiceRoomWithRedPacket(int voiceRoomId, String roomId);

    public abstract void openMain(String roomId);

    public abstract void showUserDialog(User user);

    public abstract void openShareSelect(ShareParam shareParam);

    public abstract void showNobleMedalUpgrade(MedalWS medalWS);

    public abstract boolean isMainActivityOnTop();

    public abstract boolean showChatListDialog();

    public abstract void openVoiceRoomFinish(String userId);

    public abstract void openFinishLive(String modelId, boolean isMayLive);

    public abstract void showRecharge(Recharge recharge);

    public abstract void openRedPacketRain(InterAction interAction);

    public abstract void showShareTypeDialog(String shareType);

    public abstract void showShareDialog(ShareParam shareParam);

    public abstract void openCreateVoiceRoom(String id);

    public abstract void openTag();

    public abstract void openEditNickName(UserOptionP userOption, String action);

    public abstract void openAnchorEvaluate(String from);

    public abstract void openSayHello();

    public abstract void openGroupChatList();

    public abstract void openGroupMembers(GroupChat model);

    public abstract void openLiveRoomSearch();

    public abstract void openPerfectInformation();

    public abstract void openUserDetail(UserForm userForm);

    public abstract void openWatcherTab();

    public abstract void openMonologue(String source);

    public abstract void showTeenagersPasswordDialog(String action);

    public abstract void openGuard();

    public abstract void showPendingCallDialog();

    public abstract void openGalnoRioById(int familyId, String id);

    public abstract void openBeautySetting();

    public abstract void showLikeDynamicRemind();

    public abstract void showFamilyDialog(Family family);

    public abstract void openUserGuard(int userId);

    public abstract void openP2pVideo();

    public abstract void openQuickReply(String typeName);

    public abstract void openInputPhoneLogin();

    public abstract void openPhoneLogin(String phone);

    public abstract boolean canShowRedPacket(RedPacket packet);

    public abstract void showChatTip(Notify notify);

    public abstract void showWishManageDialog();

    public abstract void dismissThrowBallDialog();

    public abstract boolean isPlaying();

    public abstract void accost(User user, String content);

    public abstract void accostUserInfo(UserInfoHolder user);

    public abstract void sendAccost(User user, String content, String result);

    public abstract boolean isWebActivity();

    public abstract void putDynamic(String id, Dynamic item);

    public abstract Dynamic getDynamic(String id);

    public abstract Map<String, Dynamic> getDynamicMap();

    public abstract void setRoomId(String roomId);

    public abstract String getRoomId();

    public abstract void putUserList(String id, UserListP item);

    public abstract UserListP getUserList(String id);

    public abstract boolean hasUserList(String id);

    public abstract void removeUserList(String id);

    public abstract void postRedPacket(RedPacket item);

    public abstract void showRing(Ring ring, boolean isMy);

    public abstract void showSignIn(InterAction item);

    public abstract void showGiftAnimation(Gift gift);

    public abstract void showSpeciallySceneGift(Gift gift);

    public abstract void showPopupDialog(InterAction item);

    public abstract void showTipDialog(InterAction action);

    public abstract void onReady();

    public abstract void fetchProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback);

    public abstract void onRefresh();

    public abstract void downloadAudio(String audio, AudioDownloadCallback callback);

    public abstract void onShare(ShareB b);

    public abstract void onStatus(String state, String content);

    public abstract void showInterAction(InterAction action);

    public abstract void showNoticeDialog(InterAction action);

    public abstract void showAgora(AgoraDialog item);

    public abstract void showDisturbDialog(InterAction item);

    public abstract void onStart();

    public abstract void onReset();

    public abstract void fetchThemes(RequestDataCallback<ClientThemesP> callback);

    public abstract View getRootTopView();

    public abstract void releaseGiftView();
}

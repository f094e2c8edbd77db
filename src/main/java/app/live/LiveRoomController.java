/*
 * Abstract live-room controller that shows gift animations, red packets, sign-in, tip, notice and
 * interaction dialogs on whichever activity is current, and keeps per-room caches of dynamics and
 * user lists. For a logged-in user who is not male, the greeting calls first attach a one-shot
 * dialog listener and request a plugin update. If the reply carries a tip popup, the greeting
 * waits for that popup's confirm; otherwise it is sent at once. Both gift methods lazily build one
 * shared GiftAnimationController whose end callback runs ensureGiftContainer, and releaseGiftView
 * discards it. Red packets go through RedPacketShowTask on the shared executor, which retries once
 * after 300 ms.
 */
package app.live;

import app.base.ServiceRegistry;

import app.api.ServiceLocator;
import app.form.UserInfoHolder;
import app.ui.dialogs.InterActionDialog;
import app.ui.dialogs.NoticeDialog;
import dialogs.PopupDialog;
import app.ui.dialogs.RedPacketDialog;
import app.ui.dialogs.SystemRedPacketDialog;

import call.AudioManager;

import socket.SocketHelper;

import executor.ExecutorHolder;

import app.listener.DialogActionListener;

import listener.RealNameDialogListener;

import download.AudioDownloadCallback;

import app.gift.GiftAnimationParams;
import app.gift.SvgaUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.WebActivity;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.DialogCallbacks;
import com.app.dialog.TipDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.LocalManageUtil;
import com.app.util.MLog;
import com.app.util.Util;
import com.bravatro.giftanim.GiftAnimationController;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.dialog.SignInDialog;
import com.bravatro.kiwi.view.RingGiftView;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播房间控制器
 * 
 * <p>封装通用状态与行为，包括礼物动画、红包弹窗、签到、
 * 互动弹窗等逻辑。</p>
 */
public abstract class LiveRoomController extends ServiceRegistry {

    /**
     * Any value passed to setRoomId is stored here; only a non-empty one also starts the
     * foreground watcher.
     */
    public String roomId = "";
    // 动态缓存
    public Map<String, Dynamic> dynamicMap = new Hashtable<>();
    // 礼物特效控制器
    public GiftAnimationController giftAnimationController;
    /**
     * Kept so showSignIn can skip a second dialog while one is showing, and so onRelease can
     * dismiss it.
     */
    public SignInDialog signInDialog;
    // 用户列表
    public HashMap<String, UserListP> userListMap = new HashMap<>();
    public boolean skipAction = false;   // 拦截到浏览器或 app:// 跳转后置 true

    @Override
    public void onRelease() {
        // The parent release runs first; clearing the reference afterwards makes the next
        // showSignIn build a fresh dialog.
        super.onRelease();
        if(signInDialog != null){
            signInDialog.dismiss();
            signInDialog = null;
        }
    }

    @Override
    public boolean isPlaying() {
        return AudioManager.getInstance().isPlaying();
    }

    @Override
    public void accost(User user, String content) {
        // Same as sendAccost with a null result, so the tip-popup gating there applies here too.
        sendAccost(user,content,null);
    }

    @Override
    public void accostUserInfo(UserInfoHolder user) {

        /* 1. 清理可能残留的 listener */
        setActionListener(null);
        // Cleared together with the listener so a flag left over from an earlier greeting cannot
        // swallow this one.
        skipAction = false;        // 重置跳过标志

        User me = BaseRuntimeData.getInstance().getUser();
        // Only a logged-in user who is not male goes through the plugin-update check; a null user
        // or a male user greets at once in the else branch.
        if (me != null && !me.isMan()) {
            /* 2. 只给本次打招呼动作挂监听 */
            setActionListener(new DialogActionListener() {
                @Override public void onConfirm(Object o) {
                    /* 浏览后返回→跳过，仅关闭 */
                    if (skipAction) { 
                        skipAction = false; 
                        return; 
                    }
                    /* 执行原始动作 */
                    setActionListener(null);
                    AudioManager.getInstance().accostHolder(user);
                }

                @Override public boolean onIntercept(Object o) { 
                    if(o instanceof String && (((String)o).contains("browser") || ((String)o).contains("app://")))
                        skipAction = true; 
                    return false; 
                }
            });

            /* 3. 拉升级弹窗 */
            ServiceLocator.getInstance().getPluginUpdate("", new RequestDataCallback<PluginUpdateP>() {
                @Override public void dataCallback(PluginUpdateP data) {
                    if (data != null && data.getTip_popup() != null) {
                        showTipPopup(data.getTip_popup());
                    } else {
                        /* 无弹窗 → 也走统一逻辑 */
                        setActionListener(null);
                        AudioManager.getInstance().accostHolder(user);
                    }
                }
            });
        } else {
            // Greets directly, with no listener and no update request.
            AudioManager.getInstance().accostHolder(user);
        }
    }

    /**
     * Mirrors accostUserInfo step for step but sends content and result through accostUser, so any
     * change to the popup gating must be made in both methods.
     */
    @Override
    public void sendAccost(User user,String content,String result) {

        /* 1. 清理可能残留的 listener */
        setActionListener(null);
        skipAction = false;        // 重置跳过标志

        User me = BaseRuntimeData.getInstance().getUser();
        if (me != null && !me.isMan()) {
            /* 2. 只给本次打招呼动作挂监听 */
            setActionListener(new DialogActionListener() {
                @Override public void onConfirm(Object o) {
                    /* 浏览后返回→跳过，仅关闭 */
                    if (skipAction) { 
                        skipAction = false; 
                        return; 
                    }
                    /* 执行原始动作 */
                    setActionListener(null);
                    // content and result are passed through unchanged; accost passes null for
                    // result.
                    AudioManager.getInstance().accostUser(user, content, result);
                }

                @Override public boolean onIntercept(Object o) { 
                    if(o instanceof String && (((String)o).contains("browser") || ((String)o).contains("app://")))
                        skipAction = true; 
                    return false; 
                }
            });

            /* 3. 拉升级弹窗 */
            ServiceLocator.getInstance().getPluginUpdate("", new RequestDataCallback<PluginUpdateP>() {
                @Override public void dataCallback(PluginUpdateP data) {
                    if (data != null && data.getTip_popup() != null) {
                        showTipPopup(data.getTip_popup());
                    } else {
                        /* 无弹窗 → 也走统一逻辑 */
                        setActionListener(null);
                        AudioManager.getInstance().accostUser(user, content, result);
                    }
                }
            });
        } else {
            AudioManager.getInstance().accostUser(user, content, result);
        }
    }

    @Override
    public boolean isWebActivity() {

        // Only the activity currently on top is checked, so true means a WebActivity is in front
        // right now.
        Context context = RuntimeData.getInstance().getCurrentActivity();

        if(context instanceof WebActivity)
            return true;
        return false;
    }

    @Override
    public void putDynamic(String id, Dynamic item) {
        // dynamicMap is a Hashtable, so a null id or item throws NullPointerException, and an
        // existing id is overwritten.
        dynamicMap.put(id,item);
    }

    @Override
    public Dynamic getDynamic(String id) {
        return dynamicMap.get(id);
    }
    
    @Override
    public Map<String, Dynamic> getDynamicMap() {
        // Returns the cache itself rather than a copy, so changes made by callers affect this
        // controller.
        return dynamicMap;
    }

    /**
     * Each non-empty id starts another timer, even when the same room is set twice; an empty or
     * null id is stored without one.
     */
    @Override
    public void setRoomId(String roomId) {
        //当进入房间之后就需要通过它去判断是否在前台
        if (!TextUtils.isEmpty(roomId))
            startForegroundWatcher();

        this.roomId = roomId;
    }

    /**
     * Runs a CountDownTimer for 6000 ms with ticks every 2000 ms, so the background check repeats
     * about every two seconds for six seconds. CountDownTimer posts to a Handler bound to the
     * calling thread, so this must be called on a thread with a Looper.
     */
    public final void startForegroundWatcher() {

        new CountDownTimer(6 * 1000, 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Context ctx = RuntimeData.getInstance().getContext();

                MLog.i("morgan","context:"+ctx+" 是否前台:"+BaseUtil.isRunningForeground(ctx));
                // Only the background case calls setTopApp(false); a tick that finds the app in
                // the foreground changes nothing.
                if(ctx != null && !BaseUtil.isRunningForeground(ctx)){
                    MLog.i("morgan","AppUtil.setTopApp false");

                    BaseUtil.setTopApp(ctx,false);
                }
            }

            @Override  public void onFinish() {

                Context ctx = RuntimeData.getInstance().getContext();
                MLog.i("morgan","AppUtil.setTopApp true");
                // Sets the flag back to true when the timer ends, whatever the ticks found.
                BaseUtil.setTopApp(ctx,true);
            }
        }.start(); // 启动计时器
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public void putUserList(String id, UserListP item) {
        // userListMap is a plain HashMap: a duplicate id replaces the earlier list, and null keys
        // and values are accepted.
        userListMap.put(id,item);
    }

    @Override
    public UserListP getUserList(String id) {
        return userListMap.get(id);
    }

    @Override
    public boolean hasUserList(String id) {
        // containsKey tells an id stored with a null list apart from an id never stored, which
        // getUserList cannot do.
        return userListMap.containsKey(id);
    }

    @Override
    public void removeUserList(String id) {
        userListMap.remove(id);
    }

    @Override
    public void postRedPacket(RedPacket item) {

        // RedPacketShowTask shows the packet if an activity is usable; otherwise it tries once
        // more 300 ms later.
        ExecutorHolder.getInstance().getExecutor().execute(new RedPacketShowTask(this,item));
    }

    @Override
    public synchronized void showRing(Ring ring, boolean isMy) {

        // A null ring, or one without an image URL, is ignored; otherwise the image goes through
        // showRingImage, which passes true as the third argument.
        if(ring == null || TextUtils.isEmpty(ring.getImage_url()))
            return;

        showRingImage(ring.getImage_url(),isMy);
    }

    @Override
    public void showSignIn(InterAction item) {

        // Deferred to the shared executor, so the current activity is read when the task runs, not
        // when showSignIn is called.
        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                AppCompatActivity currentActivity = BaseRuntimeData.getInstance().getCurrentActivity();

                if (currentActivity == null) {
                    return;
                }

                // A dialog that is already showing is kept; a dismissed one is replaced by a new
                // instance.
                if(null != signInDialog && signInDialog.isShowing()){
                    return;
                }
                signInDialog = new SignInDialog(currentActivity);

                signInDialog.show();
            }
        });

    }

    @Override
    public synchronized void showGiftAnimation(Gift gift) {

        if(gift == null)
            return;

        // Group, room and family gifts belong to showSpeciallySceneGift; here they return without
        // any animation.
        if(gift.isGroupGift() || gift.isRoomGift() || gift.isFamilyGift()){
            return;
        }

        MLog.i("gift", "收到礼物 " + gift.toString());

        // Subclasses can veto the animation here, before any of the gift's fields are changed.
        if (interceptGiftAnimation(gift)) {
            MLog.i("gift ", "礼物场景 checkGiftAnimIntercept  拦截了");
            return;
        }

        // The current user's settings rewrite the gift object itself: with effects closed, both
        // SVGA URLs become empty; with type dim, the main SVGA URL is replaced by
        // SvgaUtils.dimSvga's result.
        User user = userProvider.getUser();

        if (user.isGiftSpecialEffectShieldingClose()) {
            MLog.i("gift ", "礼物特效 关闭");
            gift.setSvga_url("");
            gift.setBanner_svga_url("");
        } else if (TextUtils.equals(user.getSpecial_effects_type(), "dim")) {
            gift.setSvga_url(SvgaUtils.dimSvga(gift.getSvga_url(), 50));
        }

        // Built once and shared with showSpeciallySceneGift. Its end listener runs
        // ensureGiftContainer after each animation; releaseGiftView nulls it so the next gift gets
        // a new one.
        if (null == giftAnimationController) {
            giftAnimationController = new GiftAnimationController(RuntimeData.getInstance().getContext());

            giftAnimationController.setOnAnimationEndListener(new GiftAnimationController.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // 动画播放结束，检查是否需要将容器恢复到动画层
                    ensureGiftContainer();
                }
            });
        }

        // Sender and receiver must be non-null because their fields are read directly. Special is
        // true for any type other than normal, including a null type. The gift count is set
        // through both setGiftNum and setNum.
        GiftAnimationParams params = new GiftAnimationParams()
                .setSenderName(gift.getSender().getNickname())
                .setSenderAvatar(gift.getSender().getAvatar_url())
                .setSenderId(gift.getSender().getId())
                .setReceiverId(gift.getReceiver().getId())
                .setGiftName(gift.getName())
                .setGiftNum(gift.getNum())
                .setGiftImage(gift.getImage_url())
                .setSvgaUrl(gift.getSvga_url())
                .setContent(gift.getContent())
                .setSpecial(!"normal".equals(gift.getType()))
                .setHighlight(gift.getHighlight())
                .setReceiverName(gift.getReceiver().getNickname())
                .setFrom(gift.getFrom())
                .setBannerSvgaUrl(gift.getBanner_svga_url())
                .setNum(gift.getNum());

        giftAnimationController.play(params);

        if (!TextUtils.isEmpty(gift.getImage_url())) {
            // 播放自定义图片动画
            if (gift.isShow_custom_anim()){
                showRingAnimation(gift.getImage_url(), gift.isMyReceive(), false);
            }
        }
    }

    /**
     * Counterpart of showGiftAnimation for group, room and family gifts. It skips
     * interceptGiftAnimation but repeats the same shielding, controller setup and params, so edits
     * to one usually belong in both.
     */
    @Override
    public synchronized void showSpeciallySceneGift(Gift gift) {

        // A null gift, or a gift from any other scene, is only logged.
        if(gift == null || !(gift.isRoomGift() || gift.isGroupGift() || gift.isFamilyGift())){
            MLog.i("gift showSpeciallySceneGift", "礼物场景不对");
            return;
        }

        MLog.i("gift", "收到礼物 " + gift.toString());

        User user = userProvider.getUser();

        if (user.isGiftSpecialEffectShieldingClose()) {
            MLog.i("gift ", "礼物特效 关闭");
            gift.setSvga_url("");
            gift.setBanner_svga_url("");
        } else if (TextUtils.equals(user.getSpecial_effects_type(), "dim")) {
            gift.setSvga_url(SvgaUtils.dimSvga(gift.getSvga_url(), 50));
        }

        if (null == giftAnimationController) {
            giftAnimationController = new GiftAnimationController(RuntimeData.getInstance().getContext());

            giftAnimationController.setOnAnimationEndListener(new GiftAnimationController.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    // 动画播放结束，检查是否需要将容器恢复到动画层
                    ensureGiftContainer();
                }
            });
        }

        GiftAnimationParams params = new GiftAnimationParams()
                .setSenderName(gift.getSender().getNickname())
                .setSenderAvatar(gift.getSender().getAvatar_url())
                .setSenderId(gift.getSender().getId())
                .setReceiverId(gift.getReceiver().getId())
                .setGiftName(gift.getName())
                .setGiftNum(gift.getNum())
                .setGiftImage(gift.getImage_url())
                .setSvgaUrl(gift.getSvga_url())
                .setContent(gift.getContent())
                .setSpecial(!"normal".equals(gift.getType()))
                .setHighlight(gift.getHighlight())
                .setReceiverName(gift.getReceiver().getNickname())
                .setFrom(gift.getFrom())
                .setBannerSvgaUrl(gift.getBanner_svga_url())
                .setNum(gift.getNum());

        giftAnimationController.play(params);

        if (!TextUtils.isEmpty(gift.getImage_url())) {
            // 播放自定义图片动画
            if (gift.isShow_custom_anim()){
                showRingAnimation(gift.getImage_url(), gift.isMyReceive(), false);
            }
        }
    }

    @Override
    public void showPopupDialog(InterAction item) {

        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();

        // Needs a usable activity and a non-null item; otherwise nothing is shown and nothing is
        // retried.
        if (Util.isActivityUseable(currentActivity) && item != null) {

            PopupDialog popupDialog = new PopupDialog(currentActivity, item);
            popupDialog.show();
        }
    }

    @Override
    public void showTipDialog(InterAction action) {

        // Only a null activity is rejected here, unlike the isActivityUseable test used by
        // showPopupDialog.
        AppCompatActivity currentActivity = BaseRuntimeData.getInstance().getCurrentActivity();

        if (currentActivity == null) {
            return;
        }

        TipDialog tipDialog = new TipDialog(currentActivity,action.getTitle(),action.getContent());
        // Confirming logs out with the action's sid as the message; logout below also resets the
        // language, login flag, socket and user data.
        tipDialog.setConfirmListener(new RealNameDialogListener() {
            @Override
            public void confirm(Dialog dialog) {
                logout(action.getSid(),"");
            }
        });
        tipDialog.show();
    }

    @Override
    public void openWeb(String url, boolean isMy) {
        openActivity(WebActivity.class,url,isMy);
    }

    @Override
    public void onReady() {

    }

    /**
     * These empty overrides leave the callbacks as no-ops, and fetchProtocolUrls and fetchThemes
     * never invoke the callback they receive.
     */
    @Override
    public void fetchProtocolUrls(final RequestDataCallback<ProtocolUrlListP> callback) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void downloadAudio(String audio, AudioDownloadCallback callback) {

    }

    @Override
    public void onShare(ShareB b) {

    }

    @Override
    public void onStatus(String state, String content) {

    }

    @Override
    public void showInterAction(final InterAction action) {

        // A usable activity gets the dialog at once. Otherwise one retry runs 200 ms later on the
        // shared executor, re-reading the current activity, and the action is dropped if it is
        // still unusable.
        AppCompatActivity curr = RuntimeData.getInstance().getCurrentActivity();
        if (Util.isActivityUseable(curr)) {           // 立即可用
            new InterActionDialog(curr, action).show();
        } else {                                      // 延迟 200 ms 重试
            ExecutorHolder.getInstance().getExecutor().schedule(new Runnable() {
                @Override public void run() {
                    AppCompatActivity r = RuntimeData.getInstance().getCurrentActivity();
                    if (!Util.isActivityUseable(r)) return; // 仍然无效，放弃
                    new InterActionDialog(r, action).show();
                }
            }, 200);
        }
    }

    @Override
    public void showNoticeDialog(final InterAction action) {

        AppCompatActivity currentActivity = BaseRuntimeData.getInstance().getCurrentActivity();

        if (currentActivity == null) {
            return;
        }
        NoticeDialog noticeDialog = new NoticeDialog(currentActivity, action);
        noticeDialog.show();
    }

    @Override
    public void showAgora(AgoraDialog item) {
        showAgoraDialog(item,false);
    }

    @Override
    public void showDisturbDialog(InterAction item) { 
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        // Without a usable activity or a non-null item, no confirmation is shown.
        if (!Util.isActivityUseable(currentActivity) || item == null)
            return;

        ConfirmDialog dialog = new ConfirmDialog(currentActivity, item.getContent(), "open_disturb", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(String data, String extendId) {
                // Confirming sends false to updateDisturb. Only a successful reply copies the
                // returned status into the cached user and posts 26 on the default EventBus.
                ServiceLocator.getInstance().updateDisturb(
                    false,
                    new RequestDataCallback<User>() {
                        @Override
                        public void dataCallback(User obj) {
                            super.dataCallback(obj);

                            if (obj != null && obj.isSuccess()) {
                                BaseRuntimeData.getInstance()
                                        .getUser()
                                        .setDisturb_status(obj.getDisturb_status());
                                EventBus.getDefault().post(26);
                            }
                        }
                    });
            }

            @Override public void onCancel(String extendId) { }
            // Cancel does nothing, while dismissal is reported through DialogCallbacks with the
            // extend id.
            @Override public void onDismiss(String extendId) { DialogCallbacks.notifyDismiss(this, extendId); }
        });

        // Cancel is labelled no and confirm yes, in Chinese.
        dialog.setCancelText("否");
        dialog.setConfirmText("是");
        dialog.show();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void fetchThemes(RequestDataCallback<ClientThemesP> callback) {

    }

    /**
     * The consume flag is forwarded as given; showAgora always passes false.
     */
    public void showAgoraDialog(AgoraDialog item, boolean isConsume) {
        AudioManager.getInstance().showDialog(item,isConsume);
    }

    /**
     * Finds or adds a full-size LinearLayout with id root_top_view inside the activity's content
     * view, so repeated calls return the same view for that activity; returns null with no current
     * activity.
     */
    @Override
    public View getRootTopView() {

        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();

        if (currentActivity == null) {
            return null;
        }
        ViewGroup rootView = (ViewGroup) currentActivity.findViewById(android.R.id.content);

        View top_view = rootView.findViewById(R.id.root_top_view);
        if (top_view == null) {
            // The new layout is built from the runtime context rather than from the activity.
            top_view = new LinearLayout(RuntimeData.getInstance().getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            top_view.setId(R.id.root_top_view);
            rootView.addView(top_view,params);
        }
        return top_view;
    }

    @Override
    public synchronized void releaseGiftView() {
        if (giftAnimationController != null) {
            giftAnimationController.release();
        }
        // Cleared even when already null, so the next gift builds a new controller. The top view's
        // children are removed next, which also creates the top view if it was missing.
        giftAnimationController = null;

        View rootTopView = getRootTopView();
        if (rootTopView instanceof ViewGroup) {
            ((ViewGroup) rootTopView).removeAllViews();
        }
    }

    /**
     * redPacket must be non-null, because its id is read once an activity exists. System packets
     * skip canShowRedPacket. Other packets need canShowRedPacket to pass and must be user or send
     * packets; any other kind is dropped silently.
     */
    public final void showRedPacket(RedPacket redPacket) {

        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();

        if (currentActivity == null) {
            return;
        }

        MLog.i("红包收到id: " + redPacket.getId() );

        if (redPacket.isSystemRedPacket()) {
            SystemRedPacketDialog redPacketDialog = new SystemRedPacketDialog(currentActivity,redPacket);
            redPacketDialog.show();
            return;
        }

        if (!canShowRedPacket(redPacket)) {
            return;
        }

        if (redPacket.isUserRedPacket() || redPacket.isSendRedPacket()) {
            RedPacketDialog redPacketDialog = new RedPacketDialog(currentActivity,redPacket);
            redPacketDialog.show();
        }
    }

    /**
     * Expects giftAnimationController to be set, which holds when it runs from that controller's
     * end listener. The shared container from AudioManager is preferred over the activity layout.
     */
    public final void ensureGiftContainer() {
        // 优先使用 AudioManager 中的共享容器
        if (AudioManager.getInstance().getGiftContainer() != null) {
            // 重新附加到共享容器
            giftAnimationController.attachTo(AudioManager.getInstance().getGiftContainer());
        } else {
            // 共享容器不存在，回退到原有逻辑
            AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
            if (currentActivity == null) return;
            
            ViewGroup rootView = currentActivity.findViewById(android.R.id.content);
            ViewGroup container = rootView.findViewById(R.id.rl_gift_container);
            if (container == null) {
                // Inflated without a parent, so the layout root's own params are not applied;
                // explicit pixel sizes from DisplayHelper are passed to addView instead.
                container = (ViewGroup) LayoutInflater.from(currentActivity)
                        .inflate(R.layout.layout_gift_contain, null);
                rootView.addView(container,
                        new ViewGroup.LayoutParams(DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels()));
            }
            giftAnimationController.attachTo(container);
            
            // 将顶层视图置于最前
            View topView = getRootTopView();
            // Keeps the root top view above a gift container that was just added.
            if (topView != null) {
                topView.bringToFront();
            }
        }
    }

    /**
     * Stores language choice 0, then pushes the language read back from storage into HTTPCaller's
     * common lang field; nothing happens without a current activity.
     */
    public final void resetLanguage(){
        //退出时重置所选语言
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if(currentActivity != null){
            LocalManageUtil.saveSelectLanguage(currentActivity,0);
            String lang = LocalManageUtil.getLocalSaveLanguage(currentActivity);
            HTTPCaller.Instance().updateCommonField("lang",lang);
        }
    }

    @Override
    public void logout(String logout_msg, String logout_title) {
        // Steps run in this order: parent logout, language reset, login flag off, socket closed,
        // then user data cleared.
        super.logout(logout_msg, logout_title);
        resetLanguage();
        BaseRuntimeData.getInstance().setLoginStatus(false);
        SocketHelper.getInstance().close();
        clearUserData();
    }

    /**
     * The default lets every gift that is not a scene gift animate; a subclass returning true
     * stops showGiftAnimation before the gift is modified.
     */
    public boolean interceptGiftAnimation(Gift gift) {
    	// 子类可以重写此方法来拦截当前需要进行的礼物动画
        return false;
    }

    /**
     * The activity is checked and captured when this is called. The RingGiftView with id
     * fl_ring_gift is built and added to its content view later, on the shared executor, and each
     * call adds another view.
     */
    public synchronized void showRingAnimation(String url, boolean isMyReceive, boolean isVedio){
        MLog.e("ring", "showAccostAnimation " + isMyReceive);

        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();

        if (!Util.isActivityUseable(activity)) {
            return;
        }
        ExecutorHolder.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                RingGiftView gifView = new RingGiftView(activity);
                gifView.setId(R.id.fl_ring_gift);
                gifView.setReceiver(isMyReceive);
                rootView.addView(gifView);

                MLog.i("morgan","图片url:"+url);

                gifView.setImageUrl(url);
            }
        });
    }

    public synchronized void showRingImage(String url, boolean isMyReceive){
        // Image rings pass true as the third argument, while gift custom animations pass false.
        showRingAnimation(url,isMyReceive,true);
    }

}

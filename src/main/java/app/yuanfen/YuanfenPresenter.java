/*
 * Drives a home screen by fetching top menus, banners, a user list, describe text and a polled TV
 * list through ServiceLocator services, then forwarding each result to the YuanfenView given at
 * construction. The constructor registers socket keys "chat" and "interaction", and onDestroy
 * unregisters them, so onMessage can turn pushed messages into view calls or integer EventBus
 * posts. Speed-dating calls chain: closeThenJoin closes and then calls joinSpeedDating, and
 * closeAndReload closes a pair and then reloads the throw-ball info. pollTelevisions and
 * startCountdown call each other at ten-second intervals until the static pollingEnabled flag is
 * cleared or a reply stops the cycle.
 */
package app.yuanfen;

import socket.MentionHelper;
import socket.SocketHelper;

import app.chat.TimeFormatUtil;

import widget.BaseView;
import com.app.presenter.BasePresenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import app.api.AppDataApi;
import app.api.DialogApi;
import app.api.GroupChatRequests;
import app.api.ServiceLocator;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TelevisionsListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.util.MLog;
import com.app.util.SPManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import selridex.btr.fpvzp.R;

public class YuanfenPresenter extends BasePresenter  implements MentionHelper {

    /**
     * Stays null until loadDescribe gets an error-free reply.
     */
    private String describe;
    /**
     * Set only by loadBottomBanners; loadBanners passes its list straight to the view without
     * storing it.
     */
    private List<Banner> banners = null;
    /**
     * Accumulates every page returned by pollTelevisions and is never cleared here, so it grows
     * with each non-empty poll.
     */
    private List<Televisions> televisions;
    /**
     * Cursor sent with the next TV request: the id of the last item of the latest non-empty page,
     * or null before the first one.
     */
    private String lastTelevisionId;
    /**
     * Null until loadTopMenus receives a non-null list; once it is set, later loadTopMenus calls
     * return at once, and getTabMenu and the top-menu adapter read from it.
     */
    private List<TabMenu> tabMenus;
    private YuanfenView view;
    private DialogApi speedDatingService;
    private GroupChatRequests groupChatApi;
    private AppDataApi homeService;

    /**
     * Written by joinSpeedDating when the reply is -301 or a success, and by setTargetUserId.
     */
    private String targetUserId; // 存储目标接收者ID

    /**
     * At most one live timer: startCountdown cancels the old one before replacing it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Static, so every instance shares it; both pollTelevisions and the timer's onFinish check it,
     * and clearing it stops the polling cycle at either point.
     */
    public static boolean pollingEnabled = true;
    public CountDownTimer getCountDownTimer(){
        return countDownTimer;
    }

    public YuanfenPresenter(YuanfenView yuanfenView) {
        this.view = yuanfenView;
        televisions = new ArrayList<>();
        groupChatApi = ServiceLocator.messageApi();
        homeService = ServiceLocator.callApi();
        speedDatingService = ServiceLocator.dialogApi();
        ServiceLocator.messageApi();

        // Registration is keyed by this class, which is the same key onDestroy passes to
        // unregister.
        SocketHelper.getInstance().register(YuanfenPresenter.class, "chat", true, this);
        SocketHelper.getInstance().register(YuanfenPresenter.class, "interaction", false, this);
    }

    public List<TabMenu> getTabMenus() {
        return tabMenus;
    }

    public TabMenu getTabMenu(int index) {
        // Uses List.get, so an index outside the loaded menus throws IndexOutOfBoundsException.
        return tabMenus.get(index);
    }

    public void loadTopMenus() {
        // The menus are fetched once; a list that is already loaded is reused.
        if (tabMenus != null) {
            return;
        }
        homeService.fetchAppMenus("home_top_nav", new RequestDataCallback<AppMenusP>() {

            @Override
            public void dataCallback(AppMenusP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (!p.isSuccess()) {
                    return;
                }
                // A reply without a menu list leaves tabMenus null, so the next call requests
                // again.
                if (p.getApp_menus() != null) {
                    tabMenus = p.getApp_menus();
                    view.showTopMenus(tabMenus);
                }

            }
        });
    }

    public void openTabMenu(TabMenu data) {
        view.openMenu(data);
    }

    public void loadBanners() {
        // Banners from this request are shown but not stored; a nonzero error shows its reason as
        // a toast.
        homeService.fetchHomeBanners(new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP p) {
                if (!checkCallbackData(p, false)) {
                    return;
                }
                if (p.getError() == 0) {
                    view.showBanners(p.getBanners());
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    public void loadBottomBanners(final String position) {
        // The position is echoed back to the view so it knows which slot the list is for; failures
        // are only logged.
        homeService.fetchBanners(position, new RequestDataCallback<BannerListP>(this) {
            @Override
            public void dataCallback(BannerListP p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (p.getError() == 0) {
                    banners = p.getBanners();
                    view.showBottomBanners(p.getBanners(), position);

                } else {
                    MLog.w("home_bottom_banner", p.getError_reason());
                }
            }
        });
    }

    public void loadUserList() {
        view.showProgress(R.string.loading, false, true);
        // Uses the shared userListCallback field, which ends the progress with requestDataFinish.
        ServiceLocator.recommendApi().fetchUserList(userListCallback);
    }

    private RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, this) {

        @Override
        public void dataCallback(UserListP p) {
            // No checkCallbackData filter here: the reply goes straight to showUserList, then
            // requestDataFinish runs.
            view.showUserList(p);
            view.requestDataFinish();
        }

    };

    @Override
    public void onStatusChanged(int index) {
    }

    @Override
    public void onMessage(String key, List messages) {
        // A null batch is ignored for both keys.
        if (messages == null) {
            return;
        }
        if ("chat".equals(key)) {
            List<ChatMsgDM> chatMsgDms = messages;
            // showBirthday is called once for each message with isOpenVip, so a batch with two
            // such messages calls it twice.
            for (ChatMsgDM chatMsg : chatMsgDms) {
                if (chatMsg.isOpenVip()) {
                    view.showBirthday();
                }
            }
        } else if (TextUtils.equals(key, "interaction")) {
            // Only the first element of an interaction batch is read; a close-throw-ball flag
            // takes precedence over the newbie-guide flag.
            InterAction interAction = (InterAction) messages.get(0);
            if (interAction.isCloseThrowBall()) {
                EventBus.getDefault().post(21);
            } else if (interAction.isCloseNewbieTaskGuide()) {
                view.showNewbieGuide();
            }
        }
    }

    public void joinSpeedDating(String targetId) {

        speedDatingService.requestSpeedDating(targetId, new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating p) {
                // A null reply posts event 6 and lets checkCallbackData handle it before
                // returning.
                if (p == null) {
                    EventBus.getDefault().post(6);
                    checkCallbackData(p, true);
                    return;
                }
                // Error code -301 keeps the target id and asks the view for a close dialog tagged
                // "close_throw_ball", so the user can close the current match first.
                if (p.getError_code() == -301) {
                    targetUserId = targetId;  //存储目标接收者ID
                    view.showCloseDialog("close_throw_ball", p.getError_reason());
                } else {
                    if (p.isGeneralError()) {
                        view.showToast(p.getError_reason());
                    } else if (p.getTip_popup() != null) {
                        getRouter().showTipPopup(p.getTip_popup());
                    } else {
                        targetUserId = targetId;
                        // The reply is stored as temp data under "speed_dating_obj" before the
                        // route opens, so it is in place when openSpeedDating runs.
                        getAppController().putTempData("speed_dating_obj", p);
                        getRouter().openSpeedDating(targetId);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and released so no onFinish calls pollTelevisions after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null; // 清除引用
        }
        SocketHelper.getInstance().unregister(YuanfenPresenter.class);
    }


    public List<Banner> getBanners() {
        return banners;
    }

    public List<Televisions> getTelevisions() {
        return televisions;
    }

    public Televisions getTelevision(int position) {
        return televisions.get(position);
    }


    public void loadDescribe() {
        // The "check" action fetches the describe text; an error-free reply with a non-empty
        // dialog id also posts event 20, and errors are only logged.
        ServiceLocator.dialogApi().requestThrowBallInfo("check", new RequestDataCallback<ThrowBallDialogInfo>(this) {
            @Override
            public void dataCallback(ThrowBallDialogInfo p) {
                if (!checkCallbackData(p, false)) {
                    return;
                }
                if (p.isErrorNone()) {
                    describe = p.getDescribe();
                    if (!TextUtils.isEmpty(p.getDialog_id())) {
                        EventBus.getDefault().post(20);
                    }
                } else {
                    MLog.e("wangwu",p.getError_reason());
                }
            }
        });
    }

    public void loadThrowBallInfo() {
        // An empty action string is sent, and the reply goes to the shared throwBallCallback.
        ServiceLocator.dialogApi().requestThrowBallInfo("", throwBallCallback);
    }

    /**
     * 匹配
     */
    public void closeThenJoin(String uid) {
        // Sends the "close" action first; only an error-free reply posts 21 and then calls
        // joinSpeedDating with the same uid, otherwise event 6 is posted. requestDataFinish runs
        // before the check, so progress ends on every reply.
        ServiceLocator.dialogApi().requestSpeedDatingAction("close", new RequestDataCallback<BaseProtocol>(this) {

            @Override
            public void dataCallback(BaseProtocol p) {
                view.requestDataFinish();
                if (!checkCallbackData(p, false)) {
                    return;
                }
                if (p.isErrorNone()) {
                    EventBus.getDefault().post(21);
                    joinSpeedDating(uid);
                } else {
                    EventBus.getDefault().post(6);
                }


            }
        });
    }

    /**
     * Success posts 20 and then 6 before showing the dialog. Codes -302 and -303 ask the view for
     * close dialogs tagged "close_video_speed" and "close_voice_speed"; any other error posts 6
     * and shows a toast.
     */
    private RequestDataCallback throwBallCallback = new RequestDataCallback<ThrowBallDialogInfo>(this) {
        @Override
        public void dataCallback(ThrowBallDialogInfo p) {
            if (!checkCallbackData(p, false)) {
                return;
            }
            if (p.isErrorNone()) {
                EventBus.getDefault().post(20);
                EventBus.getDefault().post(6);
                getRouter().showThrowBallDialog(p);
            } else {
                if (p.getError_code() == -302) {
                    view.showCloseDialog("close_video_speed", p.getError_reason());
                } else if (p.getError_code() == -303) {
                    view.showCloseDialog("close_voice_speed", p.getError_reason());
                } else {
                    EventBus.getDefault().post(6);
                    view.showToast(p.getError_reason());
                }
            }
        }
    };

    public String getDescribe() {
        return describe;
    }

    /**
     * 关闭速配,并重新加载抛绣球信息
     */
    public void closeAndReload(String targetId) {
        // Closes the pair with the target; on error 0 it calls loadThrowBallInfo, so the chain
        // ends in throwBallCallback.
        ServiceLocator.dialogApi().requestSpeedDatingPair(targetId, "close", new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating p) {
                view.requestDataFinish();
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (p.getError() == 0) {
                    loadThrowBallInfo();
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * 关闭速配
     */
    public void closeSpeedDating(final String targetId) {

        // Same close request as closeAndReload, but a success only tells the view which target was
        // closed.
        speedDatingService.requestSpeedDatingPair(targetId, "close", new RequestDataCallback<SpeedDating>(false, true) {
            @Override
            public void dataCallback(SpeedDating p) {
                view.requestDataFinish();
                if (!checkCallbackData(p, false)) {
                    return;
                }
                if (p.getError() == 0) {
                    view.onSpeedDatingClosed(targetId);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }


    //设置速配目标用户ID
    public void setTargetUserId(String targetId) {
        this.targetUserId = targetId;
    }

    /**
     * 加载电视台
     */
    public void pollTelevisions() {
        // When polling is disabled this returns without scheduling anything, so the cycle stays
        // stopped until called again.
        if (!pollingEnabled) return;
        loading = true;
        // loading stays true until the data callback below clears it.
        homeService.fetchTelevisions(lastTelevisionId, new RequestDataCallback<TelevisionsListP>(false, false, this) {

            @Override
            public void dataCallback(int tag, TelevisionsListP p) {
                super.dataCallback(tag, p);
                int status = tag;
                // A tag of -1 schedules another attempt in 10 seconds, so a failed request does
                // not end the polling.
                if (status == -1) {
                    MLog.d("snn", "televisions dataCallback  status :" + status);
                    startCountdown(10); // 请求失败后, 倒数10秒,然后继续请求消息
                }
            }

            @Override
            public void dataCallback(TelevisionsListP p) {
                loading = false;
                if (!checkCallbackData(p, false)) {
                    return;
                }

                if (p.getError() == 0) {
                    if (p.getTelevisions() != null && !p.getTelevisions().isEmpty()) {
                        // For a page with ids 5, 6 and 9, lastTelevisionId becomes "9" and the
                        // next poll starts from there.
                        lastTelevisionId = String.valueOf(p.getTelevisions().get(p.getTelevisions().size() - 1).getId());

                        televisions.addAll(p.getTelevisions()); // 更新总列表
                        view.onTelevisionsLoaded(); // 通知UI更新
                    }
                    // Only an error-free reply reschedules; a nonzero error shows a toast and
                    // schedules nothing, and a reply rejected by checkCallbackData returns before
                    // this line, so in both cases polling halts.
                    startCountdown(10); // 请求成功后开始倒计时10秒
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * 请求群聊
     */
    public void sendGroupChat(String recieverId, String message) {
        // Sends the receiver id and message; a successful reply is passed to the router to open
        // the group chat.
        groupChatApi.loadGroupInfo(recieverId, message, new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat p) {
                if (!checkCallbackData(p, true)) {
                    return;
                }
                if (p.isSuccess()) {
                    getRouter().openGroupChat(p);
                } else {
                    view.showToast(p.getError_reason());
                }
            }
        });
    }

    /**
     * 启动倒计时
     */
    public void startCountdown(long seconds) {
        // Cancelling first keeps a single timer; otherwise two timers could each call
        // pollTelevisions.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With seconds = 10 this runs 10000 ms in 1000 ms ticks; onTick does nothing, so only
        // onFinish matters.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // The flag is checked again at the end, so clearing pollingEnabled during the
                // countdown stops the cycle without another request.
                if (!pollingEnabled) {
                    getCountDownTimer().cancel();
                    countDownTimer = null;
                }else{
                    pollTelevisions(); // 自动刷新列表
                }
            }
        }.start();
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void markBirthdayShown() {
        SPManager spManager = SPManager.getInstance();
        String date = TimeFormatUtil.getCurrentDate();
        // The key joins "birthday", the user id and the current date, so the flag is per user and
        // per day; hasShownBirthday must build the same key.
        spManager.putBoolean("birthday" + getUser().getId() + date, true);
    }


    public boolean hasShownBirthday() {
        SPManager spManager = SPManager.getInstance();
        String date = TimeFormatUtil.getCurrentDate();
        // Defaults to false when no flag is stored for this user and today's date.
        boolean hadShow = spManager.getBoolean("birthday" + getUser().getId() + date, false);
        return hadShow;
    }



    /**
     * Set to true when pollTelevisions starts a request and back to false in its data callback.
     */
    private boolean loading;

    /** Whether the TV ticker's request is under way. */
    public boolean isLoading() {
        return loading;
    }

    /** The server's settings for the app, kept since the start. */
    public com.app.model.protocol.ClientConfigP getClientConfig() {
        // Reads the clientConfig field of the RuntimeData singleton on every call rather than
        // keeping a copy.
        return com.app.model.RuntimeData.getInstance().clientConfig;
    }

    public com.app.model.protocol.bean.User getUserInfo() {
        return getUser();
    }
}

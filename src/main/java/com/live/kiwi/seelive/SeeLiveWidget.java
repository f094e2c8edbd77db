/*
 * Shows a vertically swipeable list of live rooms, taken from a shared store, and watches one room
 * at a time. A ViewPager2 page change sets the current index. loadRoom then hides the old page,
 * clears the chat views, quits the previous room and asks the presenter to enter the new one. The
 * presenter answers through onRoomChanged, which copies the fresh data into currentRoom, binds the
 * bar, chat input and guides, and joins the host's video channel through AgoraManager once plugins
 * are ready. currentRoom, currentIndex, selectedPosition, pageHolder and the two cover views tie
 * the page, scroll, presenter and engine callbacks together. An incoming call pauses the room by
 * leaving the channel, and onResume reloads the room afterwards.
 */
package com.live.kiwi.seelive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenFrameLayout;
import com.app.activity.BaseWidget;
import com.app.calldialog.CallDialogManager;
import com.app.calldialog.callback.CallCallback;
import com.app.calldialog.dialog.CurrentCallDialog;
import com.app.controller.AppController;
import com.app.controller.AppStore;
import com.app.dialog.ConfirmDialog;
import com.app.executor.TaskExecutor;
import com.app.helper.StatusBarHelper2;
import com.app.listener.ViewClickListener;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.User;
import com.app.plugin.PluginB;
import com.app.plugins.PluginManager;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.share.ShareHelper;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.app.views.GiftView;
import com.app.xagora.AgoraEventCallback;
import com.app.xagora.AgoraJoinParam;
import com.app.xagoravideo.AgoraManager;
import com.kaisengao.likeview.like.KsgLikeView;
import com.live.kiwi.R;
import com.live.kiwi.card.UserCardDialog;
import com.live.kiwi.dialog.ExitRoomDialog;
import com.live.kiwi.dialog.LiveCallDialog;
import com.live.kiwi.dialog.MoreMenuDialog;
import com.live.kiwi.dialog.RoomInfoDialog;
import com.live.kiwi.liveonlineuser.LiveOnlineUserDialog;
import com.live.kiwi.views.StationGiftView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torviren.livemessage.adapter.RoomChatAdapter;
import com.torviren.livemessage.views.RoomChatView;
import com.torviren.livemessage.views.VipChatView;
import com.bravatro.kiwi.gift.GiftSender;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间
 */
public class SeeLiveWidget extends BaseWidget implements CallCallback, AgoraEventCallback, RoomView {

    /**
     * The room being watched. It is the element of liveRooms' list at currentIndex itself, so
     * copyRoomInfo's updates also show up in that list.
     */
    private Room currentRoom;
    /**
     * Index into liveRooms' list and the pager. It starts at the store's select index and is
     * changed by page selection and by station-gift jumps.
     */
    protected int currentIndex = 0;
    private UserCardDialog userCardDialog;
    /**
     * Holder of the pager page that currently shows the room's views. loadRoom switches it, and
     * most presenter callbacks skip their work while it is null.
     */
    private RoomPagerAdapter.PageHolder pageHolder;
    /**
     * Message of the last full-room dialog. While it is non-empty, returning to the widget in
     * onResume finishes it.
     */
    private String pendingMessage;
    /**
     * Time in milliseconds of the last loadRoom. tryExit measures watch time from it.
     */
    private long enterTime;
    /**
     * Image loader created in getPresenter and used to draw image-type guides.
     */
    protected ImageLoader roomPresenter;
    /**
     * Created once and reused; each showOnlineUsers call reloads its user list.
     */
    private LiveOnlineUserDialog onlineUserDialog;
    /**
     * Reused by showTipDialog for room notices and forbidden texts, with only its content
     * replaced.
     */
    private ConfirmDialog tipDialog;
    /**
     * When true, a late plugin-ready callback in checkEnvAndJoin does not retry joining.
     */
    private boolean isCancelled = false;

    /**
     * Set by pauseForCall when a call takes over the screen. onResume then shows the cover and
     * reloads the room, and resumeCallDialog reads it to decide whether to show the call dialog.
     */
    private boolean needRejoinCall = false;
    /**
     * Room list handed over through AppStore. If it is absent the widget finishes at creation, and
     * it is cleared in onDestroy.
     */
    private LiveRoomP liveRooms;
    /**
     * Latest call data from CallDialogManager. The accept and reverse callbacks update it in place
     * before pausing for the call.
     */
    private AgoraDialog agoraCall;

    // 直播间加载中
    private boolean isLoadingRoom = false;

    /**
     * Set by restoreVideoLayout when the pager is still scrolling. The idle callbacks of the pager
     * and its RecyclerView then call restoreVideoLayout again.
     */
    private boolean pendingFadeOut = false;
    /**
     * Captured in leaveRoom and reset in loadRoom. While true, onResume only resumes the
     * presenter's room and skips the rest of its work.
     */
    private boolean isBack = false;

    /**
     * Guards startRecommendCountdown so that a second timer never starts while one is running. It
     * is cleared on finish, on hide and on destroy.
     */
    private boolean isRecommendCounting = false;

    public SeeLiveWidget(Context context) {
        super(context);
    }

    public SeeLiveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeeLiveWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the layout, fetches the room list from AppStore and finishes at once when there is
     * none. The EventBus registration and view setup happen only after that check.
     */
    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.see_live_widget);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        liveRooms = (LiveRoomP) AppStore.getInstance()
            .getData("live_rooms", true);

        if (liveRooms == null) {
            finish();
            return;
        }
        // The page the user picked before opening the widget becomes the first room shown.
        currentIndex = liveRooms.getSelectIndex();
        EventBus.getDefault()
            .register(this);
        initViews();
    }

    /**
     * The pager's internal list. loadRoom looks up page views in it by position.
     */
    protected RecyclerView recyclerView;
    /**
     * Finds every view, wires the pager and its scroll listener, and schedules the first room
     * load. It also records the video layout's starting scroll offsets, which restoreVideoLayout
     * scrolls back to.
     */
    protected void initViews() {
        recommendHotLayout = (AnsenFrameLayout) findViewById(R.id.fl_recommend_hot);
        recommendHotProgress = (CircularProgressBar) findViewById(R.id.cpb_recommend_hot_progress);
        liveVideoLayout = (FrameLayout) findViewById(R.id.fl_live_video);
        // These are the offsets the video layout returns to after a swipe has moved it.
        scrollX = liveVideoLayout.getScrollX();
        scrollY = liveVideoLayout.getScrollY();
        rechargeGuideView = (SVGAImageView) findViewById(R.id.svga_first_recharge_guide);

        viewPager = (ViewPager2) findViewById(R.id.vp2);
        //设置适配器
        setAdapter(viewPager);
        // A ViewPager2's first child is its internal RecyclerView. Its scroll events let the video
        // layout slide along with the pages.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.addOnScrollListener(scrollListener);

        // Turns off the overscroll glow at the first and last rooms.
        viewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        stationGiftView = (StationGiftView) findViewById(R.id.station_giftView);
        stationGiftView.canClick = true;
        stationGiftView.setCallBack(stationGiftCallback);

        // Posted so that it runs after the first layout, when the pager items exist. For index 0
        // the pager is already on that item, so the room is loaded directly. Any other index goes
        // through setCurrentItem, and the page callback then loads it.
        post(new Runnable() {
            @Override
            public void run() {
                if (currentIndex == 0) {
                    loadRoom(currentIndex);
                } else {
                    viewPager.setCurrentItem(currentIndex, false);
                }
            }
        });

        // Shows the swipe guide overlay. Tapping the tip or finishing the first scroll hides it
        // and marks it as shown.
        if (presenter.needShowGuide()) {
            setVisibility(R.id.view_trans_bg, View.VISIBLE);
            setVisibility(R.id.iv_tip, View.VISIBLE);

        }

        inputFakeView = (TextView) findViewById(R.id.item_inputbox_fake);

        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        chatInput.setCallback(chatInputCallback);

        roomChatView = (RoomChatView) findViewById(R.id.roomChatView);
        vipChatView = (VipChatView) findViewById(R.id.ll_vip_message);

        // 发送仙豆图标
        sendGiftButton = (ImageView) findViewById(R.id.iv_send_gift);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        moreViewContainer = (LinearLayout) findViewById(R.id.more_view_container);
        giftView = (GiftView) findViewById(R.id.giftview);

        likeView = (KsgLikeView) findViewById(R.id.live_view);
        likeView.a(heartImages);

        // Done last so that the video container has its full size before any video is attached.
        adjustVideoLayout();
    }

    /**
     * Builds the adapter over the same liveRooms object the widget changes. Rooms inserted by the
     * station-gift jump appear after notifyDataSetChanged.
     */
    public void setAdapter(ViewPager2 vp) {
        pagerAdapter = new RoomPagerAdapter(liveRooms, getActivity(), presenter);
        vp.setAdapter(pagerAdapter);
        pagerAdapter.bindViewPager(viewPager);
    }

    /**
     * The gift panel is initialised after creation, once the activity reference used by init is
     * set.
     */
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        if (giftView != null) {
            giftView.init(mActivity, -1, "live", true);
        }
    }

    /**
     * All clicks go to one listener that dispatches on view id. The gift and chat views get their
     * own callbacks when they exist.
     */
    @Override
    protected void addViewAction() {
        setViewOnClick(sendGiftButton, viewClickListener);
        setViewOnClick(menuButton, viewClickListener);
        setViewOnClick(shareButton, viewClickListener);
        setViewOnClick(inputFakeView, viewClickListener);
        setViewOnClick(sendGiftButton, viewClickListener);
        setViewOnClick(R.id.iv_tip, viewClickListener);
        setViewOnClick(R.id.svga_first_recharge_guide, viewClickListener);
        if (giftView != null) {
            giftView.setCallback(giftCallback);
        }
        if (roomChatView != null) {
            roomChatView.setRoomChatViewCallback(chatClickCallback);
        }
        setViewOnClick(recommendHotLayout, viewClickListener);
    }

    /**
     * The order matters here. A back-flagged return only resumes the room. A pending full-room
     * message closes the widget. After a call, the cover is shown and the room reloads 500 ms
     * later. Finally swiping is re-enabled and this widget takes back the call-dialog callback
     * that resumeCallDialog cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isBack) {
            presenter.resumeRoom();
            return;
        }
        if (!TextUtils.isEmpty(pendingMessage)) {
            finish();

        }

        if (needRejoinCall) {
            setVisibility(offlineView, View.VISIBLE);
            postDelayed(() -> reloadCurrentRoom(), 500);
        }
        needRejoinCall = false;

        viewPager.setUserInputEnabled(true);
        CallDialogManager.getInstance()
            .setCallback(this);
    }

    /**
     * Reloads the room at the current index. It runs after a call, once the widget resumes.
     */
    private void reloadCurrentRoom() {
        loadRoom(currentIndex);
    }

    /**
     * 获取房间信息
     */
    public void loadRoom(int roomPosition) {
        // checkReady reports whether the plugin environment is ready. If it is not, the progress
        // shows and the callback calls loadRoom again with the same position once a non-null
        // plugin arrives.
        boolean isready = PluginManager.getInstance()
            .checkReady(new RequestDataCallback() {
                @Override
                public void dataCallback(Object object) {
                    onPluginReady((PluginB)object);
                }

                public void onPluginReady(PluginB plug) {
                    if (plug != null) {
                        loadRoom(roomPosition);
                    }
                }
            });
        if (!isready) {
            showProgress();
            return;
        }
        hideProgress();
        setVisibility(R.id.tv_toast_tip, View.GONE);
        // Returns quietly for an empty list or an out-of-range position. For example, position 5
        // in a list of 5 rooms loads nothing.
        if (recyclerView == null || liveRooms == null) {
            return;
        }
        if (liveRooms.getRooms() == null) {
            return;
        }
        if (roomPosition < 0 || roomPosition >= liveRooms.getRooms().size()) {
            return;
        }

        // Cleared so that a later onResume runs its full path for this room.
        isLoadingRoom = true;
        isBack = false;
        // The page view is null until the pager has laid out that position. In that case the load
        // is retried every 2 ms, always with currentIndex rather than the requested position.
        View itemView = recyclerView.getLayoutManager()
            .findViewByPosition(roomPosition);
        if (itemView == null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    MLog.e("live", "postDelayed itemView == null");
                    loadRoom(currentIndex);
                }
            }, 2);
            return;
        }
        // The previous page is hidden and the chat cleared before the new page's holder is taken
        // from the item view's tag and shown. This keeps chats from one room out of the next.
        if (pageHolder != null) {
            pageHolder.onPageHidden();

        }
        resetChatViews();
        pageHolder = ((RoomPagerAdapter.PageHolder)itemView.getTag());
        if (pageHolder != null) {
            pageHolder.onPageShown();
        }
        showChatViews();
        // The new page's cover becomes the one that restoreVideoLayout hides once video is in
        // place and that a host-offline event shows.
        offlineView = pageHolder.coverView;
        // The previous room is quit only when one was loaded. This also hides its recommend-hot
        // button and stops its countdown.
        if (currentRoom != null) {
            presenter.quitRoom(false);
            hideRecommendHot();
        }
        AppController.getInstance()
            .resetLiveRoom();
        // Taken from the list by reference, so later field copies in copyRoomInfo update the list
        // entry too.
        currentRoom = liveRooms.getRooms()
            .get(roomPosition);
        if (giftView != null) {
            giftView.setUserId(currentRoom.getUser_id());
        }
        // The room is entered only for a positive host id. The presenter's answer arrives in
        // onRoomChanged.
        if (presenter != null && currentRoom.getUser_id() > 0) {
            presenter.enterRoom(currentRoom.getUser_id());

        }

        // Starts the watch timer that tryExit compares with the follow-guide time.
        enterTime = System.currentTimeMillis();
    }

    /**
     * Applies a room update from the presenter. Ended and kick-out states return early. Otherwise
     * the data is merged into currentRoom, the video channel is joined, and the bar, input, guides
     * and notices are refreshed for the new state.
     */
    @Override
    public void onRoomChanged(Room room) {
        if (room == null) {
            return;
        }
        if (currentRoom == null) {
            return;
        }
        //当房间状态为关播时
        if (room.isLiveEnd()) {
            // When the room list came from a client URL, leaving opens the live-end screen and
            // closes the widget. Otherwise the end view is shown on the page itself and chat is
            // hidden.
            if (liveRooms != null && liveRooms.isFromClientUrl()) {
                leaveRoom();
            } else {
                pageHolder.liveEndView.show();
                pageHolder.liveEndView.setEndRoom(room);
                moreViewContainer.setVisibility(View.GONE);
                roomChatView.setVisibility(View.GONE);
            }
            return;
        }
        //被踢出直播间
        if (room.isIs_kick_out() || room.isKickOut()) {
            // After a kick-out the reason is shown and the widget closes one second later, which
            // leaves time to read it.
            presenter.getRouter()
                .showMessage(room.getError_reason());

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);

            return;
        }
        // The new id is also stored as room_id, which the gift panel reads as its option id, and
        // is passed to the presenter before joining the channel.
        copyRoomInfo(room);
        currentRoom.setRoom_id(room.getId());
        presenter.setRoomId(room.getId());
        checkEnvAndJoin(currentRoom, liveVideoLayout);
        pageHolder.liveEndView.hide();
        //推荐热门信息
        showRecommendHot(room.getRecommend_hot());

        // showToastTip also mutes the host's video and audio. A later system chat message unmutes
        // them.
        if (room.isLiveLeave()) {
            //当房间状态为暂离时
            showToastTip(room.getDescribe(), room);

        }
        // The forbidden dialog appears only when there is text to show.
        if (room.isForbidden() && !(TextUtils.isEmpty(room.getForbidden_text()))) {
            showTipDialog(room.getForbidden_text());
        }
        // The recharge guide is shown only when it has a file URL. Image guides are drawn by the
        // image loader, and the guide view is hidden whenever there is no URL.
        if (rechargeGuideView != null && room.getGuide() != null && !TextUtils.isEmpty(room.getGuide()
            .getFile_url())) {
            if(room.getGuide().isImage()){
                roomPresenter.displayImage(room.getGuide().getFile_url(), rechargeGuideView);
            }else {
                rechargeGuideView.a(room.getGuide().getFile_url());
            }
            setVisibility(rechargeGuideView, View.VISIBLE);
        } else {
            setVisibility(rechargeGuideView, View.GONE);
        }
        // The chat input is reset for every room, including its switch button, panel and fast
        // messages from the update.
        roomChatView.setRoom(room);
        chatInput.setHint("来撩Ta呀~", room.getFlying_price_text());
        chatInput.setHaveSwitchButton(true);
        chatInput.setCanOpenUEPanelView(true);
        chatInput.setSendEnabled(true);
        chatInput.setHaveUsefulExpressions(room.getFast_messages());
        // The second argument false is passed to bindRoom here, as in the follow and unfollow
        // paths.
        pageHolder.liveBar.bindRoom(room, false);
        // The page's tag icon comes from the room's tag info.
        pageHolder.tagView.setIcon(room.getTag_info()
            .getIcon());
        //更新 livebar
        StatusBarHelper2.getInstance()
            .update(mActivity, pageHolder.liveBar);
    }

    /**
     * Copies selected fields into the existing currentRoom instead of replacing it, so the shared
     * list entry stays the same object. Fields not listed here, such as room_id, keep their
     * values. Nothing happens if either room is null.
     */
    private void copyRoomInfo(Room newRoom) {
        if (currentRoom != null && newRoom != null) {
            currentRoom.setId(newRoom.getId());
            currentRoom.setStatus(newRoom.getStatus());
            currentRoom.setDuration_text(newRoom.getDuration_text());
            currentRoom.setDiamond_amount(newRoom.getDiamond_amount());
            currentRoom.setUser_num(newRoom.getUser_num());
            currentRoom.setOnline_user_num(newRoom.getOnline_user_num());
            currentRoom.setUser_id(newRoom.getUser_id());
            currentRoom.setNickname(newRoom.getNickname());
            currentRoom.setAvatar_url(newRoom.getAvatar_url());
            currentRoom.setFollowing(newRoom.isFollowing());
            currentRoom.setLive_level_info(newRoom.getLive_level_info());
            currentRoom.setFortune_level_info(newRoom.getFortune_level_info());
            currentRoom.setNoble(newRoom.isNoble());
            currentRoom.setNoble_icon_url(newRoom.getNoble_icon_url());

            currentRoom.setTag_info(newRoom.getTag_info());
            currentRoom.setIs_operator(newRoom.isIs_operator());
            currentRoom.setPoster_url(newRoom.getPoster_url());
            currentRoom.setViolations_description(newRoom.getViolations_description());

            currentRoom.setChannel_no(newRoom.getChannel_no());
            currentRoom.setToken(newRoom.getToken());
            currentRoom.setCdn_url(newRoom.getCdn_url());
            currentRoom.setIs_kick_out(newRoom.isIs_kick_out());
            currentRoom.setSystem_notice(newRoom.getSystem_notice());
            currentRoom.setFast_messages(newRoom.getFast_messages());
            currentRoom.setForbidden(newRoom.isForbidden());
            currentRoom.setDescribe(newRoom.getDescribe());
            currentRoom.setReport_time(newRoom.getReport_time());
            currentRoom.setCloser_guide_time(newRoom.getCloser_guide_time());
            currentRoom.setFlying_price_text(newRoom.getFlying_price_text());
            currentRoom.setGuide(newRoom.getGuide());

            currentRoom.setRecommend_hot(newRoom.getRecommend_hot());
            currentRoom.setPraise_interval_time(newRoom.getPraise_interval_time());
            currentRoom.setPraise_interval_number(newRoom.getPraise_interval_number());

        }
    }

    /**
     * For an ended room it shows the page's end view and hides chat. For any other error it only
     * toasts the reason.
     */
    @Override
    public void onRoomError(Room room) {
        if (room == null) {
            return;
        }
        //当房间状态为关播时
        if (room.isLiveEnd()) {
            pageHolder.liveEndView.show();
            pageHolder.liveEndView.setEndRoom(room);
            moreViewContainer.setVisibility(View.GONE);
            roomChatView.setVisibility(View.GONE);
            return;
        }
        showToast(room.getError_reason());

    }

    /**
     * 监听返回按钮,判断是否退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through tryExit, so leaving may first show
        // the follow dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tryExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only a forced close request finishes the widget. Other requests are ignored.
     */
    @Override
    public void onCloseRequested(boolean forced) {
        if (forced) {
            finish();

        }

    }

    /**
     * 超过关注引导时间且未关注主播时弹出退出引导,否则直接退出
     */
    public void tryExit() {
        // The follow dialog appears only when the status is not 1, the watch time exceeds the
        // guide time in seconds, and the host is not followed. For example, a guide time of 30 and
        // 45 s watched gives 45000 > 30000, so the dialog shows. Otherwise the room is quit and
        // the widget closes.
        if (currentRoom != null && currentRoom.getStatus() != 1
                && System.currentTimeMillis() - enterTime > currentRoom.getCloser_guide_time() * 1000
                && !presenter.isFollowing(currentRoom.getUser_id())) {
            //弹窗让他关注用户
            ExitRoomDialog exitRoomDialog = new ExitRoomDialog(getActivity(), currentRoom);
            exitRoomDialog.setCallback(exitDialogCallback);
            exitRoomDialog.show();
        } else {
            presenter.quitRoom(true);
            finish();
        }
    }

    /**
     * Marks the host as followed on the bar, the end view and currentRoom. Only a forced exit goes
     * on to quit the room and close the widget 600 ms later, which leaves the follow state briefly
     * visible.
     */
    @Override
    public void onFollowSuccess(boolean forceExit) {
        if (pageHolder != null) {
            pageHolder.liveBar.onFollowed();
            pageHolder.liveEndView.setFollowing(true);

        }
        if (currentRoom == null) {
            return;
        }
        currentRoom.setFollowing(true);
        if (pageHolder != null) {
            pageHolder.liveBar.bindRoom(currentRoom, false);

        }

        if (!forceExit) {
            return;
        }
        presenter.quitRoom(!forceExit);

        offlineView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 600);
    }

    /**
     * Clears the following flag and writes currentRoom back into the list at currentIndex before
     * rebinding the bar.
     */
    @Override
    public void onUnfollow() {

        if (pageHolder != null) {
            pageHolder.liveEndView.setFollowing(false);

        }

        if (currentRoom != null) {
            currentRoom.setFollowing(false);
            liveRooms.getRooms()
                .set(currentIndex, currentRoom);
            if (pageHolder != null) {
                pageHolder.liveBar.bindRoom(currentRoom, false);

            }
        }
    }

    /**
     * Reads the runtime back flag before finishing, so onResume can take its short path. It then
     * quits the room and opens the live-end screen for the presenter's room id.
     */
    @Override
    public void leaveRoom() {
        isBack = BaseRuntimeData.getInstance()
            .isBack();
        if (chatInput != null) {
            chatInput.hidePanel();
        }
        presenter.quitRoom(false);
        presenter.getRouter()
            .openLiveEnd(presenter.getRoomId(), true);
        finish();
    }

    @Override
    public void showRoomNotice(Room room) {
        if (room == null) {
            return;
        }
        showTipDialog(room.getContent());
    }

    /**
     * One dialog serves every tip. Later calls only replace its content before showing it again.
     */
    private void showTipDialog(String tip) {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(getActivity(), null, tip, getString(R.string.got_it), "");
        } else {
            tipDialog.setContent(tip);
        }
        tipDialog.show();
    }

    /**
     * Full-room dialog, created once. Its cancel button closes the widget.
     */
    private ConfirmDialog vipDialog;

    /**
     * With a room it shows that room's info dialog and stops there. Without a room it shows the
     * full-room dialog, which cannot be dismissed by touch or back. It also stores the message so
     * that coming back to the widget finishes it.
     */
    @Override
    public void showRechargeDialog(String message, String hint, Room room) {
        if (room != null) {
            RoomInfoDialog infoDialog = new RoomInfoDialog(getActivity(), room);
            infoDialog.show();
            return;
        }

        if (vipDialog == null) {
            vipDialog = new ConfirmDialog(getActivity(), "爆满了", message, getString(R.string.live_open_vip), getString(R.string.got_it), hint, vipDialogCallback);
            vipDialog.setCanceledOnTouchOutside(false);
            vipDialog.setCancelable(false);
            vipDialog.setTitleColor(-37693);
        } else {
            vipDialog.setContent(message);
        }
        pendingMessage = message;
        vipDialog.show();
    }

    /**
     * The rank is applied 30 ms later through the bar's own message queue.
     */
    @Override
    public void onRankUpdate(final RoomRank rank) {
        if (pageHolder != null) {
            pageHolder.liveBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageHolder.liveBar.setRank(rank, false);
                }
            }, 30);
        }
    }

    /**
     * Posting to the bar makes the update run on the UI thread and after any pending bar work.
     */
    @Override
    public void updateRoomStatus(final Room room) {
        if (pageHolder != null) {
            pageHolder.liveBar.post(new Runnable() {
                @Override
                public void run() {
                    pageHolder.liveBar.updateRoom(room);
                }
            });
        }
    }

    /**
     * Only a room reported with status 2 opens the live-end screen and closes the widget.
     */
    @Override
    public void onRoomClosed(Room room) {
        if (room != null && room.getStatus() == 2) {
            presenter.getRouter()
                .openLiveEnd(room.getId(), true);
            finish();
        }
    }

    /**
     * Opens the host's card in call mode. A bare User carrying only the host id is enough for the
     * card to load its data.
     */
    @Override
    public void startCallWithHost() {
        if (currentRoom == null) {
            return;
        }
        User user = new User();
        user.setId(currentRoom.getUser_id());
        showUserCardDialog(user, currentRoom.getId(), true, true);
    }

    /**
     * The gift is queued only when it is non-null, but playback is started in every case.
     */
    @Override
    public void onGiftSent(Gift mGift) {
        if (stationGiftView != null && mGift != null) {
            stationGiftView.addGift(mGift);
        }
        stationGiftView.startPlay();
    }

    /**
     * Invitations are always shared as a chat message, not to moments.
     */
    @Override
    public void onInviteShare(InviteShare inviteShare) {
        shareInvite(false, inviteShare);
    }

    @Override
    public void hideRechargeGuide() {
        setVisibility(rechargeGuideView, View.GONE);

    }

    /**
     * Requires WeChat. The share is made only when invite data exists. The icon bitmap loads on a
     * background thread, and sharing happens on the main thread once a non-null bitmap arrives.
     * Without a bitmap nothing is shared.
     */
    private void shareInvite(boolean moments, InviteShare inviteShare) {
        ShareHelper shareHelper = ShareHelper.getInstance(getContext());
        if (!shareHelper.isWechatInstalled()) {
            showToast(R.string.micro_channel_installed);
            return;
        }
        ShareB shareB = new ShareB();
        shareB.setMements(moments);
        if (inviteShare != null) {
            shareB.setShareImg(false);
            shareB.setTitle(inviteShare.getTitle());
            shareB.setUrl(inviteShare.getDownload_url());
            shareB.setContent(inviteShare.getSlogan());
            shareB.setIcon(inviteShare.getIcon_url());
            // 后台下载分享图标,完成后回到主线程分享
            TaskExecutor.getInstance().background().execute(new Runnable() {
                @Override
                public void run() {
                    // Loads the invite icon so it can be attached as the share's compressed
                    // bitmap.
                    AppController.getImageController().loadBitmap(inviteShare.getIcon_url(), false, new RequestDataCallback() {
                        @Override
                        public void dataCallback(Object object) {
                            onBitmapLoaded((Bitmap) object);
                        }

                        public void onBitmapLoaded(Bitmap bitmap) {
                            TaskExecutor.getInstance().mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null && shareB != null) {
                                        shareB.setCompress_bitmap(bitmap);
                                        if (shareHelper != null) {
                                            shareHelper.shareToWechat(moments, shareB);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Clears the chat lists, closes the input panel and hides the more-buttons. It runs on every
     * room switch, on call pause and on destroy.
     */
    public void resetChatViews() {
        setVisibility(moreViewContainer, View.GONE);
        if (chatInput != null) {
            chatInput.hidePanel();
        }
        if (roomChatView != null) {
            roomChatView.clearChats();

        }
        if (vipChatView != null) {
            vipChatView.clear();

        }
    }

    // ======================================class&interface======================================
    // 礼物列表 - 回调
    GiftView.GiftCallback giftCallback = new GiftView.GiftCallback() {
        // Closes the gift panel and sends the gift to the current room's host with the "live"
        // source. The result reaches onGiftSent through the presenter side.
        @Override
        public void onGiftSend(Gift gift) {
            if (giftView == null) {
                return;
            }

            giftView.setVisibility(View.GONE);
            GiftSender.send(gift, currentRoom.getId(), "live", currentRoom.getUser_id());
        }
    };

    /**
     * Tapping a chat line opens its sender's card. Chats without a sender are ignored.
     */
    private RoomChatAdapter.RoomChatCallback chatClickCallback = new RoomChatAdapter.RoomChatCallback() {
        @Override
        public void onChatClick(RoomChat chat) {

            if (chat == null) {
                return;
            }
            User user = chat.getSender();
            if (user == null) {
                return;
            }

            showUserCard(user, presenter.getRoomId());
        }
    };

    /**
     * Buttons of the exit follow dialog. Following goes through the presenter, and the result
     * returns in onFollowSuccess.
     */
    ExitRoomDialog.ExitCallback exitDialogCallback = new ExitRoomDialog.ExitCallback() {
        @Override
        public void onExit() {
            presenter.quitRoom(true);
            finish();
        }

        // The true flag given to follow is the same kind of flag onFollowSuccess receives as
        // forceExit.
        @Override
        public void onFollowHost() {
            if (currentRoom != null) {
                presenter.follow(currentRoom.getUser_id(), true);
            }
        }

        @Override
        public void onDismiss() {
        }
    };

    /**
     * Starting scroll offsets of the video layout, recorded in initViews.
     */
    protected int scrollX;
    protected int scrollY;
    /**
     * The presenter calls this after the fake input box is tapped, and it opens the real chat
     * input.
     */
    @Override
    public void onInputRequested() {
        showChatInput();

    }

    /**
     * Clears the sent text. A diamond amount of -1 or lower leaves the balance alone, while 0 or
     * more becomes the current user's new balance.
     */
    @Override
    public void onBarrageMessage(BarrageMessage message) {
        chatInput.setContent("");
        if (message.getDiamond_amount() > -1) {
            User user = presenter.getCurrentUser();
            if (user != null) {
                user.getDiamond_info()
                    .setAmount(message.getDiamond_amount());
            }
        }
    }

    /**
     * Every touch goes to the chat input first, so it can react to taps outside it, before normal
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (chatInput != null) {
            chatInput.onTouchOutside(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sizes the video container to the display's real width and height.
     */
    private void adjustVideoLayout() {
        if (liveVideoLayout == null) {
            return;
        }
        liveVideoLayout.getLayoutParams().width = DisplayHelper.getWindowRealWidth(getContext());
        liveVideoLayout.getLayoutParams().height = DisplayHelper.getWindowRealHeight(getContext());
    }

    /**
     * Each call plays one like animation and sends a praise of 1, whatever the count.
     */
    @Override
    public void onPraise(int count) {
        likeView.a();
        presenter.praise(1);
    }

    private void shareRoom() {
        if (currentRoom == null) {
            return;
        }
        presenter.share(currentRoom.getId());
    }

    /**
     * The menu is built once. Its report action reads currentRoom when tapped, so it always
     * reports the room shown at that moment. The second data value is 1 for operators and 2 for
     * everyone else.
     */
    private void showMoreMenu() {
        if (currentRoom == null || mActivity == null) {
            return;
        }
        if (moreMenuDialog == null) {
            moreMenuDialog = new MoreMenuDialog(mActivity);
            moreMenuDialog.setCallback(new MoreMenuDialog.MenuCallback() {
                @Override
                public void onReport() {
                    if (currentRoom != null) {
                        presenter.getRouter().openReport(currentRoom.getUser_id());
                    }
                }
            });
        }
        moreMenuDialog.setData(currentRoom.getId(), presenter.getCurrentUser().isIs_operator() ? 1 : 2);
        moreMenuDialog.show();
    }

    /**
     * Tapping a broadcast gift jumps to the receiver's room. A room already in the list is
     * selected in place. An unknown room is inserted as a bare entry at currentIndex, which pushes
     * the current room one page down.
     */
    private StationGiftView.StationGiftCallback stationGiftCallback = new StationGiftView.StationGiftCallback() {
        @Override
        public void onGiftClick(Gift gift) {
            if (gift == null) {
                return;

            }
            String currentRoomid = gift.getRoom_id();
            User user = gift.getReceiver();

            // Gifts without a receiver or a room id are ignored.
            if (user == null || TextUtils.isEmpty(currentRoomid)) {
                return;
            }

            // No jump is made when the gift belongs to the room already shown.
            if (TextUtils.equals(currentRoomid, presenter.getRoomId())) {
                showToast("您已在当前直播间");
                return;
            }

            for (int i = 0; i < liveRooms.getRooms()
                .size(); i++) {
                Room room = liveRooms.getRooms()
                    .get(i);
                if (room == null) {
                    continue;
                }
                // selectedPosition is set before the page change, so onPageSelected sees no new
                // position and does not load. loadRoom is called explicitly instead.
                if (TextUtils.equals(room.getId(), currentRoomid)) {
                    currentIndex = i;
                    selectedPosition = i;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(currentIndex, false);
                            loadRoom(currentIndex);
                        }
                    });

                    return;
                }
            }

            // The bare entry needs only the room id and host id, because onRoomChanged fills in
            // the rest after entering.
            Room newRoom = new Room();
            newRoom.setId(currentRoomid);
            newRoom.setUser_id(user.getId());
            liveRooms.getRooms()
                .add(currentIndex, newRoom);
            pagerAdapter.notifyDataSetChanged();
            // The 100 ms delay lets the adapter rebind the inserted page before it is looked up in
            // loadRoom.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRoom(currentIndex);
                    viewPager.setCurrentItem(currentIndex, false);
                }
            }, 100);
        }
    };

    /**
     * Used only for cards opened with the online flag. A follow there updates the page without
     * closing the widget.
     */
    private UserCardDialog.FollowCallback inviteCallback = new UserCardDialog.FollowCallback() {
        @Override
        public void onFollow(boolean isFollowing) {
            onFollowSuccess(false);
        }
    };

    /**
     * Cancelling the full-room dialog closes the widget, and confirming does nothing here.
     */
    ConfirmDialog.ConfirmCallback vipDialogCallback = new ConfirmDialog.ConfirmCallback() {
        @Override
        public void onCancel(String name) {
            finish();
        }

        @Override
        public void onConfirm(String name, String desribe) {

        }
    };

    /**
     * Dispatches every registered click by view id.
     */
    private ViewClickListener viewClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.iv_send_gift) {
                if (currentRoom == null || giftView == null) {
                    return;
                }

                // The gift panel uses the room_id stored in onRoomChanged as its option id.
                giftView.setOptionId(currentRoom.getRoom_id());
                giftView.showGiftPanel();
            } else if (v.getId() == R.id.iv_close) {
                presenter.closeRoom();
            } else if (v.getId() == R.id.iv_share) {
                shareRoom();
            } else if (v.getId() == R.id.item_inputbox_fake) {
                presenter.requestInput();
            } else if (v.getId() == R.id.iv_tip) {
                // Dismissing the tip hides the overlay and records the guide as shown, so it never
                // reappears.
                setVisibility(R.id.view_trans_bg, View.GONE);
                setVisibility(R.id.iv_tip, View.GONE);
                presenter.setGuideShown();
            } else if (v.getId() == R.id.iv_menu) {
                showMoreMenu();
            } else if (v.getId() == R.id.svga_first_recharge_guide) {
                // The recharge action runs only when the current guide carries recharge data.
                if (currentRoom != null && currentRoom.getGuide() != null && currentRoom.getGuide()
                        .getRecharge() != null) {
                    AppController.getInstance().handleRecharge(currentRoom.getGuide().getRecharge());
                }
            } else if (v.getId() == R.id.fl_recommend_hot) {
                if (currentRoom == null) {
                    return;
                }
                // Requests a recommendation with flag 0. An error with a reason shows a dialog
                // whose confirm repeats the request with flag 1.
                presenter.recommendHot(currentRoom.getId(), 0);
            }
        }
    };

    /**
     * Callbacks from the chat input. While its panel or a button is active, swiping between rooms
     * is disabled, and hiding the panel turns swiping back on.
     */
    private ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {
        @Override
        public void onSend(int type, String content) {
            if (chatInput == null) {
                return;
            }

            // Type 0 is sent with true and other types with false. The chat list scrolls to the
            // end after the next layout.
            presenter.sendMessage(type == 0, content);
            if (roomChatView != null) {
                roomChatView.post(new Runnable() {
                    @Override
                    public void run() {
                        roomChatView.scrollToBottom();
                    }
                });
            }
        }

        @Override
        public void onPanelShow() {
            if (viewPager != null) {
                viewPager.setUserInputEnabled(false);
            }
        }

        @Override
        public void onButtonClick(View view) {
            if (viewPager != null) {
                viewPager.setUserInputEnabled(false);
            }
        }

        // Closing the panel also hides the input itself and restores the more-buttons unless the
        // room has ended.
        @Override
        public void onPanelHide() {
            updateMoreViewVisibility();
            setVisibility(chatInput, View.GONE);
            if (viewPager != null) {
                viewPager.setUserInputEnabled(true);
            }
        }

        @Override
        public void onInputClear() {

        }

        @Override
        public void onTextChanged(CharSequence s) {
            // Warns once the text reaches 50 characters.
            if (!TextUtils.isEmpty(s) && s.toString()
                .length() >= 50) {
                showToast("最多输入50字");
            }
        }

    };

    /**
     * The more-buttons are hidden while the end view shows, and VIP messages are cleared then as
     * well.
     */
    private void updateMoreViewVisibility() {
        if (pageHolder == null) {
            return;
        }
        setVisibility(moreViewContainer, pageHolder.liveEndView.isShowing() ? View.GONE : View.VISIBLE);
        if (pageHolder.liveEndView.isShowing()) {
            vipChatView.clear();
        }
    }

    private VipChatView vipChatView;
    // 金币充值引导
    private SVGAImageView rechargeGuideView;

    private GiftView giftView;
    public ChatInput2 chatInput;

    // 发送仙豆 按钮
    public ImageView sendGiftButton;
    /**
     * Cover image of the current page. It is hidden once video is in place and shown when the host
     * goes offline or a reload follows a call.
     */
    public ImageView offlineView;
    /**
     * Cover of the page shown before. restoreVideoLayout makes it visible again, so a page swiped
     * back into view starts with its cover.
     */
    public ImageView previousView;

    // 更多菜单按钮
    public ImageView menuButton;

    // 分享按钮
    public ImageView shareButton;

    public TextView inputFakeView;
    // 更多按钮
    public LinearLayout moreViewContainer;

    public RoomChatView roomChatView;

    private MoreMenuDialog moreMenuDialog;

    private StationGiftView stationGiftView;

    /**
     * 视频画面
     */
    protected SurfaceView surfaceView;

    /**
     * Container of the host video. The pager's scroll moves it, and restoreVideoLayout returns it
     * to its original offsets.
     */
    protected FrameLayout liveVideoLayout;

    protected ViewPager2 viewPager;
    /**
     * Confirming a recommendation error repeats the request with flag 1.
     */
    private ConfirmDialog.ConfirmCallback recommendDialogCallback = new ConfirmDialog.ConfirmCallback() {
        @Override
        public void onConfirm(String name, String describe) {
            if (currentRoom != null) {
                presenter.recommendHot(currentRoom.getId(), 1);
            }
        }

        @Override
        public void onCancel(String s) {
        }
    };

    /**
     * Created lazily in getPresenter and shared by every callback.
     */
    protected SeeLivePresenter presenter;
    /**
     * Last page index acted on. onPageSelected loads a room only when the new position differs
     * from it.
     */
    protected int selectedPosition;

    protected RoomPagerAdapter pagerAdapter;

    /**
     * Images for the like animation.
     */
    Integer[] heartImages = {
        R.mipmap.heart0, R.mipmap.heart2, R.mipmap.heart2, R.mipmap.heart3, R.mipmap.heart4, R.mipmap.heart5};
    private KsgLikeView likeView;

    /**
     * Page callbacks decide when to load a room and when to show or hide the current page's cover
     * during a swipe.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        // Item current when the last drag began, compared at idle to tell a cancelled swipe from a
        // page change.
        private int lastPosition;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            MLog.e("live onPageScrolled", " position:" + position + ";positionOffset:" + positionOffset);
            // The current page's cover appears once the drag passes 70 % of a page. For example,
            // an offset of 0.8 shows it, while 0.5 leaves the video visible.
            if (positionOffset > 0.7f) {
                if (pageHolder != null) {
                    pageHolder.coverView.setVisibility(View.VISIBLE);

                }
            }
            if (position == lastPosition) {
                return;
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            MLog.e("live onPageSelected", " position:" + position);
            // A new position is loaded in a posted task, so loading runs after the pager finishes
            // its callback. The same position means the swipe settled back, and the cover is
            // hidden.
            if (position != selectedPosition && viewPager != null) {
                post(() -> selectPage(position));
                return;
            }
            if (pageHolder != null) {
                pageHolder.coverView.setVisibility(View.GONE);
            }
        }

        private void selectPage(int position) {
            currentIndex = position;
            selectedPosition = position;
            loadRoom(position);
        }

        // Records the starting item when dragging begins (state 1). When the pager goes idle
        // (state 0), it finishes a pending restore, or hides the cover if the swipe ended where it
        // began.
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == 1) {
                lastPosition = viewPager.getCurrentItem();
            } else if (state == 0) {
                if (pendingFadeOut) {
                    restoreVideoLayout();
                } else if (pageHolder != null) {
                    if (selectedPosition == lastPosition) {
                        pageHolder.coverView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Keeps the video sliding with the pages, and ends the first-time guide and any pending
     * restore once scrolling stops.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The first scroll that comes to rest counts as having seen the swipe guide.
            if (newState == 0 && presenter.needShowGuide()) {

                setVisibility(R.id.view_trans_bg, View.GONE);
                setVisibility(R.id.iv_tip, View.GONE);
                presenter.setGuideShown();

            }
            if (newState == 0 && pendingFadeOut) {
                restoreVideoLayout();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (liveVideoLayout != null) {
                // Moves the video layout vertically by the same dy as the page list, so the video
                // travels with its page until restoreVideoLayout scrolls it back.
                liveVideoLayout.scrollBy(liveVideoLayout.getScrollX(), dy);
                MLog.i("alex", "onScrolled dx:" + dx + " dy:" + dy + "flLiveVideo.getScrollX():" + liveVideoLayout.getScrollX());
            }

        }
    };

    @Subscribe
    public void onEventMainThread(Integer msg) {

    }

    private AnsenFrameLayout recommendHotLayout;
    private CircularProgressBar recommendHotProgress;
    /**
     * Countdown for the recommend-hot button. It is cancelled when the room changes and on
     * destroy.
     */
    CountDownTimer recommendTimer;

    /**
     * Keeps the incoming call so that later accept, reverse and reject steps can update and answer
     * it.
     */
    @Override
    public void onCallDialog(AgoraDialog call) {
        agoraCall = call;
    }

    /**
     * Copies the accepted call's token, channel and guess support into the stored call, then
     * leaves the live room so the call dialog can take over.
     */
    @Override
    public void onCallAccepted(AgoraDialog call) {
        agoraCall.setAction("accept");
        agoraCall.setToken(call.getToken());
        agoraCall.setChannel_no(call.getChannel_no());
        agoraCall.setIs_support_guess(call.isIs_support_guess());
        pauseForCall();

    }

    @Override
    public void dismissCallDialog() {
        if (callDialog != null) {
            callDialog.dismiss();
        }
    }

    /**
     * A closed call is ignored. Otherwise the action is updated when present, the token and
     * channel are taken, and sender and receiver are swapped before pausing the room.
     */
    @Override
    public void onReverseCall(final AgoraDialog reverseCall) {

        if (agoraCall.isClose()) {
            return;
        }
        if (!TextUtils.isEmpty(reverseCall.getAction())) {
            agoraCall.setAction(reverseCall.getAction());
        }
        agoraCall.setToken(reverseCall.getToken());
        agoraCall.setChannel_no(reverseCall.getChannel_no());
        User sender = agoraCall.getReceiver();
        agoraCall.setReceiver(agoraCall.getSender());
        agoraCall.setSender(sender);
        agoraCall.setReverseCall(true);
        pauseForCall();
    }

    /**
     * Blocking progress while waiting for the other side to accept.
     */
    @Override
    public void showAcceptWait() {
        showProgress(R.string.video_chat_accetp_wait, false, false);
    }

    /**
     * Accept only replies to the server. Reject also dismisses the dialogs and reloads the room
     * when the engine is no longer in a channel, because pauseForCall may already have left it.
     */
    private LiveCallDialog.ActionCallback callDialogCallback = new LiveCallDialog.ActionCallback() {
        @Override
        public void onAccept(String toUserId) {
            presenter.replyCall(agoraCall.getId(), "accept");
        }

        @Override
        public void onReject(String toUserId) {
            presenter.replyCall(agoraCall.getId(), "reject");
            if (callDialog != null) {
                callDialog.dismiss();
            }
            isLoadingRoom = true;
            if (!AgoraManager.getInstance().isInChannel()) {
                loadRoom(currentIndex);
            }
            if (CurrentCallDialog.instance != null) {
                CurrentCallDialog.instance.dismissDialog();
            }
        }
    };

    /**
     * A chat toast uses the same tip path, which also mutes the host.
     */
    @Override
    public void showChatToast(RoomChat chat) {
        showToastTip(chat.getContent(), currentRoom);
    }

    /**
     * Shows the tip and mutes the host's video and audio while it is up. onChatSystemMessage
     * unmutes them.
     */
    private void showToastTip(String tip, Room room) {
        setVisibility(R.id.tv_toast_tip, View.VISIBLE);
        setText(R.id.tv_toast_tip, tip);
        if (room != null) {
            AgoraManager.getInstance().muteRemoteVideo(room.getUser_id(), true);
            AgoraManager.getInstance().muteRemoteAudio(room.getUser_id(), true);
        }
    }

    /**
     * The tip hides after one second, and the host's video and audio are unmuted.
     */
    @Override
    public void onChatSystemMessage(RoomChat chat) {
        setVisibility(R.id.tv_toast_tip, View.VISIBLE);
        setText(R.id.tv_toast_tip, chat.getContent());
        //1s后消失
        postDelayed(()->hideToastTip(), 1000);

        if (currentRoom != null) {
            AgoraManager.getInstance().muteRemoteVideo(currentRoom.getUser_id(), false);
            AgoraManager.getInstance().muteRemoteAudio(currentRoom.getUser_id(), false);
        }
    }

    private void hideToastTip() {
        setVisibility(R.id.tv_toast_tip, View.GONE);
    }

    @Override
    public void appendChat(RoomChat chat) {
        roomChatView.addChat(chat);
    }

    /**
     * VIP entries are shown only while a page and the chat view exist.
     */
    @Override
    public void showOnlineUsersByRoom(Room room) {
        if (pageHolder == null || roomChatView == null) {
            return;
        }
        if (vipChatView != null) {
            vipChatView.setVisibility(View.VISIBLE);
            vipChatView.showVipRoom(room);
        }
    }

    /**
     * New chats are added in a posted task on the chat view's queue, so they reach the list on the
     * UI thread.
     */
    @Override
    public void onNewChats(final List<RoomChat> chats) {
        if (pageHolder == null || roomChatView == null) {
            return;
        }
        roomChatView.post(new Runnable() {
            @Override
            public void run() {
                roomChatView.addChats(chats);
            }
        });
    }

    /**
     * History goes to the current page's own history view.
     */
    @Override
    public void onChatHistory(List<RoomChat> chats) {
        if (pageHolder == null) {
            return;

        }
        pageHolder.historyView.setChats(chats);
    }

    /**
     * Plain cards from chat taps open without a follow callback or call mode.
     */
    private void showUserCard(User user, String roomId) {
        showUserCardDialog(user, roomId, false, false);
    }

    /**
     * 展示用户卡片
     */
    private void showUserCardDialog(User user, String roomId, boolean isOnline, boolean isCallout) {
        // A new card is built on every call. The follow callback is wired only for the online
        // case.
        userCardDialog = new UserCardDialog(getContext(), user);
        userCardDialog.setFollowCallback(isOnline ? inviteCallback : null);
        userCardDialog.setData(user.getId(), roomId, false, isCallout);
        userCardDialog.show();
    }

    /**
     * Gives any message shown before this call one second before the widget closes.
     */
    @Override
    public void closeLater() {
        postDelayed(() -> closeWidget(), 1000);
    }

    private void closeWidget() {
        finish();
    }

    /**
     * Reloads the user list for the presenter's current room each time the dialog opens.
     */
    @Override
    public void showOnlineUsers() {
        if (onlineUserDialog == null) {
            onlineUserDialog = new LiveOnlineUserDialog(getActivity());
        }
        onlineUserDialog.loadUsers(presenter.getRoomId(), false);
        onlineUserDialog.show();
    }

    @Override
    public void exitRoom() {
        tryExit();
    }

    /**
     * Confirming closes the widget. Cancelling hands the user id to the presenter's tip action.
     */
    @Override
    public void showKickDialog(final int uid, String reason) {
        ConfirmDialog dialog = new ConfirmDialog(Objects.requireNonNull(getActivity()), reason, "", new
            ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm(String content, String describe) {
                    finish();
                }

                @Override
                public void onCancel(String content) {
                    presenter.handleTipAction(uid);
                }
            });
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(getResources().getColor(R.color.other_color));
        dialog.setConfirmText("确定");
        dialog.setConfirmTextColor(-6994946);
        dialog.setTitleVisibility(0);
        dialog.show();
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * The presenter is created once, but a new image loader is created on every call.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new SeeLivePresenter(this);
        }
        roomPresenter = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void onRecommendHot(RecommendHot recommendHot) {
        startRecommendCountdown(recommendHot);
    }

    /**
     * An error dialog appears only when there is a reason and the activity can still show dialogs.
     */
    @Override
    public void onRecommendError(RecommendHot recommendHot) {

        if (recommendHot == null || TextUtils.isEmpty(recommendHot.getError_reason())) {
            return;
        }
        if (!Util.isActivityUseable(getActivity())) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", recommendHot.getError_reason(), getString(R.string.confirm), getString(R.string.cancel), "",
            recommendDialogCallback);
        dialog.setCancelTextColor(Color.parseColor("#8560FE"));
        dialog.show();
    }

    /**
     * Fills the ring up to the interval as the remaining time runs out. For example, a remaining
     * time of 30 and an interval of 60 give max 60000 and start 30000, then each 1 s tick sets
     * 60000 minus the time left. Remaining times of 1 s or less hide the ring at once.
     */
    private void startRecommendCountdown(RecommendHot recommendHot) {
        if (recommendHotProgress == null || recommendHot == null || recommendHot.getRemaining_at() <= 0) {
            return;
        }
        if (isRecommendCounting) {
            return;
        }
        isRecommendCounting = true;
        recommendHotProgress.setVisibility(VISIBLE);
        recommendHotProgress.setBackgroundColor(0);
        // Black ANDed with 0x80FFFFFF keeps the alpha at 0x80, which gives a half-transparent
        // black ring.
        recommendHotProgress.setProgressBarColor(Color.BLACK & 0x80FFFFFF);
        recommendHotProgress.setProgressDirection(CircularProgressBar.ProgressDirection.TO_LEFT);
        long time = recommendHot.getRemaining_at() * 1000;
        long progress;
        long max = recommendHot.getInterval_time() * 1000;
        progress = max - time;
        // When the remaining time exceeds the interval, progress would be negative and is clamped
        // to 0.
        progress = progress < 0 ? 0 : progress;
        MLog.d("ben", "max=" + max + " ;time=" + time + " ;progress=" + progress);
        recommendHotProgress.setProgressMax(max);
        recommendHotProgress.setProgress(progress);
        final long interval1 = max;
        if(time <= 1000){
            recommendHotProgress.setVisibility(GONE);
            isRecommendCounting = false;
            return;
        }
        recommendTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                recommendHotProgress.setProgress(interval1 - millisUntilFinished);
                MLog.d("ben", "millisUntilFinished " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                recommendHotProgress.setProgress(interval1);
                recommendHotProgress.setVisibility(GONE);
                isRecommendCounting = false;
            }
        };
        recommendTimer.start();
    }

    /**
     * The button and countdown appear only when recommendation is supported for the room.
     */
    private void showRecommendHot(RecommendHot recommendHot) {
        if (recommendHot == null) {
            return;
        }
        if (recommendHot.isIs_support()) {
            setVisibility(recommendHotLayout, View.VISIBLE);
            startRecommendCountdown(recommendHot);

        }
    }


    /**
     * Cancels the timer and clears the guard, so the next room can start its own countdown.
     */
    private void hideRecommendHot() {
        setVisibility(recommendHotLayout, View.GONE);
        setVisibility(recommendHotProgress, View.GONE);
        if (recommendTimer != null) {
            recommendTimer.cancel();

        }
        recommendTimer = null;
        isRecommendCounting = false;
    }


    /**
     * Releases the video engine before the base teardown, then clears chat, the pager callback,
     * the timer, the page, the bus registration, the call callback and the room list.
     */
    @Override
    public void onDestroy() {
        releaseAgora();
        super.onDestroy();
        resetChatViews();
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);

        }
        viewPager = null;
        isRecommendCounting = false;
        if (recommendTimer != null) {
            recommendTimer.cancel();

        }
        recommendTimer = null;

        if (pageHolder != null) {
            pageHolder.onPageHidden();

        }
        EventBus.getDefault()
            .unregister(this);
        AppController.getInstance()
            .resetLiveRoom();
        CallDialogManager.getInstance()
            .setCallback(null);
        liveRooms = null;
        if (roomChatView != null) {
            roomChatView.release();
        }
    }

    /**
     * Stops preview, leaves the channel, drops this widget as the event callback, and destroys the
     * engine.
     */
    private void releaseAgora() {
        AgoraManager.getInstance()
            .stopPreview();
        AgoraManager.getInstance()
            .leaveChannel();
        AgoraManager.getInstance()
            .setEventCallback(null);
        AgoraManager.getInstance()
            .destroy();
    }

    /**
     * 插件环境就绪后再加入频道
     */
    private void checkEnvAndJoin(final Room room, final ViewGroup parent) {
        // Follows the same plugin-ready pattern as loadRoom, retrying when a plugin arrives unless
        // the widget has been cancelled.
        boolean environmentReady = PluginManager.getInstance().checkReady(new RequestDataCallback() {
            @Override
            public void dataCallback(Object object) {
                onPluginReady((PluginB)object);
            }

            public void onPluginReady(PluginB plug) {
                if (isCancelled) {
                    return;
                }
                if (plug != null) {
                    checkEnvAndJoin(room, parent);
                }
            }
        });
        MLog.e("live", "check env " + environmentReady);
        if (!environmentReady) {
            showProgress();
            return;
        }
        hideProgress();
        // The engine is initialised with this widget as its event callback and its client role set
        // before joining.
        AgoraManager.getInstance().initEngine(RuntimeData.getInstance().getAppConfig().agoraId, 1, 2, this);
        AgoraManager.getInstance().setClientRole(2);
        joinChannel(room, parent);
    }

    /**
     * Joins the room's channel using its channel number and token, then attaches the host's remote
     * video.
     */
    public void joinChannel(Room room, final ViewGroup parent) {
        if (room == null) {
            return;
        }
        MLog.e("live joinChannel", "" + room);

        AgoraJoinParam joinParam = new AgoraJoinParam();
        joinParam.channelName = room.getChannel_no();
        // The user id must be a decimal integer string, or parseInt throws.
        joinParam.uid = Integer.parseInt(BaseRuntimeData.getInstance().getUserId());
        joinParam.token = room.getToken();
        // When already in a channel the engine switches, which avoids a full leave and join
        // between rooms.
        if (AgoraManager.getInstance().isInChannel()) {
            AgoraManager.getInstance().switchChannel(joinParam);
        } else {
            AgoraManager.getInstance().join(joinParam);
        }

        attachRemoteVideo(parent, room.getUser_id());

        // Restores the layout after one second even if no first-frame event arrives.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreVideoLayout();
            }
        }, 1000);
    }

    /**
     * One surface is created and reused for every room. It is added to the container only while it
     * has no parent, and then bound to the host's uid.
     */
    protected void attachRemoteVideo(ViewGroup parent, int uid) {
        if (surfaceView == null) {
            surfaceView = AgoraManager.getInstance().createSurfaceView();
        }
        if (surfaceView.getParent() == null) {
            parent.addView(surfaceView);
        }
        AgoraManager.getInstance().setupRemoteVideo(surfaceView, uid);
        MLog.e("onFirstRemoteVideoDecoded", uid + "");
    }

    /**
     * 列表停止滚动后复位视频位置并切换封面显示
     */
    protected synchronized void restoreVideoLayout() {
        // While the list is still scrolling, the first call only marks the restore as pending. An
        // idle callback calls again, and a second call proceeds even if scrolling continues.
        if (!pendingFadeOut && recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            pendingFadeOut = true;
            return;
        }
        pendingFadeOut = false;
        // After 800 ms the video returns to its saved offsets, the current cover hides, and the
        // previous page's cover shows. For example, swiping from A to B hides B's cover and shows
        // A's. The same view is never left visible.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveVideoLayout != null) {
                    liveVideoLayout.scrollTo(scrollX, scrollY);

                }

                if (offlineView != null) {
                    offlineView.setVisibility(View.GONE);
                }

                if (previousView != null) {
                    previousView.setVisibility(View.VISIBLE);
                }

                if (previousView == offlineView && offlineView != null) {
                    offlineView.setVisibility(View.GONE);
                }

                previousView = offlineView;
            }
        }, 800);
    }

    // ======================================声网sdk回调======================================

    @Override
    public void onAgoraEvent(int event, int id, String message) {
        // Engine events are mostly logged. Only a few act: an error toasts, event 50 restores the
        // layout, event 35 goes on to the call dialog, event 4 shows the cover, and event 32
        // toasts.
        MLog.i("agora:", "status:" + event + " uid:" + id + " reason:" + message);
        switch (event) {
            // Debug builds show the engine's error text, and other builds show a generic retry
            // message.
            case -1:
                String agoraError = "live 声网出错了:" + event + " reason:" + message;
                if (MLog.debug) {
                    showToast(agoraError);
                } else {
                    showToast("进入直播间失败，请重试");
                }
                MLog.r(agoraError);
                break;
            case 50:
                MLog.d("ben", "live 第一帧解码成功");
                restoreVideoLayout();
                break;
            // Leaving the channel after pauseForCall is what leads to showing the pending call
            // dialog.
            case 35:
                MLog.r("live 我离开了频道");
                resumeCallDialog();
                break;
            case 21:
                MLog.r("alex", "live 界面收到视频第一帧");
                break;
            case 22:
                MLog.r("live 对方关闭摄像头");
                break;
            case 23:
                MLog.r("live 对方打开摄像头");
                break;
            case 1:
                MLog.r("live 我加入中");
                break;
            case 2:
                MLog.r("live 我已加入");
                break;
            case 13:
                MLog.r("live 重连");
                break;
            case 12:
                MLog.r("live 已连");
                break;
            case 14:
                MLog.r("live 连接失败");
                break;
            case 15:
                MLog.r("live 操作失败");
                break;
            case 3:
                MLog.r("live 对方加入");
                break;
            // The cover is shown only when the user who went offline is the current host.
            case 4:
                MLog.r("live 对方离线");
                if (currentRoom != null && currentRoom.getUser_id() == id) {
                    if (offlineView != null) {
                        offlineView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 36:
            case 37:
                MLog.r("live 摄像头初始化:" + message);
                break;
            case 29:
                MLog.r("live 警告:" + event + " reason:" + message + " uid:" + id);
                break;
            // Id 0 and other ids get different log lines when the quality message is "bad".
            case 38:
                if (id == 0) {
                    if (message.equals("bad")) {
                        MLog.r("live 当前网络较差,可能影响通话：" + message);
                    }
                } else {
                    if (message.equals("bad")) {
                        MLog.r("live 主播网络较差,可能影响通话：" + message);
                    }
                }
                break;
            case 32:
                showToast("当前网络不佳");
                break;
            case 33:
                MLog.r("chris", "live 美颜sdk处理视频第一帧完成");
                Integer.valueOf(message).intValue();
                break;
            case 24:
                Integer.valueOf(message).intValue();
                break;
            case 25:
                break;
            case 30:
                MLog.r("live 加入频道警告:" + message);
                break;
            default:
                break;
        }

    }

    /**
     * Shows chat and, unless the room has ended, the more-buttons for the page just shown.
     */
    private void showChatViews() {
        if (pageHolder == null) {
            return;
        }
        updateMoreViewVisibility();
        setVisibility(roomChatView, View.VISIBLE);
    }

    /**
     * Opening the real input hides the more-buttons, and they come back when the panel hides.
     */
    public void showChatInput() {
        if (chatInput != null) {
            chatInput.setVisibility(View.VISIBLE);
            chatInput.showKeyboard();
        }
        setVisibility(moreViewContainer, View.GONE);
    }

    /**
     * Call dialog of this widget. Rejecting and pausing for a call both dismiss it.
     */
    private LiveCallDialog callDialog;

    /**
     * The input panel is closed before the widget pauses.
     */
    @Override
    public void onPause() {
        if (chatInput != null) {
            chatInput.hidePanel();
        }
        super.onPause();
    }

    /**
     * 接通通话前暂停直播
     */
    private void pauseForCall() {

        // Hides the page, clears chat and sets needRejoinCall. If the engine is in a channel, it
        // leaves and the leave event shows the call dialog. Otherwise the dialog is shown at once.
        if (pageHolder != null) {
            pageHolder.onPageHidden();
        }
        resetChatViews();
        needRejoinCall = true;
        AgoraManager.getInstance()
            .stopPreview();
        if (AgoraManager.getInstance()
            .isInChannel()) {
            AgoraManager.getInstance()
                .leaveChannel();
        } else {
            resumeCallDialog();
        }
        if (callDialog != null) {
            callDialog.dismiss();
        }
    }

    /**
     * With a pending call it drops this widget as call callback and shows the call dialog, and
     * onResume takes the callback back. Otherwise it clears the rejoin flag and the stored call.
     */
    private void resumeCallDialog() {
        if (needRejoinCall && agoraCall != null) {
            CallDialogManager.getInstance()
                .setCallback(null);
            CallDialogManager.getInstance()
                .showCallDialog(agoraCall);
        } else {
            needRejoinCall = false;
            agoraCall = null;
        }
    }

}

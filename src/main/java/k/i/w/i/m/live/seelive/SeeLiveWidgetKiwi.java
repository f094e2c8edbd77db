/*
 * Runs a swipeable live-room viewer. A ViewPager2 pages through the room list read from the
 * "live_rooms" app config value, and settling on a page calls loadPage. loadPage swaps
 * currentPageHolder, leaves the previous room and asks LivePresenter to load the new one. The
 * presenter answers through the LiveView callbacks: onRoomInfoLoaded fills ads, chat input and
 * guides, then joins the RTC channel through SessionManager. One shared SurfaceView sits in
 * liveVideoLayout, scrolls in step with the pager and is reset by restoreVideoPosition. The shared
 * fields room, currentIndex, lastPosition, currentPageHolder and offlineImage tie PK, call, gift
 * and air-drop handling together.
 */
package k.i.w.i.m.live.seelive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import call.AudioManager;

import calltip.TopTipCallback;

import chatinput.ChatInputDefaults;

import listener.BaseClickListener;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenFrameLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.activity.CoreActivity;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.ConfirmDialogHelper;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.RecommendHot;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.WishBanner;
import com.app.plugin.PluginB;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torviren.livemessage.adapter.RoomChatAdapter;
import com.torviren.livemessage.views.RoomChatView;
import com.torviren.livemessage.views.VipChatView;
import com.torviren.livemessage.views.VipOnlineNoticeView;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.dialog.SpecialEffectsManagementDialog;
import com.bravatro.kiwi.view.VideoTopTipView;
import com.youth.banner.Banner;

import com.app.presenter.ImageLoader;
import core.MineDynamicContract;

import executor.ExecutorHolder;

import app.gift.view.GiftViewHelper;

import global.Globals;

import app.chat.MainThreadHelper;

import java.util.List;
import java.util.Objects;

import k.i.w.i.m.airdropview.AirDropView;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.dialog.MoreMenuDialogKiwi;
import k.i.w.i.m.live.dialog.pk_rank.LivePKRankingDialog;
import k.i.w.i.m.live.liveonlineuser.LiveOnlineUserDialogKiwi;
import k.i.w.i.m.live.views.SeeLivePKViewKiwi;
import k.i.w.i.m.live.views.StationGiftViewKiwi;

import livedialog.ExitDialog;
import livedialog.MoreMenuListenerDefaults;
import livedialog.RoomBlockDialog;

import session.SessionManager;

import liveroom.LivePresenter;
import liveroom.LiveView;

import livestate.LiveRoomManager;
import livestate.PkStatus;

import message.MessageHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import plugin.PluginManager;

import roomview.RoomView;

import app.rtc.ChannelParams;
import app.rtc.EngineCallback;
import app.rtc.ResultHolder;

import app.api.ServiceLocator;
import app.api.ServiceProvider;

import slider.SliderItemView;

import usercard.UserCardDialog;

import wish.WishBannerAdapter;

import wishdialog.WishPresenter;

public class SeeLiveWidgetKiwi extends BaseWidget implements LiveView, EngineCallback, RoomView {

    /**
     * Index into liveRoomData.getRooms() of the room on screen. It starts from getSelectIndex and
     * is changed by page selection, station-gift jumps and onNewIntent. The delayed retries in
     * loadPage read it rather than their own argument.
     */
    public int currentIndex = 0;
    /**
     * Room list shared with PagerAdapterKiwi, so inserting into getRooms() and then calling
     * notifyDataSetChanged adds a page. If it is null in onCreateContent the widget finishes
     * before any view is set up; onDestroy sets it back to null.
     */
    public LiveRoomP liveRoomData;
    /**
     * The Room element of liveRoomData currently shown; loadPage takes it straight from the list,
     * and copyRoomInfo writes server data into this same object, so the list entry sees the
     * updates. Many handlers dereference it once a page has loaded.
     */
    public Room room;
    public ViewPager2 viewPager;
    public GiftView giftView;
    public SliderLayout sliderLayout;
    public LinearLayout sideAdLayout;   //广告
    public LinearLayout topAdLayout;   //广告
    public FrameLayout liveVideoLayout; //直播视频

    /**
     * Image loader for ad icons and the first-recharge guide image; getPresenter assigns a new
     * instance on each call.
     */
    public ImageLoader videoHelper;
    /**
     * When true, the asynchronous plugin-ready callback in checkEnvAndJoin returns without
     * retrying the channel join.
     */
    public boolean envCheckCancelled = false;

    /**
     * 点赞相关
     */
    public KsgLikeView likeView;

    public SeeLiveWidgetKiwi(Context context) {
        super(context);
    }

    public SeeLiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeeLiveWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The RecyclerView that ViewPager2 holds as its first child; used to listen to raw scroll
     * events and to find a page's item view by position.
     */
    public RecyclerView pagerRecycler;
    /**
     * Scroll offsets of liveVideoLayout captured in initViews before any scroll syncing;
     * restoreVideoPosition scrolls the video layer back to them.
     */
    public int scrollOffsetX, scrollOffsetY;
    /**
     * Holder of the page currently selected, read from the item view's tag in loadPage; supplies
     * the offline cover, PK view, end, block and leave views and top view used by the callbacks.
     */
    public PagerAdapterKiwi.LivePageHolder currentPageHolder;
    public PagerIndicator pagerIndicator;

    public SeeLivePKViewKiwi pkView;//pk布局
    public SurfaceView surfaceView;//声网视频
    public LinearLayout moreViewContainer;

    public LivePKRankingDialog pkRankingDialog;

    public WishPresenter wishPresenter;
    public Banner wishBanner;
    public WishBannerAdapter wishBannerAdapter;

    //首充
    public SVGAImageView firstRechargeGuide;

    /**
     * 监听事件
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        // Pager item at the moment a drag began, compared with lastPosition when the pager goes
        // idle.
        public int previousPage;

        // Updates both currentIndex and lastPosition before loading, so a later onPageSelected for
        // the same position does not load the room a second time.
        private void scrollToPage(int position) {
            currentIndex = position;
            lastPosition = position;
            loadPage(position);
        }

        // At drag start this records the page. On idle, a restore deferred by restoreVideoPosition
        // (scrolling true) is retried. Otherwise, if the pager settled back on the page the drag
        // started from, the cover shown during the swipe is hidden again.
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                previousPage = viewPager.getCurrentItem();
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                if (scrolling) {
                    restoreVideoPosition();
                } else {
                    if (currentPageHolder != null && lastPosition == previousPage) {
                        currentPageHolder.offlineImage.setVisibility(GONE);
                    }
                }
            }
        }

        // Once a swipe passes 70% of the way toward the next page, the current page's offline
        // image is shown over its video; onPageScrollStateChanged or onPageSelected hides it again
        // if the user returns.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            MLog.e("live onPageScrolled", " position:" + position + ";positionOffset:" + positionOffset);

            if (positionOffset > 0.7f) {
                if (currentPageHolder != null)
                    currentPageHolder.offlineImage.setVisibility(VISIBLE);
            }
        }

        // A new position is loaded through a posted scrollToPage rather than inside this callback.
        // Selecting the position already loaded only hides the cover. Example: lastPosition 2 and
        // the user lands on 3, so scrollToPage(3) is queued; landing on 2 again loads nothing.
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            MLog.e("live onPageSelected", " position:" + position);
            if (position != lastPosition && viewPager != null) {

                post(() -> scrollToPage(position));
                return;
            }
            if (currentPageHolder != null)
                currentPageHolder.offlineImage.setVisibility(GONE);
        }
    };
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // When the pager's recycler stops, it first dismisses the swipe tip guide if the presenter
        // still wants it shown. It then retries a video restore that was deferred because
        // scrolling was still in progress.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && presenter.shouldShowTipGuide()) {
                setVisibility(R.id.rl_tip_guide, GONE);
                presenter.hideTipGuide();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                restoreVideoPosition();
            }
        }

        // Each dy the page recycler scrolls is applied to liveVideoLayout, so the single video
        // layer moves with the pages instead of staying fixed while a new page slides in.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 同步flLiveVideo和RecycleView的垂直滚动
            if (liveVideoLayout != null) {
                liveVideoLayout.scrollBy(liveVideoLayout.getScrollX(), dy);
                MLog.i("tom", "onScrolled dx:"+dx+" dy:"+dy+"flLiveVideo.getScrollX():"+liveVideoLayout.getScrollX());
            }
        }
    };
    /**
     * True while a restoreVideoPosition call is waiting for the pager to stop moving; both idle
     * callbacks then call it again to finish the restore.
     */
    public boolean scrolling = false;
    /**
     * Set in onCloseRoom from BaseRuntimeData.isBack(); onResume then only asks the presenter to
     * reload, and loadPage clears it.
     */
    public boolean resumeFromBack = false;//从后台返回
    /**
     * Page index of the last loaded room; onPageSelected compares against it to skip reloading the
     * same page.
     */
    public int lastPosition;
    public GiftView.GiftListener giftCallback = new GiftView.GiftListener() {
        @Override
        public void onSendGift(Gift gift) {
            sendGift(gift);
        }

        @Override
        public void onReset() {
            GiftViewHelper.reset(this);
        }

        @Override
        public void onHide() {
            GiftViewHelper.hide(this);
        }

        @Override
        public void onGiftWithMessage(Gift gift, String content) {
            GiftViewHelper.showGiftWithMessage(this, gift, content);
        }
    };
    public ChatInput2 chatInput;

    /**
     * Becomes true once any touch moves more than 3 pixels from its down point and is never reset
     * here; onRoomEnterResult uses it to choose between re-entering a blocked room and finishing.
     */
    public boolean hasScrolled = false;
    /**
     * Drawables handed to likeView for the floating like animation.
     */
    public Integer[] heartIcons = new Integer[]{
            R.mipmap.heart0,
            R.mipmap.heart2,
            R.mipmap.heart2,
            R.mipmap.heart3,
            R.mipmap.heart4,
            R.mipmap.heart5
    };
    public RoomChatView roomChatView;
    public String vipBlockMessage;
    /**
     * Set by enterChannel while leaving the live channel to take a call. redirectAgoraExit
     * finishes the screen if a call is pending; otherwise onResume shows the cover, reloads the
     * page after 500 ms and clears the flag.
     */
    public boolean redirecting = false;
    /**
     * Time the current room was entered, set at the end of loadPage; exitWithConfirm measures the
     * stay against the room's closer_guide_time.
     */
    public long lastEnterTime;
    public ConfirmDialog forbiddenDialog;
    public UserCardDialog userCardDialog;
    public AgoraDialog agoraCall;
    public ConfirmDialog vipDialog;

    /**
     * Tracks whether this widget last muted the anchor's remote stream: true after showToastTip,
     * onPause and showAnchorStatus(closed), false when those paths unmute.
     */
    public boolean anchorMicOn = false;

    public AnsenFrameLayout recommendLayout;
    public CircularProgressBar recommendProgress;
    /**
     * Set when AudioManager reports a call accepted through agoraCallback.
     */
    public boolean agoraConnected;
    public SpecialEffectsManagementDialog effectsDialog;

    public MoreMenuDialogKiwi moreMenuDialog;

    /**
     * Creates the LivePresenter once. onCreateContent and initViews use presenter directly, so
     * this must have run before them.
     */
    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new LivePresenter(this);
        }
        videoHelper = new ImageLoader(-1);
        return presenter;
    }

    public LivePresenter presenter;

    /**
     * The order matters. The room list is checked, and the widget finishes on null, before any
     * view work. currentIndex is set before initViews, because initViews posts the first page load
     * using it. EventBus registration precedes presenter.start so events from the presenter can
     * reach onEventMainThread.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.see_live_widget_kiwi);
        //设置状态栏透明
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        liveRoomData = (LiveRoomP) ServiceProvider.getAppConfigService().getValue("live_rooms", false);
        if (liveRoomData == null) {
            finish();
            return;
        }
        LiveRoomManager.getInstance().setActivity(mActivity);
        currentIndex = liveRoomData.getSelectIndex();
        EventBus.getDefault().register(this);
        initViews();

        presenter.start();
    }

    /**
     * Tapping a chat line opens the sender's user card without a follow callback; lines with no
     * chat object or no sender are ignored.
     */
    public RoomChatAdapter.ItemCallback chatCallback = new RoomChatAdapter.ItemCallback() {
        @Override
        public void onItemClick(RoomChat roomChat) {
            if (roomChat == null) {
                return;
            }
            User sender = roomChat.getSender();
            if (sender == null) {
                return;
            }
            showUserCardNoFollow(sender, presenter.getRoomId());
        }
    };
    /**
     * Banner slides open their redirect URL through the controller's router; slides with an empty
     * URL do nothing.
     */
    public SliderItemView.OnItemClickListener bannerListener = new SliderItemView.OnItemClickListener() {
        @Override
        public void onItemClick(SliderItemView slider) {
            String url = slider.getRedirectUrl();
            if (!TextUtils.isEmpty(url)) {
                presenter.getController().getRouter().openUrl(url);
            }
        }
    };
    /**
     * onExit leaves the room and finishes. onFollowAndExit only asks the presenter to follow; the
     * finish happens later in onFollowed(true). onCancel keeps the viewer in the room.
     */
    public ExitDialog.ExitDialogListener exitCallback = new ExitDialog.ExitDialogListener() {
        @Override
        public void onExit() {
            presenter.leaveRoom(true);
            MLog.i("live", "exitConfirmCallback  退出");
            finish();
        }

        @Override
        public void onFollowAndExit() {
            if (room != null) {
                presenter.followAndExit(room.getUser_id(), true);
            }
        }

        @Override
        public void onCancel() {

        }
    };
    public PagerAdapterKiwi pagerAdapter;
    public VipOnlineNoticeView vipOnlineNotice;
    public StationGiftViewKiwi stationGiftView;
    /**
     * Tapping a station gift jumps to the room named in the gift. The gift's own room shows a
     * toast. A room already in the list becomes current, with lastPosition set first so
     * onPageSelected does not load it twice. An unlisted room becomes a minimal Room inserted at
     * currentIndex. Example: rooms [A,B,C] at index 1 and unknown X gives [A,X,B,C], and index 1
     * loads X after 100 ms.
     */
    public StationGiftViewKiwi.StationGiftListener stationGiftCallback = new StationGiftViewKiwi.StationGiftListener() {
        @Override
        public void onGiftClick(Gift gift) {
            if (gift == null) {
                return;
            }
            String room_id = gift.getRoom_id();
            User receiver = gift.getReceiver();
            if (receiver == null || TextUtils.isEmpty(room_id)) {
                return;
            }
            if (TextUtils.equals(room_id, presenter.getRoomId())) {
                showToast("您已在当前直播间");
                return;
            }
            List<Room> rooms = liveRoomData.getRooms();
            for (int i = 0; i < rooms.size(); i++) {
                Room r = rooms.get(i);
                if (r != null && TextUtils.equals(String.valueOf(r.getId()), room_id)) {
                    currentIndex = i;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            lastPosition = currentIndex;
                            viewPager.setCurrentItem(currentIndex, false);
                            loadPage(currentIndex);
                        }
                    });
                    return;
                }
            }
            // room_id must be a decimal integer for Integer.parseInt; the inserted Room carries
            // only its id and the receiver as anchor, and onRoomInfoLoaded fills the rest later.
            Room r1 = new Room();
            r1.setId(Integer.parseInt(room_id));
            r1.setUser_id(receiver.getId());
            liveRoomData.getRooms().add(currentIndex, r1);
            pagerAdapter.notifyDataSetChanged();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPage(currentIndex);
                    viewPager.setCurrentItem(currentIndex, false);
                }
            }, 100L);
        }
    };

    /**
     * Binds views, attaches the pager adapter and listeners, and queues the first page load. The
     * pager is set up before anything else because the posted load relies on pagerRecycler and
     * pageChangeCallback already being attached.
     */
    public void initViews() {
        // 1、初始化控件
        recommendLayout = (AnsenFrameLayout) findViewById(R.id.fl_recommend_hot);
        recommendProgress = (CircularProgressBar) findViewById(R.id.cpb_recommend_hot_progress);

        sideAdLayout = (LinearLayout) findViewById(R.id.ll_side_advertising_info);
        topAdLayout = (LinearLayout) findViewById(R.id.ll_top_advertising_info);

        liveVideoLayout = (FrameLayout) findViewById(R.id.fl_live_video);
        // Captured before any syncing scroll happens, so these are the resting offsets that
        // restoreVideoPosition returns to.
        scrollOffsetX = liveVideoLayout.getScrollX();//获取水平滚动偏移量
        scrollOffsetY = liveVideoLayout.getScrollY();//获取垂直滚动偏移量

        firstRechargeGuide = (SVGAImageView) findViewById(R.id.svga_first_recharge_guide);

        viewPager = (ViewPager2) findViewById(R.id.vp2);
        setAdapter(viewPager);
        // ViewPager2 keeps its RecyclerView as child 0; the scroll listener and findViewByPosition
        // in loadPage depend on this.
        pagerRecycler = (RecyclerView) viewPager.getChildAt(0);
        pagerRecycler.addOnScrollListener(scrollListener);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        stationGiftView = (StationGiftViewKiwi) findViewById(R.id.station_giftView);
        stationGiftView.isLiveRoom = true;
        stationGiftView.setCallBack(stationGiftCallback);
        pagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);
        sliderLayout = (SliderLayout) findViewById(R.id.slider_banner);
        sliderLayout.setCustomIndicator(pagerIndicator);
        airDropView = (AirDropView) findViewById(R.id.air_drop_view);
        wishBanner = (Banner) findViewById(R.id.heart_banner);

        airDropView.setListener(new AirDropView.AirDropListener() {
            @Override
            public void onRefresh() {
                presenter.loadAirDropActivities();
            }

            @Override
            public void onReceive(String chance, String status, String shareUrl) {
                presenter.receiveAirDrop(chance, status, shareUrl);
            }

            @Override
            public void onJoin(AirDropActivities act) {
                presenter.joinAirDrop(act);
            }

            @Override
            public void onOpenGift() {
                openGiftPanel();
            }
        });//空投红包View

        airDropView.setIntentFrom("room");

        // Index 0 is loaded directly because setCurrentItem(0) on a pager already at 0 fires no
        // selection. Any other index goes through setCurrentItem, and onPageSelected sees it
        // differ from lastPosition (0) and posts scrollToPage.
        post(new Runnable() {
            @Override
            public void run() {
                if (currentIndex == 0) {
                    loadPage(currentIndex);
                } else {
                    viewPager.setCurrentItem(currentIndex, false);
                }
            }
        });

        if (presenter.shouldShowTipGuide()) {
            setVisibility(R.id.rl_tip_guide, VISIBLE);
        }
        fakeInputBox = (TextView) findViewById(R.id.item_inputbox_fake);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        chatInput.setCallback(chatInputCallback);
        roomChatView = (RoomChatView) findViewById(R.id.roomChatView);
        vipChatView = (VipChatView) findViewById(R.id.ll_vip_message);
        vipOnlineNotice = (VipOnlineNoticeView) findViewById(R.id.vip_online_notice);
        sendGiftButton = (ImageView) findViewById(R.id.iv_send_gift);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        moreViewContainer = (LinearLayout) findViewById(R.id.more_view_container);
        giftView = (GiftView) findViewById(R.id.giftview);

        likeView = (KsgLikeView) findViewById(R.id.live_view);
        likeView.addLikeImages(heartIcons);
        adjustVideoSize();

        // 记录根布局首次测量出的高度
        View rootView = findViewById(R.id.root_view);
        // Keeps only the first non-zero measured root height and then unregisters;
        // adjustChatViewHeight relies on this value and falls back to screen metrics while it is
        // still 0.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootView.getMeasuredHeight() > 0 && rootHeight == 0) {
                    rootHeight = rootView.getMeasuredHeight();
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public int rootHeight = 0;

    /**
     * Sizes the video container to DisplayHelper's real window width and height by editing its
     * layout params; nothing happens if the container was not found.
     */
    public final void adjustVideoSize() {
        if (liveVideoLayout == null) {
            return;
        }
        liveVideoLayout.getLayoutParams().width = DisplayHelper.getWindowRealWidth(getContext());
        liveVideoLayout.getLayoutParams().height = DisplayHelper.getWindowRealHeight(getContext());
    }

    /**
     * 事件
     */
    @Override
    public void addViewAction() {
        setViewOnClick(sendGiftButton, clickListener);
        setViewOnClick(menuButton, clickListener);
        setViewOnClick(shareButton, clickListener);
        setViewOnClick(fakeInputBox, clickListener);
        setViewOnClick(sendGiftButton, clickListener);
        setViewOnClick(R.id.rl_tip_guide, clickListener);
        setViewOnClick(R.id.svga_first_recharge_guide, clickListener);
        setViewOnClick(R.id.air_drop_view, clickListener);
        setViewOnClick(R.id.rl_open_chat, clickListener);
        if (giftView != null) {
            giftView.setCallback(giftCallback);
        }
        if (roomChatView != null)
            roomChatView.setRoomChatViewCallback(chatCallback);

        setViewOnClick(recommendLayout, clickListener);
    }

    public float touchDownX = 0, touchDownY = 0;

    /**
     * Before dispatching normally, every touch is also handed to chatInput.handleTouch, and the
     * first move that leaves the down point flags hasScrolled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下后移动超过阈值即视为已滑动
        if (!hasScrolled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = ev.getX();
                    touchDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float xCenti = ev.getX();
                    float yCenti = ev.getY();

                    // Both coordinates are scaled by 100 and compared with 300, which is a
                    // difference of more than 3 pixels. Example: down at x=100 and move to x=103.5
                    // gives |10000-10350|=350 > 300, so hasScrolled turns true.
                    float x1 = touchDownX * 100;
                    float y1 = touchDownY * 100;
                    if (Math.abs(x1 - xCenti * 100) > 300 || Math.abs(y1 - yCenti * 100) > 300) {
                        hasScrolled = true;
                    }
                    break;
            }
        }
        if (chatInput != null)
            chatInput.handleTouch(ev);


        return super.dispatchTouchEvent(ev);
    }

    public ImageView sendGiftButton, shareButton, menuButton;
    public TextView fakeInputBox;
    public AirDropView airDropView;

    /**
     * Dispatches on the clicked view id. Recharge, recommend and gift actions need a loaded room.
     * The air-drop view is given the presenter's current room id before opening.
     */
    public BaseClickListener clickListener = new BaseClickListener() {

        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_send_gift) {
                openGiftPanel();
            } else if (v.getId() == R.id.iv_close) {
                presenter.onCloseClick();
            } else if (v.getId() == R.id.iv_share) {
                shareRoom();
            } else if (v.getId() == R.id.item_inputbox_fake) {
                presenter.onInputBoxClick();
            } else if (v.getId() == R.id.rl_tip_guide) {
                setVisibility(R.id.rl_tip_guide, GONE);
                presenter.hideTipGuide();

            } else if (v.getId() == R.id.iv_menu) {
                openMoreMenu();
            } else if (v.getId() == R.id.svga_first_recharge_guide) {
                if (room != null && room.getGuide() != null && room.getGuide().getRecharge() != null) {
                    ServiceLocator.get().openRecharge(room.getGuide().getRecharge());
                }
            } else if (v.getId() == R.id.fl_recommend_hot) {
                if (room != null) {
                    presenter.requestRecommendHot(room.getId(), 0);
                }
            } else if (v.getId() == R.id.rl_open_chat) {
                ServiceLocator.get().openChatList();
            } else if (v.getId() == R.id.air_drop_view) {
                if (airDropView != null) {
                    airDropView.setRoomId(presenter.getRoomId());
                    airDropView.openAirDrop();
                }
            }
        }
    };
    public VipChatView vipChatView;
    /**
     * Countdown for the recommend-hot ring, cancelled by resetRecommend and onDestroy.
     * recommendRunning keeps a second result from starting another timer while one is active.
     */
    public CountDownTimer recommendTimer;
    public boolean recommendRunning = false;

    /**
     * Does nothing until a room is loaded; the panel is tagged with the room's room_id, and
     * selection is cleared before showing.
     */
    public final void openGiftPanel() {
        if (room != null && giftView != null) {
            giftView.setOptionId(String.valueOf(room.getRoom_id()));
            giftView.clearSelection();
            giftView.showPanel();
        }
    }

    /**
     * The more-options row is hidden while typing; onPanelClosed brings it back through
     * refreshMoreView.
     */
    public void showChatInput() {

        if (chatInput != null) {
            chatInput.setVisibility(VISIBLE);
            chatInput.showKeyboard();
        }
        setVisibility(moreViewContainer, GONE);
    }

    /**
     * Pager swiping is disabled while the input panel or keyboard is up and re-enabled on close,
     * so horizontal or vertical drags in the input do not change rooms.
     */
    public ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {
        @Override
        public void onPanelShown(View panel) {
            if (viewPager != null)
                viewPager.setUserInputEnabled(false);
        }

        @Override
        public void onInputReady() {
            if (viewPager != null)
                viewPager.setUserInputEnabled(false);
        }

        // Only warns once the text reaches 50 characters; the length limit itself is enforced
        // elsewhere.
        @Override
        public void onTextChanged2(CharSequence s) {
            if (!TextUtils.isEmpty(s) && s.toString().length() >= 50) {
                showToast("最多输入50字");
            }
        }

        @Override
        public void onPanelClosed() {
            refreshMoreView();
            setVisibility(chatInput, GONE);
            if (viewPager != null)
                viewPager.setUserInputEnabled(true);
        }

        // jumpMode 0 is passed to the presenter as true. After sending, auto-scroll is resumed on
        // the chat view's queue so the new message comes into view.
        @Override
        public void onSendMessage(int jumpMode, String content, String dynamic) {
            if (chatInput == null) {
                return;
            }
            presenter.sendChatMessage(jumpMode == 0, content);
            if (roomChatView != null)
                roomChatView.post(new Runnable() {
                    @Override
                    public void run() {
                        roomChatView.resumeAutoScroll();
                    }
                });
        }

        @Override
        public void onEmoticonSelected(EmoticonImage image) {
            ChatInputDefaults.onEmoticonSelected(this, image);
        }

        @Override
        public void onReplyViewClicked(View view) {
            ChatInputDefaults.onExtraViewClick(this, view);
        }

        @Override
        public void onQuickReplySelected(QuickReply reply) {
            ChatInputDefaults.onQuickReply(this, reply);
        }

        public void onRecordStart() {
        }

        public void onRecordEnd() {
        }

        public void onVoiceClick() {
            ChatInputDefaults.onVoiceClick(this);
        }

        public void onImageClick() {
            ChatInputDefaults.onImageClick(this);
        }

        public void onCameraClick() {
            ChatInputDefaults.onCameraClick(this);
        }

        public void onGiftClick() {
            ChatInputDefaults.onGiftClick(this);
        }

        public void onEmojiClick() {
            ChatInputDefaults.onEmojiClick(this);
        }

        public void onMoreClick() {
            ChatInputDefaults.onMoreClick(this);
        }

        @Override
        public void onKeyboardShown() {
            ChatInputDefaults.onKeyboardShown(this);
        }
    };

    /**
     * The end and block overlays take priority. While either is showing, the more row is hidden
     * and VIP chat and online notices are cleared. Otherwise the row is made visible. Nothing
     * happens before a page holder exists.
     */
    public final void refreshMoreView() {
        if (currentPageHolder != null) {
            setVisibility(moreViewContainer, currentPageHolder.endView.isShowing() || currentPageHolder.blockView.isShowing() ? GONE : VISIBLE);
            if (currentPageHolder.endView.isShowing() || currentPageHolder.blockView.isShowing()) {
                vipChatView.clear();
                vipOnlineNotice.clear();
            }
        }
    }

    public void closeNow() {
        presenter.leaveRoom(true);
        MLog.i("live", "z主动触发退出");
        finish();
    }

    /**
     * The ring shows time elapsed within the interval. Example: interval 600 s and 450 s remaining
     * give max 600000, time 450000 and starting progress 150000. Progress is clamped at 0 when the
     * remaining time exceeds the interval. One second or less only hides the ring. The call is
     * skipped when remaining is 0 or a countdown is running.
     */
    public final void updateRecommendHot(RecommendHot recommendHot) {
        if (recommendProgress != null && recommendHot != null
                && recommendHot.getRemaining_at() > 0 && !recommendRunning) {
            recommendRunning = true;
            recommendProgress.setVisibility(VISIBLE);
            recommendProgress.setBackgroundColor(Color.TRANSPARENT);
            recommendProgress.setProgressBarColor(Integer.MIN_VALUE);
            recommendProgress.setProgressDirection(CircularProgressBar.ProgressDirection.TO_LEFT);
            // Server values are in seconds; both are converted to milliseconds to match
            // CountDownTimer and the progress bar range.
            long time = recommendHot.getRemaining_at() * 1000;
            long max = recommendHot.getInterval_time() * 1000;
            long progress = max - time;
            progress = progress < 0 ? 0 : progress;

            MLog.d("ian", "max=" + max + " ;time=" + time + " ;progress=" + progress);
            recommendProgress.setProgressMax(max);
            recommendProgress.setProgress(progress);
            if (time <= 1000) {
                recommendProgress.setVisibility(GONE);
                recommendRunning = false;
                return;
            }

            // Each tick sets progress to the elapsed milliseconds, and onFinish fills the ring
            // before hiding it.
            recommendTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    recommendProgress.setProgress(max - millisUntilFinished);
                    MLog.d("ian", "millisUntilFinished " + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    recommendProgress.setProgress(max);
                    recommendProgress.setVisibility(GONE);
                    recommendRunning = false;
                }
            }.start();
        }
    }

    /**
     * Called when leaving a room in loadPage; it cancels any countdown and clears recommendRunning
     * so the next room can start its own ring.
     */
    public final void resetRecommend() {
        setVisibility(recommendLayout, GONE);
        setVisibility(recommendProgress, GONE);
        if (recommendTimer != null) recommendTimer.cancel();
        recommendTimer = null;
        recommendRunning = false;
    }

    /**
     * Stops preview, leaves the channel and detaches this widget as engine callback before
     * destroying the engine, so no status arrives after teardown.
     */
    public final void releaseAgora() {
        SessionManager.getInstance().stopPreview();
        SessionManager.getInstance().leaveChannel();
        SessionManager.getInstance().setEngineCallback(null);
        SessionManager.getInstance().destroy();
    }

    /**
     * Clears per-room UI state (keyboard, unread marker, VIP chat and online notices) so the next
     * room starts clean.
     */
    public void resetRoomViews() {
        setVisibility(moreViewContainer, GONE);

        if (chatInput != null) {
            chatInput.hideKeyboard(false);
        }
        if (roomChatView != null) roomChatView.resetUnread();

        if (vipChatView != null)
            vipChatView.clear();
        if (vipOnlineNotice != null)
            vipOnlineNotice.clear();
    }

    /**
     * Leaves the live channel so an accepted call can take over. If the engine is in a channel,
     * leaving it later reports status 35, which calls redirectAgoraExit. If not, redirectAgoraExit
     * runs immediately. In both cases redirecting is true, so the widget finishes with the call
     * pending.
     */
    public final synchronized void enterChannel() {
        if (currentPageHolder != null) {
            currentPageHolder.onUnselected();
        }
        resetRoomViews();
        redirecting = true;

        SessionManager.getInstance().stopPreview();
        if (SessionManager.getInstance().isInChannel()) {
            SessionManager.getInstance().leaveChannel();
        } else {
            redirectAgoraExit();
        }
    }

    @Override
    public void showVipEnterNotice(Room room) {
        MainThreadHelper.post(vipChatView, new Runnable() {
            @Override
            public void run() {
                if (vipChatView != null && room != null) {
                    try {
                        vipChatView.setVisibility(VISIBLE);
                        vipChatView.showVip(room);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * A supplied Room shows a RoomBlockDialog instead. Otherwise one non-cancelable ConfirmDialog
     * is built once and reused, with only its content updated. Storing the message makes onResume
     * finish the screen, and the dialog's cancel callback also finishes.
     */
    @Override
    public void showVipBlockDialog(String message, String vipFormatted, Room vipInfo) {
        if (vipInfo != null) {
            new RoomBlockDialog(getActivity(), vipInfo).show();
            return;
        }
        if (vipDialog == null) {
            vipDialog = new ConfirmDialog(getActivity(),
                    "爆满了",
                    message,
                    getString(R.string.live_open_vip),
                    getString(R.string.got_it),
                    vipFormatted,
                    vipCallback);
            vipDialog.setCanceledOnTouchOutside(false);
            vipDialog.setCancelable(false);
            vipDialog.setTitleColor(-37693);
        } else {
            vipDialog.setContent(message);
        }
        vipBlockMessage = message;
        vipDialog.show();

    }

    public ConfirmDialog.ConfirmDialogListener vipCallback = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onCancel(String tag) {
            MLog.i("live", "vip  拦截 取消退出");
            finish();
        }

        @Override
        public void onClose(String tag) {
            ConfirmDialogHelper.dismiss(this, tag);
        }

        @Override
        public void onConfirm(String tag, String msg) {

        }
    };

    /**
     * 显示顶部或侧边广告
     */
    public final void fillAdLayout(Room curRoom, boolean isTop, LinearLayout adLayout) {
        // Rebuilds one ad column. The side list is used unless isTop, in which case the top list
        // replaces it. Each tag becomes a 60 dp icon spaced 6 dp to the left (top row) or above
        // (side column) that opens its click URL. A null or empty list leaves the layout empty.
        adLayout.removeAllViews();
        List<TagInfo> cateadvertisings = curRoom.getSide_advertising_info();
        if (isTop) {
            cateadvertisings = curRoom.getTop_advertising_info();
        }
        if (cateadvertisings != null && cateadvertisings.size() > 0) {
            for (TagInfo tag : cateadvertisings) {
                ImageView i = new ImageView(getContext());
                LinearLayout.LayoutParams ipm3 = new LinearLayout.LayoutParams(DisplayHelper.dp2px(60), DisplayHelper.dp2px(60));
                if (isTop) {
                    ipm3.leftMargin = DisplayHelper.dp2px(6);
                } else {
                    ipm3.topMargin = DisplayHelper.dp2px(6);
                }
                videoHelper.load(tag.getIcon(), i);
                i.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openAdUrl(tag.getClick_url());
                    }
                });
                adLayout.addView(i, ipm3);
            }
        }
    }

    /**
     * startShow runs even when the gift is null, so the view resumes showing any queued gifts.
     */
    @Override
    public void onStationGift(Gift gift) {
        if (stationGiftView != null && gift != null) {
            stationGiftView.addGift(gift);
        }
        if (stationGiftView != null) {
            stationGiftView.startShow();
        }
    }

    /**
     * Shows the tip text and, for a known room, mutes both video and audio of the anchor's remote
     * stream; onWishBannerMessage reverses this.
     */
    public final void showToastTip(String text, Room room) {
        setVisibility(R.id.tv_toast_tip, VISIBLE);
        setText(R.id.tv_toast_tip, text);
        if (room != null) {
            SessionManager.getInstance().muteRemoteVideo(room.getUser_id(), true);
            SessionManager.getInstance().muteRemoteAudio(room.getUser_id(), true);
            anchorMicOn = true;
        }
    }

    private void hideToastTip() {
        setVisibility(R.id.tv_toast_tip, GONE);
    }

    private void finishLive() {
        finish();
    }

    private void reloadCurrentPage() {
        loadPage(currentIndex);
    }

    /**
     * The incoming room must be non-null. Status 4 is shown as the anchor being closed. A
     * live-leave room is turned into a room message, which mutes the anchor through
     * showRoomMessage.
     */
    @Override
    public void onRoomLeaveMessage(Room room) {
        if (currentPageHolder != null) {
            currentPageHolder.leaveLayout.setVisibility(View.GONE);
        }
        setVisibility(R.id.tv_toast_tip, View.GONE);
        if (room.getStatus() == 4) {
            showAnchorStatus(true, room.getDescribe());
        } else if (room.isLiveLeave()) {
            RoomChat roomChat = new RoomChat();
            roomChat.setContent(room.getDescribe());
            showRoomMessage(roomChat);
        }

    }

    @Override
    public void onRectifyEnded(RoomChat roomChat) {
        MLog.d("leo", "主播整改关闭了");
        showAnchorStatus(false, roomChat.getContent());
    }

    @Override
    public void onRectifyStarted(RoomChat roomChat) {
        MLog.d("leo", "主播整改去了");
        showAnchorStatus(true, roomChat.getContent());
    }

    /**
     * Reverses showRoomMessage. During PK the PK view gets live status 0 with mic 1, and
     * updateAgoraMic unmutes the anchor's video and audio. Outside PK the tip shows for one second
     * and the anchor's video and audio are unmuted.
     */
    @Override
    public void onWishBannerMessage(RoomChat roomChat) {
        if (presenter.isInPk() && pkView != null) {//PK中
            LiveFight liveFight = new LiveFight();
            liveFight.setLive_status(0);
            liveFight.setMic_status(1);
            liveFight.setLive_describe(roomChat.getContent());
            pkView.updateLiveStatus(liveFight);
            //恢复音频
            updateAgoraMic(room.getUser_id(), liveFight);
            return;
        }
        //非PK中
        setVisibility(R.id.tv_toast_tip, View.VISIBLE);
        setText(R.id.tv_toast_tip, roomChat.getContent());
        postDelayed(() -> hideToastTip(), 1000L);
        if (room != null) {
            SessionManager.getInstance().muteRemoteVideo(room.getUser_id(), false);
            SessionManager.getInstance().muteRemoteAudio(room.getUser_id(), false);
            anchorMicOn = false;
        }
    }

    /**
     * Acts only during PK. Live status 0 unmutes video, and audio stays muted only when mic_status
     * is 0. Statuses 1 and 2 mute both streams. Any other status leaves the streams as they are.
     */
    public final void updateAgoraMic(int userId, LiveFight liveFight) {
        if (presenter.isInPk()) {
            if (liveFight.getLive_status() == 0) {
                SessionManager.getInstance().muteRemoteVideo(userId, false);
                SessionManager.getInstance().muteRemoteAudio(userId, liveFight.getMic_status() == 0);
            } else if (liveFight.getLive_status() == 1) {
                SessionManager.getInstance().muteRemoteVideo(userId, true);
                SessionManager.getInstance().muteRemoteAudio(userId, true);
            } else if (liveFight.getLive_status() == 2) {
                SessionManager.getInstance().muteRemoteVideo(userId, true);
                SessionManager.getInstance().muteRemoteAudio(userId, true);
            }
        }
    }

    /**
     * During PK the state goes to the PK view: closed maps to live status 2 with mic 0, open to
     * status 0 with mic 1, and updateAgoraMic applies the matching mute. Outside PK the page's
     * leave layout and text are updated, and only the anchor's audio is muted or unmuted.
     */
    public final void showAnchorStatus(boolean closed, String describe) {
        if (presenter.isInPk() && pkView != null) {
            LiveFight liveFight = new LiveFight();
            liveFight.setLive_status(closed ? 2 : 0);
            liveFight.setLive_describe(describe);
            if (liveFight.getLive_status() == 0) {
                liveFight.setMic_status(1);
            } else {
                liveFight.setMic_status(0);
            }
            pkView.updateLiveStatus(liveFight);
            updateAgoraMic(room.getUser_id(), liveFight);
            return;
        }
        if (currentPageHolder != null) {
            currentPageHolder.leaveLayout.setVisibility(closed ? VISIBLE : GONE);
            currentPageHolder.leaveText.setText(describe);
        }
        if (room != null) {
            SessionManager.getInstance().muteRemoteAudio(room.getUser_id(), closed);
            anchorMicOn = closed;
        }
    }

    @Override
    public void showWaitingAccept() {
        showProgress(R.string.video_chat_accetp_wait, false, false);
    }

    /**
     * Requires a live activity. The dialog's cancel callback hands awaitCount back to
     * presenter.confirmConflict, while its confirm callback finishes the screen.
     */
    @Override
    public void showConflictDialog(int awaitCount, String msg) {
        CoreActivity activity = getActivity();
        Objects.requireNonNull(activity);
        ConfirmDialog.ConfirmDialogListener listerner = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel(String tag) {
                presenter.confirmConflict(awaitCount);
            }

            @Override
            public void onClose(String tag) {
                ConfirmDialogHelper.dismiss(this, tag);
            }

            @Override
            public void onConfirm(String tag, String msg) {
                MLog.i("live", "showConflictDialog 退出");
                finish();
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(activity, msg, "", listerner);
        dialog.setLeftText("取消");
        dialog.setLeftTextColor(getResources().getColor(R.color.other_color));
        dialog.setRightText("确定");
        dialog.setRightTextColor(-6994946);
        dialog.setMessageVisibility(0);
        dialog.show();
    }

    /**
     * Ads are hidden for the whole PK and shown again once it ends; onLiveStatusChanged calls this
     * after every status change.
     */
    public final void updateSideAds() {
        if (presenter.isInPk()) {
            setVisibility(topAdLayout, View.GONE);
            setVisibility(sideAdLayout, GONE);
        } else {
            setVisibility(topAdLayout, View.VISIBLE);
            setVisibility(sideAdLayout, VISIBLE);
        }
    }

    /**
     * The rank is applied 30 ms later on the top view's thread; the holder is read again when the
     * runnable runs.
     */
    @Override
    public void onRankUpdated(RoomRank rank) {
        if (currentPageHolder != null) {

            MainThreadHelper.postDelayed(currentPageHolder.topView, new Runnable() {
                @Override
                public void run() {
                    currentPageHolder.topView.setRoomRank(rank, false);
                }
            }, 30);
        }
    }

    /**
     * END restores the chat height, dismisses and drops the ranking dialog and clears PK info.
     * START shrinks the chat and binds the shared surface to the PK view. ONGOING shrinks the chat
     * only when the fight was loaded over HTTP. A ranking dialog still open after a non-END status
     * is told to close its room, and side ads follow the PK state.
     */
    @Override
    public synchronized void onLiveStatusChanged(int status) {
        if (pkView == null) return;
        if (status == PkStatus.END) {
            restoreChatHeight();
            pkView.setPkStatus(status, null);
            if (pkRankingDialog != null && pkRankingDialog.isShowing()) {
                pkRankingDialog.dismiss();
                pkRankingDialog = null;
            }
            presenter.setPkInfo(null);
        } else if (status == PkStatus.START) {
            adjustChatViewHeight();
            pkView.bindVideo(status, surfaceView);
            pkView.setPkStatus(status, presenter.getLiveFight());
        } else if (status == PkStatus.ONGOING) {
            if (presenter.getLiveFight() != null && presenter.getLiveFight().isFromHttp()) {
                adjustChatViewHeight();
            }
            pkView.bindVideo(status, surfaceView);
            pkView.setPkStatus(status, presenter.getLiveFight());
        }
        if (pkRankingDialog != null && pkRankingDialog.isShowing()) {
            pkRankingDialog.closeRoom();
        }
        updateSideAds();
    }

    /**
     * Chat height is root height minus 206 dp, half of 1.4227 times the short screen side, and 68
     * dp. Example: root 2340 px, short side 1080 px, density 3 give 2340 - 618 - 768 - 204 = 750
     * px. Before the layout listener records the root, the larger of screen width and app height
     * is used.
     */
    public final void adjustChatViewHeight() {
        if (rootHeight == 0) {
            rootHeight = Math.max(DisplayHelper.getWidthPixels(), DisplayHelper.getAppHeight(mActivity));
        }
        int i = Math.min(DisplayHelper.getWidthPixels(), DisplayHelper.getHeightPixels());


        // The cast truncates after halving: 1080 * 1.4227 / 2 = 768.258 becomes 768.
        int chatHeight = rootHeight - DisplayHelper.dp2px(206) - (int) ((i * 1.4227) / 2) - DisplayHelper.dp2px(68);
        View chatView = findViewById(R.id.rl_chatview);
        if (chatView == null) return;
        ViewGroup.LayoutParams layoutParams = chatView.getLayoutParams();
        layoutParams.height = chatHeight;
        chatView.setLayoutParams(layoutParams);
    }

    /**
     * Puts the chat area back to its 195 dp height after PK, touching layout params only when they
     * differ.
     */
    public final void restoreChatHeight() {
        View t = findViewById(R.id.rl_chatview);
        if (t == null) return;
        ViewGroup.LayoutParams layoutParams = t.getLayoutParams();
        if (layoutParams.height != DisplayHelper.dp2px(195)) {
            layoutParams.height = DisplayHelper.dp2px(195);
            t.setLayoutParams(layoutParams);
        }
    }

    /**
     * PK...
     */

    @Override
    public synchronized void onPkVideoChanged(LiveFight liveFight) {
        // Ignored when no PK view or fight is known. The second argument tells the PK view whether
        // the update is for this room, by comparing against the presenter's room id parsed as an
        // integer.
        if (pkView == null) return;
        if (presenter.getLiveFight() == null) return;
        if (presenter.isInPk()) {
            pkView.updatePkVideo(liveFight, liveFight.getRoom_id() == Integer.parseInt(presenter.getRoomId()));
        }
    }

    /**
     * Only updates for the opponent of the current fight are applied. mic_status 0 mutes the
     * opponent's remote audio and PK mic icon, and the fight's tips are shown as a toast.
     */
    @Override
    public synchronized void onPkMicChanged(LiveFight liveFight) {
        if (pkView == null) return;
        if (presenter.getLiveFight() == null) return;
        if (presenter.isInPk() && (liveFight.getOther_user_id() == presenter.getLiveFight().getOther_user_id())) {

            boolean muted = (liveFight.getMic_status() == 0);
            int other_uid = liveFight.getOther_user_id();
            pkView.setOtherMicMuted(muted);
            SessionManager.getInstance().muteRemoteAudio(other_uid, muted);
            showToast(liveFight.getTips());
        }
    }

    @Override
    public synchronized void onPkRankUpdated(LiveFight liveFight) {
        if (pkView == null) return;
        if (presenter.getLiveFight() == null) return;
        if (presenter.isInPk()) {

            pkView.setOtherRanks(liveFight.getOther_ranks(), false);

        }

    }

    /**
     * The PK view is refreshed only during PK. The mute update uses the opponent's user id from
     * the presenter's stored fight and does nothing outside PK because updateAgoraMic checks
     * isInPk itself.
     */
    @Override
    public synchronized void updatePkFight(LiveFight liveFight) {
        if (pkView == null) return;
        if (presenter.getLiveFight() == null) return;
        if (presenter.isInPk()) {
            pkView.updateFight(liveFight);
        }

        updateAgoraMic(presenter.getLiveFight().getOther_user_id(), liveFight);
    }

    @Override
    public synchronized void refreshPkFight(LiveFight liveFight) {
        if (pkView == null) return;
        if (presenter.isInPk()) {
            pkView.refreshFight(presenter.getLiveFight());
        }
    }

    /**
     * Callbacks from the PK view. The video view it supplies replaces the shared surfaceView and
     * is attached to liveVideoLayout, and opponent clicks open a user card built from the fight's
     * opponent id and noble level.
     */
    public SeeLivePKViewKiwi.PkViewListener pkCallback = new SeeLivePKViewKiwi.PkViewListener() {
        @Override
        public void onVideoViewReady(SurfaceView videoView) {
            if (videoView != null) surfaceView = videoView;
            attachVideoView(liveVideoLayout);
        }

        @Override
        public void onOtherAnchorClick() {
            LiveFight fight = presenter.getLiveFight();
            if (fight != null) {
                if (presenter.isInPk()) {
                    User user = new User();
                    user.setId(fight.getOther_user_id());
                    user.setNoble_level(fight.getOther_noble_level());
                    showUserCard(user, presenter.getRoomId(), false, false);
                }
            }
        }

        // isMySide is used directly as the mute flag for the opponent's audio; the toast appears
        // only for HTTP-loaded fights when muting.
        @Override
        public void onOtherMicToggle(boolean isMySide) {
            LiveFight fight = presenter.getLiveFight();
            if (fight != null) {
                if (presenter.isInPk()) {
                    int other_uid = fight.getOther_user_id();
                    SessionManager.getInstance().muteRemoteAudio(other_uid, isMySide);
                    if (fight.isFromHttp() && isMySide) {
                        showToast(R.string.close_other_anchor_mic);
                    }
                }
            }

        }

        @Override
        public void onFightUpdate(LiveFight liveFight) {
            updatePkFight(liveFight);
        }

        // The ranking dialog is created once and reused; each open reloads it with the presenter's
        // current PK info and fight.
        @Override
        public void onRankClick(boolean isMySide) {
            if (pkRankingDialog == null) {
                pkRankingDialog = new LivePKRankingDialog(getContext());
                pkRankingDialog.setCallback(new LivePKRankingDialog.RankingCallback() {
                    @Override
                    public void onSendGift() {
                        openGiftPanel();
                    }
                });
            }

            if (presenter == null) {
                return;
            }

            pkRankingDialog.setData(presenter.getPkInfo(), presenter.getLiveFight(), isMySide, false);
            pkRankingDialog.show();
        }
    };

    @Override
    public void onExitRequested() {
        exitWithConfirm();
    }

    @Override
    public void hideFirstRechargeGuide() {
        setVisibility(firstRechargeGuide, View.INVISIBLE);
    }

    @Override
    public void onOpenAnchorCard() {
        if (room == null) return;
        User user = new User();
        user.setId(room.getUser_id());
        showUserCard(user, String.valueOf(room.getId()), true, true);
    }

    @Override
    public void onExitLive(boolean success) {
        if (success) {
            MLog.i("live", "exitLiveRoomSuccess  退出");
            finish();
        }
    }

    /**
     * Shows the block view for the cached room and hides chat, banner, ads and recharge guide. The
     * ad layouts are refilled from cacheRoom while they stay hidden.
     */
    @Override
    public void onRoomLeaveSwitch(Room cacheRoom) {
        currentPageHolder.blockView.show();
        currentPageHolder.blockView.setRoom(cacheRoom);
        moreViewContainer.setVisibility(View.GONE);
        setVisibility(roomChatView, View.GONE);

        setVisibility(R.id.fl_bannner, View.INVISIBLE);


        setVisibility(topAdLayout, View.GONE);
        setVisibility(sideAdLayout, GONE);
        setVisibility(firstRechargeGuide, GONE);
        fillAdLayout(cacheRoom, true, topAdLayout);
        fillAdLayout(cacheRoom, false, sideAdLayout);
    }

    /**
     * isBack() is recorded before leaving; the room is left without the flag that leaveRoom(true)
     * passes elsewhere, and the app view is told to exit this room id before finishing.
     */
    @Override
    public void onCloseRoom() {
        resumeFromBack = BaseRuntimeData.getInstance().isBack();
        if (chatInput != null)
            chatInput.hideKeyboard(false);
        presenter.leaveRoom(false);
        presenter.getAppView().exitRoom(presenter.getRoomId(), true);
        MLog.i("live", "isClose 退出");
        finish();
    }

    @Override
    public void onChatHistory(List<RoomChat> roomChatList) {
        if (currentPageHolder != null) {
            currentPageHolder.historyView.setHistory(roomChatList);
        }

    }

    @Override
    public void onChatMessages(List<RoomChat> messages) {
        if (currentPageHolder != null && roomChatView != null) {
            roomChatView.post(new Runnable() {
                @Override
                public void run() {
                    if (roomChatView != null) {
                        roomChatView.submitMessages(messages);
                    }
                }
            });
        }
    }

    @Override
    public void onNewChatMessage(RoomChat roomChat) {
        roomChatView.addMessage(roomChat);
    }

    /**
     * Clears the input after a barrage is sent. A diamond amount of -1 or less means no balance
     * update; any other value is written into the current user's diamond info.
     */
    @Override
    public void onBarrageSent(BarrageMessage barrageMessage) {
        if (chatInput != null) {
            chatInput.setContent("");
        }
        if (barrageMessage.getDiamond_amount() > -1) {
            User user = presenter.getUser();
            if (user != null) {
                user.getDiamond_info().setAmount(barrageMessage.getDiamond_amount());
            }
        }
    }

    /**
     * airDropView 新活动
     * @param activities
     */
    @Override
    public synchronized void onAirDropActivities(AirDropActivities activities) {
        if (airDropView != null) {
            airDropView.setActivities(activities);
            airDropView.showActivities(activities);
        }
    }

    @Override
    public void onAirDrop(AirDrop drop) {
        if (airDropView != null) {
            airDropView.updateAirDrop(drop);
        }
    }

    /**
     * Marks the page and room as followed. When showTip is true the room is left
     * (leaveRoom(false)) and the screen finishes 600 ms later through offlineImage, which loadPage
     * must already have set.
     */
    @Override
    public void onFollowed(boolean showTip) {
        if (currentPageHolder != null) {
            currentPageHolder.topView.hideFollow();
            currentPageHolder.endView.setFollowing(true);
        }
        if (room == null) return;
        room.setFollowing(true);
        if (currentPageHolder != null) {
            currentPageHolder.topView.setRoom(room, false);
        }
        if (showTip) {
            //关注成功，退出
            presenter.leaveRoom(!showTip);
            offlineImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MLog.i("live", "onFollowSuccess 退出");
                    finish();
                }
            }, 600L);
        }


    }

    /**
     * Writes the updated room back into the list at currentIndex so the pager's data shows it
     * unfollowed.
     */
    @Override
    public void onUnfollow() {
        if (currentPageHolder != null) {
            currentPageHolder.endView.setFollowing(false);
        }

        if (room == null) return;
        room.setFollowing(false);
        liveRoomData.getRooms().set(currentIndex, room);
        if (currentPageHolder != null) {
            currentPageHolder.topView.setRoom(room, false);
        }
    }

    public final void showUserCardNoFollow(User user, String roomId) {
        showUserCard(user, roomId, false, false);
    }

    /**
     * A new dialog is built per call. The follow listener is attached only when showFollow is
     * true, and the card is marked as the PK opponent when a positive user id matches the current
     * fight's opponent.
     */
    public final void showUserCard(User user, String roomId, boolean showFollow, boolean showShield) {
        userCardDialog = new UserCardDialog(getContext(), user);
        userCardDialog.setListener(showFollow ? followCallback : null);
        LiveFight fight = presenter.getLiveFight();
        if (fight != null) {
            if (presenter.isInPk()) {
                if (user.getId() > 0 && user.getId() == fight.getOther_user_id()) {
                    userCardDialog.setPkOpponent(true);
                }
            }
        }
        userCardDialog.loadUser(user.getId(), roomId, false, showShield);
        userCardDialog.show();
    }

    public UserCardDialog.Listener followCallback = new UserCardDialog.Listener() {
        @Override
        public void onFollow(boolean followSuccess) {
            onFollowed(false);
        }
    };

    /**
     * The exit dialog appears only when the room status is not 1, the stay is longer than
     * closer_guide_time seconds and the anchor is not followed. Example: guide time 30 and 20 s in
     * the room give 20000 > 30000 false, so the viewer leaves and finishes at once.
     */
    public void exitWithConfirm() {
        if (room != null && room.getStatus() != 1
                && System.currentTimeMillis() - lastEnterTime > room.getCloser_guide_time() * 1000 // 防止刚进入也弹出
                && !presenter.isFollowing(room.getUser_id())) {
            ExitDialog exitDialog = new ExitDialog(getActivity(), room);
            exitDialog.setListener(exitCallback);
            exitDialog.show();
            return;
        }
        presenter.leaveRoom(true);
        MLog.i("live", "showExitDialog  退出");
        finish();
    }

    /**
     * One forbidden dialog is created and reused, only its content changing on later calls.
     */
    public final void showForbiddenDialog(String message) {
        if (forbiddenDialog == null) {
            forbiddenDialog = new ConfirmDialog(getActivity(), null, message,
                    getString(R.string.got_it),
                    "");
        } else {
            forbiddenDialog.setContent(message);
        }
        forbiddenDialog.show();
    }

    @Override
    public void showRoomNotice(Room room) {
        if (room == null) return;
        showForbiddenDialog(room.getContent());
    }

    public final void setupRecommend(RecommendHot recommendHot) {
        if (recommendHot != null && recommendHot.isIs_support()) {
            setVisibility(recommendLayout, VISIBLE);
            updateRecommendHot(recommendHot);
        }
    }

    @Override
    public void onRecommendHot(RecommendHot recommendHot) {
        updateRecommendHot(recommendHot);
    }

    /**
     * Needs a non-empty error reason and a usable activity. Confirming calls requestRecommendHot
     * with 1 where the recommend button click passes 0.
     */
    @Override
    public void onRecommendHotFailed(RecommendHot recommendHot) {
        if (recommendHot != null && !TextUtils.isEmpty(recommendHot.getError_reason())) {
            if (!Util.isActivityUseable(getActivity())) {
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), "", recommendHot.getError_reason(),
                    getString(R.string.confirm), getString(R.string.cancel), "", recommendConfirmCallback);
            dialog.setLeftTextColor(Color.parseColor("#8560FE"));
            dialog.show();
        }
    }

    /**
     * Runs only when both the loaded room and the current page room exist. The order is: PK and
     * anchor status, then the end, block and kick-out outcomes, which each stop early. After that,
     * copying into this.room and joining the channel, and last the UI for a normally watched room.
     * Status 4 is applied before the end check.
     */
    @Override
    public void onRoomInfoLoaded(Room room) {
        if (room != null && this.room != null) {
            LiveRoomManager.getInstance().setRoomId(presenter.getRoomId());

            if (room.getStatus() == 4) {
                showAnchorStatus(true, room.getDescribe());
            }
            // Rooms opened from a client URL close entirely when the live has ended; otherwise the
            // end view is shown and all overlays are hidden.
            if (room.isLiveEnd()) {
                if (liveRoomData != null && liveRoomData.isFromClientUrl()) {
                    onCloseRoom();
                    return;
                }
                currentPageHolder.endView.show();
                currentPageHolder.endView.setRoom(room);
                moreViewContainer.setVisibility(View.GONE);
                setVisibility(roomChatView, View.GONE);

                setVisibility(R.id.fl_bannner, View.GONE);
                setVisibility(R.id.rl_wish_banner_cantainer, View.GONE);

                if (airDropView != null) {
                    airDropView.hide();
                }
                setVisibility(topAdLayout, View.GONE);
                setVisibility(sideAdLayout, GONE);
                setVisibility(firstRechargeGuide, GONE);
                return;
            }
            // A positive watch_status shows the block view and hides chat, banner, ads and guide
            // without joining the channel.
            if (room.getWatch_status() > 0) {
                currentPageHolder.blockView.show();
                currentPageHolder.blockView.setRoom(room);
                moreViewContainer.setVisibility(View.GONE);
                setVisibility(roomChatView, View.GONE);
                setVisibility(R.id.fl_bannner, View.GONE);
                setVisibility(topAdLayout, View.GONE);
                setVisibility(sideAdLayout, GONE);
                setVisibility(firstRechargeGuide, GONE);
                return;
            }
            fillAdLayout(room, true, topAdLayout);
            fillAdLayout(room, false, sideAdLayout);
            setVisibility(topAdLayout, View.VISIBLE);
            setVisibility(sideAdLayout, VISIBLE);
            setVisibility(R.id.fl_bannner, View.VISIBLE);
            // Kicked-out users see the server's reason and the screen finishes after one second,
            // before copyRoomInfo and the channel join run.
            if (room.isIs_kick_out() || room.isKickOut()) {
                presenter.getAppView().showToast(room.getError_reason());
                // 接口进入失败 直接关闭
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MLog.i("live", "enterRoomSuccess isIs_kick_out 退出");
                        finish();
                    }
                }, 1000L);
                return;
            }
            // Fields go into the list's Room object before joining, because joinChannel reads
            // channel_no, token and user id from this.room.
            copyRoomInfo(room);

            // copyRoomInfo does not copy room_id, so it is set from the id here, and the
            // presenter's room id is switched to the same value.
            this.room.setRoom_id(room.getId());
            presenter.setRoomId(String.valueOf(room.getId()));
            checkEnvAndJoin(this.room, liveVideoLayout);
            currentPageHolder.endView.hide();
            currentPageHolder.blockView.hide();
            setupRecommend(room.getRecommend_hot());

            if (room.isLiveLeave()) {
                showToastTip(room.getDescribe(), room);
            }
            if (room.isForbidden()) {
                if (!TextUtils.isEmpty(room.getForbidden_text())) {
                    showForbiddenDialog(room.getForbidden_text());
                }
            }

            // A guide with a file URL is loaded as a still image or played as SVGA depending on
            // isImage; otherwise the guide stays invisible, keeping its space.
            if (firstRechargeGuide != null && room.getGuide() != null && !TextUtils.isEmpty(room.getGuide().getFile_url())) {
                if (room.getGuide().isImage()) {
                    videoHelper.load(room.getGuide().getFile_url(), firstRechargeGuide);
                } else {
                    firstRechargeGuide.playUrl(room.getGuide().getFile_url());
                }
                setVisibility(firstRechargeGuide, VISIBLE);
            } else {
                setVisibility(firstRechargeGuide, INVISIBLE);
            }
            if (roomChatView != null) {
                roomChatView.setRoom(room);
            }

            // Chat input is configured per room with the price text and the room's fast messages,
            // then brought to the front so it draws above the page content.
            chatInput.setHints("来撩Ta呀~", room.getFlying_price_text());
            chatInput.setHaveSwitchButton(true);
            chatInput.setCanOpenUEPanelView(true);
            chatInput.setInputFilterEnabled(true);
            chatInput.setHaveUsefulExpressions(room.getFast_messages());

            currentPageHolder.topView.setRoom(room, false);
            MessageHelper.getInstance().attach(mActivity, currentPageHolder.topView);

            chatInput.bringToFront();
            presenter.loadAirDropActivities();
        }
    }

    /**
     * Copies server fields one by one into this.room rather than replacing the reference, keeping
     * the object shared with liveRoomData. Any field not listed, such as room_id, keeps its
     * previous value.
     */
    public final void copyRoomInfo(Room room) {
        if (this.room != null && room != null) {
            this.room.setId(room.getId());
            this.room.setStatus(room.getStatus());
            this.room.setDuration_text(room.getDuration_text());
            this.room.setDiamond_amount(room.getDiamond_amount());
            this.room.setUser_num(room.getUser_num());
            this.room.setOnline_user_num(room.getOnline_user_num());
            this.room.setUser_id(room.getUser_id());
            this.room.setNickname(room.getNickname());
            this.room.setAvatar_url(room.getAvatar_url());
            this.room.setFollowing(room.isFollowing());
            this.room.setLive_level_info(room.getLive_level_info());
            this.room.setFortune_level_info(room.getFortune_level_info());
            this.room.setNoble(room.isNoble());
            this.room.setNoble_icon_url(room.getNoble_icon_url());
            this.room.setTag_info(room.getTag_info());
            this.room.setIs_operator(room.isIs_operator());
            this.room.setPoster_url(room.getPoster_url());
            this.room.setViolations_description(room.getViolations_description());
            this.room.setChannel_no(room.getChannel_no());
            this.room.setToken(room.getToken());
            this.room.setCdn_url(room.getCdn_url());
            this.room.setIs_kick_out(room.isIs_kick_out());
            this.room.setWatch_status(room.getWatch_status());
            this.room.setSystem_notice(room.getSystem_notice());
            this.room.setFast_messages(room.getFast_messages());
            this.room.setForbidden(room.isForbidden());
            this.room.setDescribe(room.getDescribe());
            this.room.setReport_time(room.getReport_time());
            this.room.setCloser_guide_time(room.getCloser_guide_time());
            this.room.setFlying_price_text(room.getFlying_price_text());
            this.room.setGuide(room.getGuide());
            this.room.setRecommend_hot(room.getRecommend_hot());
            this.room.setPraise_interval_time(room.getPraise_interval_time());
            this.room.setPraise_interval_number(room.getPraise_interval_number());
            this.room.setNoble_level(room.getNoble_level());
            this.room.setNoble_frame_url(room.getNoble_frame_url());
        }
    }

    @Override
    public void onVipNotice(Room room) {

        if (vipOnlineNotice == null) return;
        vipOnlineNotice.setVisibility(VISIBLE);
        vipOnlineNotice.show(room);
    }

    @Override
    public void hideVideoTopTip() {
        if (videoTopTip != null) {
            videoTopTip.dismiss();
        }
    }

    /**
     * Handles the entry result. An ended live shows the end view with its ads. A positive
     * watch_status re-enters when the user has swiped, and without a swipe the screen finishes
     * after 500 ms. The error reason is shown as a toast in every non-ended case.
     */
    @Override
    public void onRoomEnterResult(Room room) {
        if (room != null) {
            if (room.isLiveEnd()) {
                currentPageHolder.endView.show();
                currentPageHolder.endView.setRoom(room);
                moreViewContainer.setVisibility(View.GONE);
                setVisibility(roomChatView, GONE);
                setVisibility(R.id.fl_bannner, View.INVISIBLE);

                fillAdLayout(room, true, topAdLayout);
                fillAdLayout(room, false, sideAdLayout);
                return;
            }
            if (hasScrolled && room.getWatch_status() > 0) {
                presenter.reenterRoom(room.getId());
                return;
            }
            if (!hasScrolled && room.getWatch_status() > 0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MLog.i("live", "enterRoomFailed isIs_kick_out 退出");
                        finish();
                    }
                }, 500L);

            }
            showToast(room.getError_reason());
        }
    }

    @Override
    public void onRoomUpdated(Room room) {
        if (currentPageHolder != null) {
            MainThreadHelper.post(currentPageHolder.topView, new Runnable() {
                @Override
                public void run() {
                    currentPageHolder.topView.updateRoom(room);
                }
            });
        }
    }

    /**
     * Status 4 marks the anchor closed and anything else reopens; status 2 also exits the room
     * through the app view and finishes.
     */
    @Override
    public void updateRoomInfo(Room room) {
        if (room != null) {
            showAnchorStatus(room.getStatus() == 4, room.getDescribe());
        }
        if (room != null && room.getStatus() == 2) {
            presenter.getAppView().exitRoom(String.valueOf(room.getId()), true);
            MLog.i("live", "updateRoomInfo 退出");
            finish();
        }
    }

    @Override
    public void onBanners(List<com.app.model.protocol.bean.Banner> list) {
        if (list != null && list.size() != 0) {
            setVisibility(R.id.fl_bannner, VISIBLE);
            setupBanners(list, sliderLayout);
        } else {
            setVisibility(R.id.fl_bannner, GONE);
        }
    }

    /**
     * Rebuilds all slides from the list, each keeping its index and redirect URL for
     * bannerListener. A null or empty list hides the layout, and a single banner stops
     * auto-cycling and hides the indicator.
     */
    public void setupBanners(List<com.app.model.protocol.bean.Banner> list, SliderLayout layout) {
        if (layout == null) {
            return;
        }
        layout.removeAllSliders();
        if (list != null && list.size() > 0) {
            layout.setVisibility(VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                SliderItemView slider = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
                slider.setImageUrl(list.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                slider.setOnItemClickListener(bannerListener);
                slider.setPosition(i);
                slider.setRedirectUrl(list.get(i).getRedirect_url());
                layout.addSlider(slider);
            }
        } else {
            layout.setVisibility(GONE);
        }
        if (list != null && list.size() == 1) {
            layout.stopAutoCycle();
            layout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    /**
     * Hides the panel and sends through MainThreadHelper with the current room id and anchor id;
     * room must be loaded.
     */
    @Override
    public void sendGift(Gift gift) {
        if (giftView == null) {
            return;
        }
        giftView.setVisibility(GONE);
        MainThreadHelper.sendGift(gift, String.valueOf(room.getId()), "live", room.getUser_id());
    }

    @Override
    public void onShowChatInput() {
        showChatInput();
    }

    @Override
    public void onKickedOut() {
        MLog.i("live", "isKickOut 提出退出");
        postDelayed(() -> finishLive(), 1000L);
    }

    @Override
    public void showOnlineUsers() {
        if (onlineUserDialog == null) {
            onlineUserDialog = new LiveOnlineUserDialogKiwi(getActivity());
        }
        onlineUserDialog.loadUsers(presenter.getRoomId(), false);
        onlineUserDialog.show();
    }

    public final void shareRoom() {
        if (room == null) {
            return;
        }
        doShare();
    }

    public final void doShare() {
        ShareParam param = new ShareParam();
        param.setType("live");
        param.setId(presenter.getRoomId());
        param.setRoom_user_id(room.getUser_id());
        presenter.getAppView().share(param);
    }

    /**
     * Menu and effects dialogs are created once. The listener reads the field room when clicked,
     * so it follows room switches. setRoom gets 1 when the user is an operator and 2 otherwise.
     */
    public final void openMoreMenu() {
        if (room != null && mActivity != null) {
            if (moreMenuDialog == null) {
                moreMenuDialog = new MoreMenuDialogKiwi(mActivity);
                moreMenuDialog.setListener(new MoreMenuDialogKiwi.MoreMenuListener() {
                    @Override
                    public void onReport() {
                        if (room != null) {
                            presenter.getAppView().report(room.getUser_id());
                        }
                    }

                    @Override
                    public void onEffectsManage() {
                        if (effectsDialog == null) {
                            effectsDialog = new SpecialEffectsManagementDialog(getActivity());
                        }
                        effectsDialog.show();
                    }

                    @Override
                    public void onClearScreen() {
                        MoreMenuListenerDefaults.onClearScreen(this);
                    }

                    @Override
                    public void onShare() {
                        MoreMenuListenerDefaults.onShare(this);
                    }

                    @Override
                    public void onFeedback() {
                        MoreMenuListenerDefaults.onFeedback(this);
                    }

                    @Override
                    public void onSwitch(boolean checked) {
                        MoreMenuListenerDefaults.onSwitch(this, checked);
                    }
                });
            }
            moreMenuDialog.setRoom(room.getId(), presenter.getUser().isIs_operator() ? 1 : 2);
            moreMenuDialog.show();
        }
    }

    /**
     * Closes user-card and PK ranking dialogs so onNewIntent can switch rooms without them left
     * open.
     */
    public final void dismissAllDialogs() {
        if (userCardDialog != null && userCardDialog.isShowing()) {
            userCardDialog.dismiss();
        }
        if (pkRankingDialog != null && pkRankingDialog.isShowing()) {
            pkRankingDialog.dismiss();
        }
    }

    /**
     * Hides the keyboard and, while in a channel, mutes the anchor's remote video (audio keeps
     * playing); onResume unmutes it.
     */
    @Override
    public void onPause() {
        if (chatInput != null)
            chatInput.hideKeyboard(false);
        super.onPause();
        if (SessionManager.getInstance().isInChannel()) {
            if (room != null && room.getUser_id() > 0) {
                anchorMicOn = true;
                SessionManager.getInstance().muteRemoteVideo(room.getUser_id(), anchorMicOn);
            }
        }
    }

    /**
     * A return from background only reloads through the presenter and skips the rest. A pending
     * VIP block finishes the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeFromBack) {
            // 从后台返回
            presenter.reload();
            return;
        }

        if (!TextUtils.isEmpty(vipBlockMessage)) {
            MLog.i("live", "vip 拦截退出");
            finish();
        }
        // After a call redirect the page shows its cover, and the current page reloads 500 ms
        // later.
        if (redirecting) {
            setVisibility(offlineImage, VISIBLE);
        }
        if (redirecting) {
            postDelayed(() -> reloadCurrentPage(), 500L);
        }
        redirecting = false;

        viewPager.setUserInputEnabled(true);

        // Registers this widget with AudioManager for incoming calls, then unmutes the anchor's
        // video that onPause muted, restarts the banner cycle and refreshes air drop and unread
        // count.
        AudioManager.getInstance().setCallView(this);
        AudioManager.getInstance().setAudioListener(agoraCallback);
        if (SessionManager.getInstance().isInChannel()) {
            if (room != null && room.getUser_id() > 0) {
                anchorMicOn = false;
                SessionManager.getInstance().muteRemoteVideo(room.getUser_id(), anchorMicOn);
            }
        }
        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }

        refreshAirDrop();
        presenter.loadAirDropActivities();

        refreshChatUnread();
    }

    /**
     * Runs on the badge's queue. Counts above 99 show as "99+" and zero hides the badge. Example:
     * 120 shows "99+", 5 shows "5".
     */
    public final void refreshChatUnread() {
        AnsenTextView tvOpenChat = (AnsenTextView) findViewById(R.id.tv_open_chat);
        if (tvOpenChat != null) {
            tvOpenChat.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            int unReadCount = ChatListDM.getNoFamilyUnReadCount();
                            if (MLog.debug) MLog.d("SeeLive","update "+unReadCount);
                            if (unReadCount > 0) {
                                tvOpenChat.setVisibility(View.VISIBLE);
                                if (unReadCount > 99) {
                                    tvOpenChat.setText("99+");
                                } else {
                                    tvOpenChat.setText("" + unReadCount);
                                }
                            } else {
                                tvOpenChat.setVisibility(View.GONE);
                            }
                        }
                    }
            );

        }
    }

    /**
     * Joins only when the plugin is ready. If it is not, progress is shown and the plugin callback
     * calls this method again with the same room and container, unless envCheckCancelled was set
     * or the result is null. Once ready, the engine is initialised with this widget as its
     * callback and configured before joining.
     */
    public final void checkEnvAndJoin(Room targetRoom, ViewGroup container) {
        boolean envReady = PluginManager.getInstance().checkPlugin(new RequestDataCallback<PluginB>() {
            @Override
            public void dataCallback(PluginB result) {
                if (envCheckCancelled) {
                    return;
                }
                if (result != null) {
                    checkEnvAndJoin(targetRoom, container);
                }
            }
        });
        MLog.e("live", "check env " + envReady);
        if (!envReady) {
            showProgress();
            return;
        }
        hideProgress();
        SessionManager.getInstance().init(RuntimeData.getInstance().getAppConfig().agoraId, 1, 2, this);
        SessionManager.getInstance().configure(2, false);
        joinChannel(targetRoom, container);
    }

    /**
     * Builds channel params from the room's channel number and token with the user id parsed as an
     * integer. It switches channels when already in one, then attaches the shared surface and
     * binds it to the anchor's video. restoreVideoPosition runs one second later to undo scroll
     * drift.
     */
    public void joinChannel(Room room, ViewGroup group) {
        if (room == null) {
            return;
        }
        MLog.e("live joinChannel", "" + room);
        ChannelParams params = new ChannelParams();
        params.channelName = room.getChannel_no();
        params.uid = Integer.parseInt(BaseRuntimeData.getInstance().getUserId());
        params.token = room.getToken();
        if (SessionManager.getInstance().isInChannel()) {
            SessionManager.getInstance().switchChannel(params);
        } else {
            SessionManager.getInstance().joinChannel(params);
        }
        attachVideoView(group);
        SessionManager.getInstance().setupRemoteVideo(surfaceView, room.getUser_id());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreVideoPosition();
            }
        }, 1000L);
    }

    /**
     * One render view is created lazily and reused across rooms. It is added at index 0 (behind
     * other children) filling the container, only when it has no parent, and media-overlay
     * ordering places it above other SurfaceViews in the window.
     */
    public void attachVideoView(ViewGroup group) {
        if (surfaceView == null) {
            surfaceView = SessionManager.getInstance().createRenderView();
        }
        if (surfaceView.getParent() == null) {
            group.addView(surfaceView, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * Shows room chat and sets the more row according to the page's end and block views.
     */
    public final void prepareRoomView() {
        if (currentPageHolder != null) {
            refreshMoreView();
            setVisibility(roomChatView, VISIBLE);
        }
    }

    /**
     * Switches the viewer to the room at position. If the plugin is not ready, it waits for the
     * plugin callback and reloads. Out-of-range positions or missing data return early. The
     * previous page is unselected before the new holder is selected. If a room was already shown,
     * it is left (leaveRoom(false)) and its recommend countdown reset. The new room is then loaded
     * by anchor id.
     */
    public void loadPage(int position) {

        if (!PluginManager.getInstance().checkPlugin(new RequestDataCallback<PluginB>() {
            @Override
            public void dataCallback(PluginB result) {
                if (result != null) {
                    loadPage(position);
                }
            }
        })) {
            showProgress();
            return;
        }
        hideProgress();

        setVisibility(R.id.tv_toast_tip, GONE);
        if (pagerRecycler == null || liveRoomData == null || liveRoomData.getRooms() == null
                || position < 0 || position >= liveRoomData.getRooms().size()) {
            return;
        }
        resumeFromBack = false;
        // The page's view may not be laid out yet, right after setCurrentItem or an insert. The
        // retry runs 2 ms later with currentIndex, so the latest requested page wins.
        View itemView = pagerRecycler.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 页面尚未创建，延迟重试
                    MLog.e("live", "postDelayed itemView == null");
                    loadPage(currentIndex);
                }
            }, 2L);
            return;
        }
        // 恢复上一个房间状态
        if (currentPageHolder != null) {
            currentPageHolder.onUnselected();
        }
        // 重置房间视图状态
        resetRoomViews();

        currentPageHolder = (PagerAdapterKiwi.LivePageHolder) itemView.getTag();
        if (currentPageHolder != null) {
            currentPageHolder.onSelected();
        }

        prepareRoomView();

        // The cover image and PK view come from the new holder; the holder must be non-null here.
        offlineImage = currentPageHolder.offlineImage;
        pkView = currentPageHolder.pkView;
        pkView.setCallBack(pkCallback);
        if (room != null) {
            presenter.leaveRoom(false);
            resetRecommend();
        }

        ServiceLocator.get().hideFloatView();

        room = liveRoomData.getRooms().get(position);
        if (giftView != null) {
            giftView.setUserId(room.getUser_id());
            giftView.clearSelection();
        }

        if (presenter != null && room.getUser_id() > 0) {
            refreshAirDrop();
            presenter.loadRoom(room.getUser_id(), liveRoomData.getRedPacketId());

        }
        // Marks entry time for exitWithConfirm's minimum-stay check.
        lastEnterTime = System.currentTimeMillis();
    }

    public final void refreshAirDrop() {
        if (airDropView != null){
            airDropView.resume();
        }
    }

    /**
     * While the pager is still moving, the first call only sets scrolling and returns, and the
     * idle callbacks call it again. Then, after 800 ms, the video layer returns to its saved
     * offsets and the current page's cover is hidden. The previous page's cover is shown unless it
     * is the same image. Example: moving from A to B shows A's cover and hides B's.
     */
    public synchronized void restoreVideoPosition() {
        if (!scrolling && pagerRecycler != null && pagerRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            scrolling = true;
            return;
        }
        scrolling = false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveVideoLayout != null)
                    liveVideoLayout.scrollTo(scrollOffsetX, scrollOffsetY);
                if (offlineImage != null) {
                    offlineImage.setVisibility(GONE);
                }
                if (previousOfflineImage != null) {
                    previousOfflineImage.setVisibility(VISIBLE);
                }
                if (previousOfflineImage == offlineImage && offlineImage != null) {
                    offlineImage.setVisibility(GONE);
                }
                previousOfflineImage = offlineImage;
            }
        }, 800L);
    }

    /**
     * Cover image of the page restored before, so the next restore can show it again.
     */
    public ImageView previousOfflineImage;

    /**
     * The gift panel is initialised only after the view exists, which initViews guarantees.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // View创建之后再初始化礼物UI
        if (giftView != null)
            giftView.init(mActivity, -1, "live", true);
    }

    /**
     * Tears down the channel, timers, listeners and child views. The AudioManager listeners are
     * cleared before the delayed task resumes any call held in agoraCall, so a call taken through
     * redirectAgoraExit continues after this screen is gone.
     */
    @Override
    public void onDestroy() {
        releaseAgora();
        resetRoomViews();

        LiveRoomManager.getInstance().setActivity(null);
        if (viewPager != null)
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        viewPager = null;
        recommendRunning = false;
        if (recommendTimer != null) recommendTimer.cancel();
        recommendTimer = null;
        if (currentPageHolder != null) {
            currentPageHolder.onUnselected();
        }
        // Posts the integer 44 on EventBus before unregistering, so this widget's own handler does
        // not receive it.
        EventBus.getDefault().post(44);

        EventBus.getDefault().unregister(this);
        ServiceLocator.get().hideFloatView();

        AudioManager.getInstance().setCallView(null);
        AudioManager.getInstance().setAudioListener(null);
        liveRoomData = null;

        if (roomChatView != null) {
            roomChatView.destroy();
        }

        if (airDropView != null) {
            airDropView.release();
        }
        if (chatInput != null){
            chatInput.releaseResources();
        }
        if (giftView != null) {
            giftView.release();
        }
        if (airDropView != null){
            airDropView.release();
        }
        removeAllViews();
        if (roomChatView != null) {
            roomChatView.release();
        }
        if (videoTopTip != null) {
            videoTopTip.release();
        }
        chatCallback = null;

        ExecutorHolder.getInstance().mainThread().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (agoraCall != null)
                    AudioManager.getInstance().resumeCall(agoraCall);
            }
        }, 100L);
        if (sliderLayout != null) {
            sliderLayout.mS4();
            sliderLayout = null;
        }
        LiveRoomManager.getInstance().clear();

        super.onDestroy();
    }

    /**
     * Handles a new launch that reuses this screen. The first room in the fresh config is matched
     * by anchor user id, appended if missing, and selected through setCurrentItem after open
     * dialogs are dismissed. onPageSelected then loads it unless it equals lastPosition.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从右下角跳转直播间
        LiveRoomP p = (LiveRoomP) ServiceProvider.getAppConfigService().getValue("live_rooms", false);
        if (p != null && p.getRooms() != null && p.getRooms().size() >= 1) {
            Room room0 = p.getRooms().get(0);
            // Nothing changes when the requested anchor is the one already shown.
            if (room != null && room.getUser_id() == room0.getUser_id()) {
                return;
            }
            if (liveRoomData != null && liveRoomData.getRooms() != null) {
                boolean hasExist = false;
                for (int i = 0; i < liveRoomData.getRooms().size(); i++) {
                    Room room1 = liveRoomData.getRooms().get(i);
                    if (room1 != null && room1.getUser_id() == room0.getUser_id()) {
                        currentIndex = i;
                        hasExist = true;
                        break;
                    }
                }
                if (!hasExist) {
                    liveRoomData.getRooms().add(room0);
                    pagerAdapter.notifyDataSetChanged();
                    currentIndex = liveRoomData.getRooms().size() - 1;
                }
                MainThreadHelper.post(this, new Runnable() {
                    @Override
                    public void run() {
                        dismissAllDialogs();
                        viewPager.setCurrentItem(currentIndex,false);
                    }
                });
            }
            refreshChatUnread();
        }
    }

    /**
     * 事件
     *
     * @param target
     */
    @Subscribe
    public void onEventMainThread(Integer target) {
        // Event 42 reloads the current page and event 10 refreshes the unread badge; other
        // integers are ignored.
        if (target == 42) {
            loadPage(currentIndex);
        } else if (target == 10) {
            refreshChatUnread();
        }
    }

    /**
     * Back is consumed and routed through exitWithConfirm, which may show the follow-before-exit
     * dialog instead of finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The adapter reads liveRoomData and the presenter, so this must run after both exist.
     */
    public void setAdapter(ViewPager2 pager) {
        pagerAdapter = new PagerAdapterKiwi(liveRoomData, getActivity(), presenter);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.attach(viewPager);

    }
    public LiveOnlineUserDialogKiwi onlineUserDialog;
    public VideoTopTipView videoTopTip;

    /**
     * Cover image of the current page, set by loadPage; hidden once video is restored and shown
     * when the anchor goes offline.
     */
    public ImageView offlineImage;
    /**
     * AudioManager reports an accepted call here; the call is kept and the widget leaves the live
     * channel through enterChannel.
     */
    public AudioManager.AudioListener agoraCallback = new AudioManager.AudioListener() {
        @Override
        public void onCallAccepted(AgoraDialog agora) {
            agoraCall = agora;
            agoraConnected = true;
            enterChannel();
        }

    };
    /**
     * Rejecting the call reloads the current room if the engine already left its channel and
     * notifies the global top-tip callback. Accepting replies to the server and leaves the live
     * room.
     */
    public VideoTopTipView.TopTipListener topTipCallback = new VideoTopTipView.TopTipListener() {
        @Override
        public void onCancel() {
            if (agoraCall != null) {
                presenter.replyCall(agoraCall.getId(), "reject");
            }

            if (!SessionManager.getInstance().isInChannel()) {
                loadPage(currentIndex);
            }
            TopTipCallback callback = Globals.topTipCallback;
            if (callback != null) {
                callback.onReject();
            }
        }

        @Override
        public void onConfirm() {
            if (agoraCall != null) {
                presenter.replyCall(agoraCall.getId(), "accept");
            }
            presenter.leaveRoom(true);
        }
    };

    public ConfirmDialog.ConfirmDialogListener recommendConfirmCallback = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm(String tag, String msg) {
            if (room != null) {
                presenter.requestRecommendHot(room.getId(), 1);
            }
        }

        @Override
        public void onCancel(String tag) {

        }

        @Override
        public void onClose(String tag) {
            ConfirmDialogHelper.dismiss(this, tag);
        }
    };

    /**
     * Terminal call states (rejected, cancelled, closed, timed out) dismiss the tip only when they
     * match the stored call id. Otherwise the tip is built on the main thread for the other party:
     * the receiver when this user called, the sender when called.
     */
    @Override
    public void onIncomingCall(AgoraDialog agora) {
        if (agora == null) return;
        if (agora.isReject() || agora.isCancel() || agora.isClose() || agora.isTimeout()) {
            if (agoraCall != null && videoTopTip != null && agora.getId().equals(agoraCall.getId())) {
                videoTopTip.dismiss();
            }
            return;
        }
        final User user = agora.isICall() ? agora.getReceiver() : agora.getSender();
        final AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (user != null && activity != null) {
            agoraCall = agora;
            ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    videoTopTip = new VideoTopTipView(activity);
                    videoTopTip.attach(R.layout.layout_video_top_tip, activity);
                    videoTopTip.setCallBack(topTipCallback);
                    videoTopTip.setSence(2);
                    videoTopTip.showCall(agora, 2);
                }
            });
        }
    }

    /**
     * Requires agoraCall from an earlier incoming call; token, channel and guess support are
     * copied into it before leaving the live channel.
     */
    @Override
    public void onAgoraAccepted(AgoraDialog agora) {
        agoraCall.setAction("accept");
        agoraCall.setToken(agora.getToken());
        agoraCall.setChannel_no(agora.getChannel_no());
        agoraCall.setIs_support_guess(agora.isIs_support_guess());
        enterChannel();
    }

    /**
     * Ignored once the stored call is closed. Sender and receiver are swapped and the call is
     * flagged as reversed before leaving the live channel.
     */
    @Override
    public void onAgoraReverse(AgoraDialog agora) {
        if (agoraCall.isClose()) {
            return;
        }
        if (!TextUtils.isEmpty(agora.getAction())) {
            agoraCall.setAction(agora.getAction());
        }
        agoraCall.setToken(agora.getToken());
        agoraCall.setChannel_no(agora.getChannel_no());
        // 主叫与被叫互换
        User other = agoraCall.getReceiver();
        agoraCall.setReceiver(agoraCall.getSender());
        agoraCall.setSender(other);

        agoraCall.setReverseCall(true);
        enterChannel();
    }

    /**
     * Called from enterChannel and when the engine reports leaving the channel. With a redirect in
     * progress and a call stored, the screen detaches from AudioManager and finishes, and
     * onDestroy resumes the call. Otherwise the redirect flag and stored call are cleared.
     */
    public final void redirectAgoraExit() {
        if (redirecting && agoraCall != null) {
            AudioManager.getInstance().setCallView(null);
            AudioManager.getInstance().setAudioListener(null);
            MLog.i("live", "redirectDialog 接听通话退出");
            finish();
        } else {
            redirecting = false;
            agoraCall = null;
        }
    }

    @Override
    public void close() {
        MLog.i("live", "close 退出");
        finish();
    }

    /**
     * Engine status events. Most codes are only logged; the ones that act are handled as their own
     * cases.
     */
    @Override
    public void agoraStatus(int status, int uid, String reason) {
        MLog.i("agora:", "status:" + status + " uid:" + uid + " reason:" + reason);

        switch (status) {
            // Error: debug builds toast the raw status and reason, other builds a generic retry
            // message.
            case -1: {
                String tip = "live 声网出错了:" + status + " reason:" + reason;
                if (MLog.debug) {
                    showToast(tip);
                } else {
                    showToast("进入直播间失败，请重试");
                }
                MLog.r(tip);
                break;
            }
            case 1:
                MLog.r("live 我加入中");
                break;
            // After joining, the client role is set to 2.
            case 2:
                MLog.r("live 我已加入");
                SessionManager.getInstance().setClientRole(2);
                break;
            case 3:
                MLog.r("live 对方加入");
                break;
            // Offline notices matter only for the current anchor's uid, covering the video with
            // the offline image.
            case 4:
                MLog.r("live 对方离线");
                if (room != null && room.getUser_id() == uid && offlineImage != null) {
                    offlineImage.setVisibility(View.VISIBLE);
                }
                break;
            case 12:
                MLog.r("live 已连");
                break;
            case 13:
                MLog.r("live 重连");
                break;
            case 14:
                MLog.r("live 连接失败");
                break;
            case 15:
                MLog.r("live 操作失败");
                break;
            case 21:
                MLog.r("tom", "live 界面收到视频第一帧");
                break;
            case 22:
                MLog.r("live 对方关闭摄像头");
                break;
            case 23:
                MLog.r("live 对方打开摄像头");
                break;
            case 24:
                Integer.valueOf(reason).intValue();
                break;
            case 29:
                MLog.r("live 警告:" + status + " reason:" + reason + " uid:" + uid);
                break;
            case 30:
                MLog.r("live 加入频道警告:" + reason);
                break;
            case 32:
                showToast("当前网络不佳");
                break;
            case 33:
                MLog.r("max", "live 美颜sdk处理视频第一帧完成");
                Integer.valueOf(reason).intValue();
                break;
            // Leaving the channel lets redirectAgoraExit decide between finishing for a call and
            // clearing call state.
            case 35:
                MLog.r("live 我离开了频道");
                redirectAgoraExit();
                break;
            case 36:
            case 37:
                MLog.r("live 摄像头初始化:" + reason);
                break;
            case 38:
                if (uid == 0) {
                    if (reason.equals("bad")) {
                        MLog.r("live 当前网络较差,可能影响通话：" + reason);
                    }
                } else {
                    if (reason.equals("bad")) {
                        MLog.r("live 主播网络较差,可能影响通话：" + reason);
                    }
                }
                break;
            // A decoded first frame restores the video position. A uid other than -1 and the
            // anchor is treated as the PK opponent and bound to the current fight id; room and PK
            // info must be set.
            case 50:
                MLog.d("sam", "live 第一帧解码成功" + uid);
                restoreVideoPosition();
                if (uid != -1 && uid != room.getUser_id() && pkView != null) {
                    pkView.setOtherVideoUid(presenter.getPkInfo().getFight_id(), new Integer(uid));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the ResultHolder variant to the interface's default handling.
     */
    @Override
    public void agoraStatus(int status, int uid, String reason, ResultHolder info) {
        EngineCallback.super.agoraStatus(status, uid, reason, info);
    }

    /**
     * The wish presenter is created once and loads the current anchor's wish when the anchor id is
     * positive.
     */
    private void onWishBannerClick(WishBanner banner, int position) {
        if (wishPresenter == null) {
            wishPresenter = new WishPresenter(getContext(), new SeeLiveWishCallback(this));
        }
        if (room.getUser_id() > 0) {
            wishPresenter.loadWish(String.valueOf(room.getUser_id()), false);
        }
    }

    /**
     * A non-empty list shows the banner. The adapter is created on the first list, with its click
     * listener and lifecycle observer; later lists only replace its data. A null or empty list
     * hides the container.
     */
    @Override
    public synchronized void updateWishBanner(List<WishBanner> wishBanners) {
        if (wishBanner != null && (wishBanners != null && !wishBanners.isEmpty())) {
            MLog.d("ben", "getWishBannerSuccess --> 进来了 : " + wishBanners.get(0).getProgress_text());

            setVisibility(R.id.rl_wish_banner_cantainer, VISIBLE);

            if (wishBannerAdapter != null) {
                wishBannerAdapter.setDatas(wishBanners);
            } else {
                wishBannerAdapter = new WishBannerAdapter(wishBanners);
                wishBanner.setAdapter(wishBannerAdapter);
                wishBanner.addBannerLifecycleObserver(getActivity());
                wishBannerAdapter.setOnBannerListener((data, position) -> onWishBannerClick(data, position));
            }
        } else {
            setVisibility(R.id.rl_wish_banner_cantainer, GONE);
        }
    }

    /**
     * During PK the message becomes live status 1, and updateAgoraMic mutes the anchor. Outside PK
     * it shows as the tip, which also mutes the anchor, and LiveRoomManager's room id is cleared.
     */
    @Override
    public void showRoomMessage(RoomChat roomChat) {
        if (presenter.isInPk() && pkView != null) {//PK中
            LiveFight liveFight = new LiveFight();
            liveFight.setLive_status(1);
            liveFight.setLive_describe(roomChat.getContent());
            pkView.updateLiveStatus(liveFight);
            updateAgoraMic(room.getUser_id(), liveFight);
        } else {//非PK中
            showToastTip(roomChat.getContent(), room);
            LiveRoomManager.getInstance().setRoomId("");
        }
    }

    /**
     * Plays the like animation and reports one like to the presenter.
     */
    @Override
    public void onLikeSent(int likeCount) {
        likeView.JB3();
        presenter.sendLike(1);
    }

}

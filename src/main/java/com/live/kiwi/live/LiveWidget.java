/*
 * Runs the host side of a live room as an Android widget. It reads the Room passed as the widget
 * parameter, binds the views and registers for permission request 101. When that permission is
 * granted, it checks a plugin and then starts video: it initialises AgoraManager, attaches and
 * previews the local camera surface, joins the room's channel, shows the room info and starts a
 * one-second timer for the top bar. While the room is open, LivePresenter pushes chats, barrages,
 * ranks and room state through the LiveView methods, and Agora events can restart the channel.
 * onDestroy tears all of this down in a fixed order, using the destroyed and released flags to
 * stop late callbacks from starting video again.
 */
package com.live.kiwi.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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

import com.braletia.chatinput.ChatInput2;
import com.braletia.chatinput.EmoticonTextView;
import com.braletia.chatinput.model.Emoticon;
import com.braletia.chatinput.util.EmoticonUtil;
import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseWidget;
import com.app.calldialog.CallDialogManager;
import com.app.calldialog.ElapsedTimeFormatter;
import com.app.calldialog.listener.CallDialogListener;
import com.app.controller.AppController;
import com.app.dialog.ConfirmDialog;
import com.app.listener.ViewClickListener;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.app.permission.EventBus2;
import com.app.permission.PermissionCallback;
import com.app.permission.PermissionItem;
import com.app.plugin.PluginB;
import com.app.plugins.PluginManager;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.statusbar.StatusBarHelper2;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.StatusBarHelper;
import com.app.views.GiftView;
import com.app.xagora.AgoraEventCallback;
import com.app.xagora.AgoraJoinParam;
import com.app.xagoravideo.AgoraManager;
import com.faceunity.ui.BeautyControlView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.live.kiwi.R;
import com.live.kiwi.dialog.MoreMenuDialog;
import com.live.kiwi.liveonlineuser.LiveOnlineUserDialog;
import com.live.kiwi.ranking.LiveRankingDialog;
import com.live.kiwi.usercard.UserCardDialog;
import com.live.kiwi.views.LiveTopView;
import com.live.kiwi.views.StationGiftView;
import com.luck.picture.lib.tools.DoubleUtils;
import com.torviren.livemessage.adapter.RoomChatAdapter;
import com.torviren.livemessage.views.RoomChatView;
import com.torviren.livemessage.views.VipChatView;
import com.bravatro.barrage.adapter.BarrageAdapter;
import com.bravatro.barrage.adapter.BarrageDataSource;
import com.bravatro.barrage.ui.BarrageView;
import com.bravatro.kiwi.util.GiftSender;
import com.bravatro.kiwi.util.NobleHelper;
import com.bravatro.kiwi.view.AutoSizeImgeView;

import io.agora.rtc.mediaio.AgoraSurfaceView;

import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for call dialogs, Agora engine events and presenter updates, so these
 * callbacks all land on this one object.
 */
public class LiveWidget extends BaseWidget implements CallDialogListener, AgoraEventCallback, LiveView {

    private BeautyControlView beautyControlView;
    private LiveTopView topView;
    /**
     * Stands in for the chat box: tapping it shows chatInput and the keyboard.
     */
    public TextView fakeInputBox;
    private ChatInput2 chatInput;
    public RoomChatView roomChatView;
    private VipChatView vipChatView;
    public ImageView sendGiftButton;
    public ImageView menuButton;
    public ImageView shareButton;
    private AutoSizeImgeView tagImageView;
    /**
     * Holds the bottom controls; it is hidden while chatInput is shown and made visible again when
     * the input hides.
     */
    public LinearLayout moreViewContainer;
    private LiveOnlineUserDialog onlineUserDialog;
    private LiveRankingDialog rankingDialog;
    private ConfirmDialog confirmDialog;
    private MoreMenuDialog moreMenuDialog;
    private GiftView giftView;
    private LivePresenter presenter;
    private BarrageView barrageView;
    private BarrageView.Options barrageOptions;
    /**
     * Created in initBarrage with no data source; lines arrive through addBarrages.
     */
    private ChatAdapter barrageAdapter;
    private KsgLikeView likeView;
    private StationGiftView stationGiftView;

    public LiveWidget(Context context) {
        super(context);
    }

    public LiveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onCreateContent() {
        // videoContainer is looked up before the room check so resizeVideoContainer and
        // addViewAction can still use it when there is no room.
        loadLayout(R.layout.layout_live_widget);
        videoContainer = (FrameLayout) findViewById(R.id.zhubo_live_video);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        room = (Room) getParam();
        // With a null parameter the method returns before any other view is bound, and those
        // fields stay null; the null checks in later methods cover this case.
        if (room == null) {
            return;
        }
        // presenter is only assigned in getPresenter, so that must have run before this line.
        presenter.setRoom(room);
        topView = (LiveTopView) findViewById(R.id.live_top_view);
        topView.setCallBack(topViewCallback);
        fakeInputBox = (TextView) findViewById(R.id.item_inputbox_fake);
        chatInput = (ChatInput2) findViewById(R.id.chat_input);
        chatInput.setCallback(chatInputCallback);
        chatInput.setHint("和大家聊聊天～");
        roomChatView = (RoomChatView) findViewById(R.id.roomChatView);
        vipChatView = (VipChatView) findViewById(R.id.ll_vip_message);
        sendGiftButton = (ImageView) findViewById(R.id.iv_send_gift);
        menuButton = (ImageView) findViewById(R.id.iv_menu);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        giftView = (GiftView) findViewById(R.id.giftview);
        tagImageView = (AutoSizeImgeView) findViewById(R.id.iv_tag);
        // Expects the room to carry tag info; the tag icon's click URL is used later in
        // onViewClick.
        tagImageView.loadImage(room.getTag_info().getIcon());
        moreViewContainer = (LinearLayout) findViewById(R.id.more_view_container);
        barrageView = (BarrageView) findViewById(R.id.barrage_view);
        beautyControlView = (BeautyControlView) findViewById(R.id.beauty_control_view);
        beautyControlView.setOnClickListener(viewClickListener);
        beautyControlView.setHideIvCompare(true);
        // The beauty panel is resumed here directly; its settings are saved again in releaseAgora.
        beautyControlView.onResume();
        initBarrage();
        // Registers for call dialog events; onDestroy clears this listener.
        CallDialogManager.getInstance().setListener(this);
        likeView = (KsgLikeView) findViewById(R.id.live_view);
        likeView.addLikeImages(heartImages);
        stationGiftView = (StationGiftView) findViewById(R.id.station_giftView);
        // The station gift banner here only plays and cannot be clicked, since it has no callback.
        stationGiftView.clickVisible = false;
        stationGiftView.setCallBack(null);
        // Runs after topView is bound, because resizing also fits topView below the status bar.
        resizeVideoContainer();
    }

    /**
     * Images that likeView picks from for each floating heart added by a tap on the video.
     */
    Integer heartImages[] = {
            R.mipmap.heart0, R.mipmap.heart2
            , R.mipmap.heart2, R.mipmap.heart3
            , R.mipmap.heart4, R.mipmap.heart5};

    /**
     * Filled in initBarrage and shared by every ChatViewHolder, so emoticon codes in barrage text
     * render as images.
     */
    private Map<String, Emoticon> emoticonMap;

    private void initBarrage() {
        emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        // Barrage lanes: at most 7 lines, a 200 ms interval and 200 ms timing, with 1-unit line
        // spacing, 1-unit border padding and borders shown.
        barrageOptions = new BarrageView.Options()
                .setMaxLines(7)
                .setInterval(200L)
                .setDuration(200, 0)
                .setLineSpacing(1)
                .setBorderPadding(1)
                .setShowBorder(true);
        barrageView.setOptions(barrageOptions);
        barrageView.setAdapter(barrageAdapter = new ChatAdapter(null, getContext()));
    }



    /**
     * Sizes the video area to DisplayHelper's real window width and height, so the camera surface
     * fills the window rather than only the layout's own bounds.
     */
    private void resizeVideoContainer() {
        if (videoContainer == null) {
            return;
        }
        videoContainer.getLayoutParams().width = DisplayHelper.getWindowRealWidth(getContext());
        videoContainer.getLayoutParams().height = DisplayHelper.getWindowRealHeight(getContext());
        StatusBarHelper2.getInstance().fitStatusBar(mActivity, topView);
    }


    @Override
    protected void addViewAction() {
        setViewOnClick(menuButton, viewClickListener);
        setViewOnClick(shareButton, viewClickListener);
        setViewOnClick(fakeInputBox, viewClickListener);
        setViewOnClick(sendGiftButton, viewClickListener);
        if (roomChatView != null) {
            roomChatView.setRoomChatViewCallback(roomChatCallback);
        }
        setViewOnClick(tagImageView, viewClickListener);
        if (giftView != null) {
            giftView.setCallback(giftCallback);
        }
        if (videoContainer != null) {
            videoContainer.setOnClickListener(videoClickListener);
        }
    }


    private RoomChatAdapter.ChatCallback roomChatCallback = new RoomChatAdapter.ChatCallback() {
        @Override
        public void onSenderClick(RoomChat chat) {
            if (chat == null) return;
            User user = chat.getSender();
            if (user == null) return;
            showUserCard(user, presenter.getRoomId());
        }
    };

    /**
     * Set by onDestroy and read in the plugin-load callback, so a plugin that finishes loading
     * after teardown does not join the channel; volatile makes the write visible to whatever
     * thread runs that callback.
     */
    private volatile boolean destroyed = false;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Registers before any grant for request 101 can arrive, because only a grant starts
        // video.
        registerPermissionListener();
        if (giftView != null) {
            // Reads room without a null check, so this relies on onCreateContent having found a
            // room.
            giftView.init(mActivity, room.getUser_id(), "live", true);
        }
    }

    /**
     * Set in onDestroy before the channel is left; once it is true, restartAgora does nothing, so
     * leave or error events during teardown cannot rejoin.
     */
    private boolean released = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // The order matters: the timer stops, the preview and Agora callback are released, the
        // presenter reports logs and leaves the room, then the channel is left and the engine
        // destroyed. Only after that does the widget wait for the camera to free.
        stopTimer();
        releaseAgora();
        MLog.r("live reportAgoraLog start");
        presenter.reportAgoraLog(presenter.getRoomId());
        MLog.r("live reportAgoraLog end");
        presenter.leaveRoom(presenter.getRoomId());
        if (presenter.getBeautyEngine() != null) {
            presenter.getBeautyEngine().stop();
        }
        if (roomChatView != null) {
            roomChatView.release();
        }
        released = true;
        AgoraManager.getInstance().leaveChannel();
        AgoraManager.getInstance().setCallback((AgoraEventCallback) null);
        AgoraManager.getInstance().destroy();
        // Blocks here until the beauty engine says the camera can be released, polling every 500
        // ms.
        waitForCameraRelease();
        CallDialogManager.getInstance().setListener((CallDialogListener) null);
    }

    /**
     * Holds the local camera surface as child 0; taps on it send likes.
     */
    private FrameLayout videoContainer;
    /**
     * Created lazily by createLocalSurface and reused if attachLocalView runs again.
     */
    protected SurfaceView localVideoView;

    @Override
    public void onPause() {
        super.onPause();
    }

    protected void registerPermissionListener() {
        // Only request code 101 is listened for; a grant leads to joinVideoChannel.
        EventBus2.getInstance().register(101, permissionCallback);
    }

    /**
     * A denial of either kind is only logged, so without the grant the widget never initialises
     * Agora or joins a channel.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(int requestCode) {
            MLog.r(" live 有摄像头权限");
            joinVideoChannel();
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<PermissionItem> permissions) {
            MLog.r(" live 没有摄像头权限");
        }

        @Override
        public void onForceDenied(int requestCode) {
            MLog.r(" live没有摄像头权限");
        }
    };

    /**
     * If checkPlugin returns false, the method stops and waits: the callback calls
     * joinVideoChannel again once a non-null PluginB arrives and the widget is not destroyed. When
     * the plugin is ready, setup runs in order: engine init with role 1, surface attach, preview,
     * join and room info. setupLocalPreview needs the surface that attachLocalView creates.
     */
    private void joinVideoChannel() {
        if (!PluginManager.getInstance().checkPlugin(new RequestDataCallback() {
            @Override
            public void dataCallback(Object object) {
                onPluginLoaded((PluginB) object);

            }

            public void onPluginLoaded(PluginB record) {
                if (destroyed) {
                    return;
                }
                if (record != null) {
                    joinVideoChannel();
                }
            }
        })
        ) return;

        AgoraManager.getInstance().init(RuntimeData.getInstance().getAppConfig().agoraId, 1, this);
        AgoraManager.getInstance().setClientRole(1);
        attachLocalView(videoContainer);
        setupLocalPreview();
        joinChannel(room);
        applyRoomInfo();
    }

    /**
     * Set from BaseRuntimeData.isBack() when the app goes to the background; it is cleared by
     * applyRoomInfo and onRefreshed.
     */
    private boolean needRefresh;

    @Override
    public void onResume() {
        super.onResume();
        // When a background flag is pending, returning to the foreground reloads the room through
        // the presenter.
        if (needRefresh) {
            presenter.reloadRoom();
        }
    }

    /**
     * Holds the widget parameter; applyRoomInfo overwrites its owner avatar, id and nickname with
     * the signed-in user's.
     */
    private Room room;

    /**
     * Shows the signed-in user as the room owner in the top bar and loads the room's quick
     * messages into chatInput. It also starts the live timer, so the elapsed time counts from the
     * join and not from widget creation.
     */
    private void applyRoomInfo() {
        if (room == null) {
            return;
        }
        roomChatView.setRoom(room);
        User user = BaseRuntimeData.getInstance().getUser();
        room.setAvatar_url(user.getAvatar_url());
        room.setUser_id(user.getId());
        room.setNickname(user.getNickname());
        topView.setRoom(room, true);
        chatInput.setHaveUsefulExpressions(room.getFast_messages());
        needRefresh = false;
        startTimer();
    }

    private View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap adds one heart animation and sends a single like to the presenter.
            if (v.getId() == R.id.zhubo_live_video) {
                likeView.addFavor();
                presenter.sendLike(1);
            }
        }
    };
    //点击视图
    private ViewClickListener viewClickListener = new ViewClickListener() {
        // Routes every click by view id; clicks on views with no matching branch are ignored.
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.item_inputbox_fake) {
                showChatInput();
            } else if (v.getId() == R.id.iv_share) {//分享
                shareLive();
            } else if (v.getId() == R.id.iv_menu) {
                if (room == null) return;
                showMoreMenu();
            } else if (v.getId() == R.id.iv_tag) {
                // Opens the room tag's click URL through the presenter's router.
                presenter.getRouter().openWebUrl(room.getTag_info().getClick_url());
            } else if (v.getId() == R.id.beauty_control_view) {
                // A click on the beauty panel only closes it, and only when a beauty engine
                // exists.
                if (presenter.getBeautyEngine() == null) return;
                if (beautyControlView != null && beautyControlView.getVisibility() == VISIBLE) {
                    beautyControlView.setVisibility(GONE);
                }
            } else if (v.getId() == R.id.iv_send_gift) {
                if (room == null || giftView == null) return;
                // Binds the gift panel to the current room id each time before it is shown.
                giftView.setOptionId(room.getId());
                giftView.show();
            }
        }
    };

    GiftView.GiftCallback giftCallback = new GiftView.GiftCallback() {
        @Override
        public void onSendGift(Gift gift) {
            setVisibility(giftView, GONE);
            GiftSender.send(gift, room.getId(), "live", room.getUser_id());
        }

    };

    /**
     * Replaces whatever is at index 0 of the holder with the local surface, creating the surface
     * on first use. It detaches the surface from any old parent first, because a view cannot be
     * added under two parents. The surface is added at index 0 so the holder's other children draw
     * above it.
     */
    protected void attachLocalView(ViewGroup viewHolder) {
        View childView = viewHolder.getChildAt(0);
        if (childView != null) viewHolder.removeView(childView);
        if (localVideoView == null) {
            createLocalSurface();
        }
        ViewGroup parent = (ViewGroup) localVideoView.getParent();
        if (parent != null) parent.removeView(localVideoView);
        viewHolder.addView(localVideoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Marks the surface as a media overlay, so it is layered above other non-overlay surfaces
        // in the window.
        localVideoView.setZOrderMediaOverlay(true);
    }

    private void createLocalSurface() {
        // The surface's type follows the same beauty flag that setupLocalPreview checks, so the
        // AgoraSurfaceView cast there matches what was created here.
        if (AppController.getInstance().isBeautyEnabled()) {
            localVideoView = presenter.getBeautyEngine().createLocalSurfaceview();
        } else {
            localVideoView = AgoraManager.getInstance().createLocalSurfaceView();
        }
        // Without a beauty panel, this returns before the engine listener and the user-id tag are
        // set.
        if (beautyControlView == null) return;
        if (presenter.getBeautyEngine() != null) {
            presenter.getBeautyEngine().setOnFUControlListener(beautyControlView);
        }
        // Tags the surface with the signed-in user's id.
        localVideoView.setTag(BaseRuntimeData.getInstance().getUser().getId());
        MLog.i("createLocalSurfaceview:" + localVideoView);
    }


    private void setupLocalPreview() {

        // Registers for Agora events again every time, which undoes the null callback set by
        // releaseAgora.
        AgoraManager.getInstance().setCallback(this);
        int myId = BaseRuntimeData.getInstance().getUser().getId();
        if (AppController.getInstance().isBeautyEnabled()) {
            // With beauty on, the preview runs through the beauty engine with the user id and the
            // engine's extra arguments; otherwise Agora binds the surface directly.
            presenter.getBeautyEngine().setFaceunityPreview((AgoraSurfaceView) localVideoView, myId, false, null, -1, 4);
        } else {
            AgoraManager.getInstance().setupLocalVideo(localVideoView, myId, false);
        }
    }


    public void joinChannel(Room room) {
        // Does nothing if already in a channel or if there is no room, so repeated calls from
        // restartAgora cannot double-join.
        if (AgoraManager.getInstance().isInChannel()) return;
        if (room == null) return;
        AgoraJoinParam agoraJoinParam = new AgoraJoinParam();
        agoraJoinParam.channelName = room.getChannel_no();
        // The signed-in user id is stored as a string; parseInt throws if it is not a decimal int.
        agoraJoinParam.uid = Integer.parseInt(BaseRuntimeData.getInstance().getUserId());
        agoraJoinParam.token = room.getToken();
        AgoraManager.getInstance().joinChannel(agoraJoinParam);
    }

    /**
     * Stops the preview and clears the Agora callback so no more events reach this widget. It also
     * hides the surface and saves the beauty panel's settings. The channel is still joined after
     * this; onDestroy leaves it.
     */
    public void releaseAgora() {
        MLog.i("createLocalSurfaceview:" + localVideoView);
        AgoraManager.getInstance().stopPreview();
        AgoraManager.getInstance().setCallback((AgoraEventCallback) null);
        if (localVideoView != null) localVideoView.setVisibility(GONE);
        if (beautyControlView != null) {
            beautyControlView.save();
        }
    }

    /**
     * Synchronized so overlapping error events cannot run leave and rejoin at the same time. It
     * re-registers the callback through setupLocalPreview, then rejoins the same room; the surface
     * is not re-attached.
     */
    private synchronized void restartAgora() {
        if (released) {
            return;
        }
        if (AgoraManager.getInstance().isInChannel()) {
            AgoraManager.getInstance().leaveChannel();
        }
        setupLocalPreview();
        joinChannel(room);//重新加入房间
    }

    @Override
    public void onAgoraEvent(int stats, int uid, String info) {
        MLog.i("agora:", "status:" + stats + " uid:" + uid + " reason:" + info);
        // Most codes only log. Per their log text, 35 (the local user left the channel), 15 (an
        // operation failed) and -1 (an SDK error) restart the channel. Codes 13, 32 and a "bad"
        // report under 38 for uid 0 show a toast.
        switch (stats) {
            case 13:
                MLog.r("live 重连");
                showToast("正在重新连接");
                break;
            case 22:
                MLog.r("live 对方关闭摄像头");
                break;
            case 23:
                MLog.r("live 对方打开摄像头");
                break;
            case 29:
                MLog.r("live 警告:" + stats + " reason:" + info + " uid:" + uid);
                break;
            case 30:
                MLog.r("live 加入频道警告:" + info);
                break;
            case 35:
                MLog.r("live 我离开了频道");
                restartAgora();
                break;
            case 15:
                MLog.r("live 操作失败");
                restartAgora();
                break;
            case -1:
                String err = "live 声网出错了:" + stats + " reason:" + info;
                // The raw error is shown to the user only in debug builds; it is always logged.
                if (MLog.debug) showToast(err);
                MLog.r(err);
                restartAgora();
                break;
            case 12:
                MLog.r("live 已连");
                break;
            case 14:
                MLog.r("live 连接失败");
                break;
            case 3:
                MLog.r("live 对方加入");
                break;
            case 4:
                MLog.r("live 对方离线");
                break;
            case 1:
                MLog.r("live 我加入中");
                break;
            case 2:
                MLog.r("live 我已加入");
                break;
            case 36:
                MLog.r("live 摄像头初始化:" + info);
                break;
            case 37:
                MLog.r("live 摄像头初始化:" + info);
                break;
            case 24:
                Integer.valueOf(info);
                break;
            case 38:
                // Every quality report first tries to win the camera back, whatever its uid or
                // info is.
                reclaimCamera();
                if (uid == 0) {
                    if (info.equals("bad")) {
                        showToast("当前网络不佳");
                        MLog.r("live 前网络不佳");
                    }
                } else {
                    if (info.equals("bad")) {
                    }
                }
                break;
            case 21:
                MLog.r("dev_alpha", "live 界面收到视频第一帧");
                break;
            case 33:
                MLog.r("dev_beta", "live 美颜sdk处理视频第一帧完成");
                Integer.valueOf(info);
                break;
            case 32:
                showToast("当前网络不佳");
                MLog.r("live 当前网络不佳");
                break;
            default:
                break;
        }
    }


    /**
     * Asks the beauty engine to retry camera permissions only when it exists, no call is in
     * progress and the channel is joined. This way a camera taken by a call is not pulled back.
     */
    public void reclaimCamera() {
        if (presenter.getBeautyEngine() != null && !AppController.getInstance().isCalling() && AgoraManager.getInstance().isInChannel()) {
            MLog.r("live 摄像头被抢占了，重新抢回来");
            presenter.getBeautyEngine().cameraReTryPermissions(true);
        }
    }

    /**
     * Returns at once when there is no presenter or beauty engine. Otherwise it always sleeps at
     * least once: if the camera frees after 1.2 s, the loop runs three 500 ms sleeps and returns
     * after about 1.5 s. An interrupt is printed and the wait goes on.
     */
    private void waitForCameraRelease() {
        if (presenter == null || presenter.getBeautyEngine() == null) {
            return;
        }
        do {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (!presenter.getBeautyEngine().faceunityCameraIsReadyRelease());
    }

    @Override
    public void onLiveFinished() {
        // Stops the timer before leaving, then opens the end page for the room, releases the
        // presenter and finishes the activity.
        stopTimer();
        presenter.getRouter().openLiveEnd(presenter.getRoomId(), false);
        presenter.release();
        finish();
    }

    @Override
    public void updateRank(final RoomRank rank) {
        if (topView != null) {
            // Runs on topView's thread after a 200 ms delay, so presenter callbacks from other
            // threads can call this.
            topView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topView.setRank(rank, true);
                }
            }, 200);
        }
    }

    @Override
    public void updateRoom(final Room room) {
        if (topView != null) {
            // Posted so the top bar is updated on its own thread.
            topView.post(new Runnable() {
                @Override
                public void run() {
                    topView.updateRoom(room);
                }
            });
        }
    }

    @Override
    public void onCloseLive() {
        presenter.closeLive();
    }

    @Override
    public void onAppBackground() {
        // Takes the background state from BaseRuntimeData; onResume uses it to decide whether to
        // reload the room.
        needRefresh = BaseRuntimeData.getInstance().isBack();
    }

    @Override
    public void onRefreshed() {
        needRefresh = false;
    }

    @Override
    public void addRoomChats(final List<RoomChat> chats) {
        if (roomChatView == null) {
            return;
        }
        // Posted so chats delivered off the UI thread are added on the view's thread.
        roomChatView.post(new Runnable() {
            @Override
            public void run() {
                roomChatView.addChats(chats);
            }
        });
    }

    @Override
    public void onBarrageMessage(BarrageMessage message) {

    }

    @Override
    public void showVipMessage(Room room) {
        if (vipChatView == null) return;
        // Makes the VIP line visible before handing it the room.
        vipChatView.setVisibility(VISIBLE);
        vipChatView.show(room);
    }

    @Override
    public void showChatToast(RoomChat room_chat) {
        showToast(room_chat.getSender().getNickname() + room_chat.getContent());
    }

    @Override
    public void addBarrages(List<RoomChat> list) {
        // Barrages that arrive before initBarrage has created the adapter are dropped.
        if (barrageAdapter != null) {
            barrageAdapter.addList(list);
        }
    }

    @Override
    public void onRoomStatus(Room room) {
        // Only status 2 ends the live: it opens the end page and finishes; other statuses are
        // ignored.
        if (room.getStatus() == 2) {
            presenter.getRouter().openLiveEnd(room.getId(), false);
            finish();
        }
    }

    @Override
    public void onAgoraDialog(final AgoraDialog dialog) {

    }

    LiveTopView.LiveTopCallback topViewCallback = new LiveTopView.LiveTopCallback() {
        @Override
        public void onOnlineNumClick() {
            if (onlineUserDialog == null) {
                onlineUserDialog = new LiveOnlineUserDialog(getActivity());
            }
            onlineUserDialog.loadData(presenter.getRoomId(), true);
            onlineUserDialog.show();
        }

        @Override
        public void onTopInfoClick(Room room) {
            if (room == null) {
                return;
            }
            // The ranking dialog is created once and reloads by the clicked room's id, sent as a
            // string.
            if (rankingDialog == null) {
                rankingDialog = new LiveRankingDialog(getContext());
            }
            rankingDialog.loadData(room.getId() + "", true);
            rankingDialog.show();
        }

        @Override
        public void onOnlineUserClick(User user, String roomId, boolean online_list) {
            if (user == null) {
                return;
            }
            showUserCard(user, roomId, online_list);
        }

        @Override
        public void onCloseClick() {
            MLog.r("手动关闭直播间");
            // The close button and the back key share the same confirmation.
            showCloseConfirm();
        }

        @Override
        public void onFollowClick(int followed) {

        }

        @Override
        public void onAnchorClick(Room room) {

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and asks for confirmation, so back never leaves the room
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCloseConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void shareLive() {
        // Shares the room as type "live" with the presenter's room id.
        ShareParam shareParam = new ShareParam();
        shareParam.setType("live");
        shareParam.setId(presenter.getRoomId());
        presenter.getRouter().share(shareParam);
    }


    private void showMoreMenu() {
        // Also called only after onViewClick has checked room, because bindRoom below reads
        // room.getId().
        if (mActivity == null) {
            return;
        }

        if (moreMenuDialog == null) {
            moreMenuDialog = new MoreMenuDialog(mActivity);
            // The callback is attached once, on creation. Tapping beauty dismisses the menu and
            // opens the beauty panel only when a beauty engine exists.
            moreMenuDialog.setCallback(new MoreMenuDialog.MenuCallback() {
                @Override
                public void onBeautyClick() {
                    if (beautyControlView != null) {
                        moreMenuDialog.dismiss();
                        if (presenter.getBeautyEngine() == null) return;
                        beautyControlView.setVisibility(VISIBLE);
                    }
                }
            });
        }
        // Rebinds the room id on every open, with 0 as the second argument.
        moreMenuDialog.bindRoom(room.getId(), 0);
        moreMenuDialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter and the image loader lazily. imagePresenter is used only by
        // ChatViewHolder to load avatars and frames.
        if (presenter == null) {
            presenter = new LivePresenter(this);
        }
        if (imagePresenter == null) {
            imagePresenter = new ImageLoader(-1);
        }
        return presenter;
    }

    private ImageLoader imagePresenter;

    /**
     * Every barrage uses the same normal layout and a ChatViewHolder, whatever the chat type.
     */
    public class ChatAdapter extends BarrageAdapter<RoomChat> {

        public ChatAdapter(BarrageDataSource<RoomChat> dataList, Context mContext) {
            super(dataList, mContext);
        }

        @Override
        public BarrageAdapter.BarrageViewHolder onCreateHolder(View view, int type) {
            return createViewHolder(view, type);
        }

        public ChatViewHolder createViewHolder(View view, int type) {
            return new ChatViewHolder(view);
        }

        @Override
        public int getItemLayout(RoomChat m) {
            return R.layout.item_barrage_normal;
        }
    }


    /**
     * An inner class, so each holder can use the widget's emoticonMap, imagePresenter and
     * showUserCard.
     */
    public class ChatViewHolder extends BarrageAdapter.BarrageViewHolder<RoomChat> {
        private View itemView;
        private com.braletia.shape.AnsenImageView avatarView;
        private TextView nameView;
        private EmoticonTextView contentView;
        private View rootView;
        private AnsenImageView nobleFrameView;
        private ImageView vipIconView;

        ChatViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (com.braletia.shape.AnsenImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (EmoticonTextView) itemView.findViewById(R.id.tv_content);
            rootView = itemView.findViewById(R.id.rootview);
            nobleFrameView = (com.braletia.shape.AnsenImageView) itemView.findViewById(R.id.iv_avatar_bg);
            vipIconView = (ImageView) itemView.findViewById(R.id.iv_vip);
        }

        @Override
        protected void onBind(RoomChat m) {
            // Holders are reused, so every branch below sets the stroke, colours, shadow, padding
            // and visibility again, keeping one sender's style from showing on another's line.
            contentView.setEmoticonMap(emoticonMap);
            contentView.setContent(m.getContent());
            nameView.setText(m.getSender().getNickname());
            imagePresenter.load(m.getSender().getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
            rootView.setBackgroundResource(NobleHelper.getBackground(m.getSender().getNoble_level()));
            // Senders with a noble frame get the frame image, wider left padding (50 dp against 40
            // dp) and colours by noble level. For example, level 6 gets a yellow stroke and name
            // and a red shadow offset by 2 px; other levels use a fully transparent shadow.
            if (!(TextUtils.isEmpty(m.getSender().getNoble_frame_url()))) {
                nobleFrameView.setVisibility(VISIBLE);
                imagePresenter.load(m.getSender().getNoble_frame_url(), nobleFrameView);
                avatarView.setStrokeWidth(DisplayHelper.dp2px(1));
                if (m.getSender().getNoble_level() == 4) {
                    avatarView.setStrokeColor(0xFF00BBD7);
                    nameView.setTextColor(0xFFA7E1ED);
                    contentView.setShadowLayer(10, 1, 1, Color.parseColor("#00000000"));
                } else if (m.getSender().getNoble_level() == 5) {
                    avatarView.setStrokeColor(0xFFE260DA);
                    nameView.setTextColor(0xFFFFAAFD);
                    contentView.setShadowLayer(10, 1, 1, Color.parseColor("#00000000"));
                } else if (m.getSender().getNoble_level() == 6) {
                    avatarView.setStrokeColor(0xFFFFF18D);
                    nameView.setTextColor(0xFFFFF37C);
                    contentView.setShadowLayer(10, 2, 2, Color.parseColor("#E61111"));
                } else {
                    avatarView.setStrokeColor(0xFF8786C9);
                    nameView.setTextColor(0xFFA7E1ED);
                    contentView.setShadowLayer(10, 1, 1, Color.parseColor("#00000000"));
                }
                rootView.setPadding(DisplayHelper.dp2px(50), DisplayHelper.dp2px(5), DisplayHelper.dp2px(15), DisplayHelper.dp2px(5));
            } else {
                contentView.setShadowLayer(10, 1, 1, Color.parseColor("#00000000"));
                avatarView.setStrokeWidth(DisplayHelper.dp2px(1));
                avatarView.setStrokeColor(0xFF8786C9);
                nameView.setTextColor(0xFFA7E1ED);
                rootView.setPadding(DisplayHelper.dp2px(40), DisplayHelper.dp2px(6), DisplayHelper.dp2px(15), DisplayHelper.dp2px(6));
                nobleFrameView.setVisibility(GONE);
            }
            // The sub-noble icon appears only when its URL is not empty; otherwise it is hidden so
            // a reused line does not keep an old icon.
            if (!TextUtils.isEmpty(m.getSender().getSub_noble_icon_url())) {
                vipIconView.setVisibility(VISIBLE);
                imagePresenter.load(m.getSender().getSub_noble_icon_url(), vipIconView);
            } else {
                vipIconView.setVisibility(GONE);
            }
            // Tapping a barrage opens the sender's card for the chat's own room id.
            itemView.setOnClickListener(view -> bindClickListener(m, view));
        }

        private void bindClickListener(RoomChat m, View view) {
            openUserCard(m, view);
        }

        private void openUserCard(RoomChat m, View view) {
            showUserCard(m.getSender(), m.getRoom_id());
        }
    }

    /**
     * The dialog is built once with confirmCallback; its confirm colour is set again on each show.
     */
    private void showCloseConfirm() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext(), "确定要关闭直播吗？", "", confirmCallback);
        }
        confirmDialog.setConfirmColor(0xFF9543FE);
        confirmDialog.show();
    }


    private ConfirmDialog.ConfirmCallback confirmCallback = new ConfirmDialog.ConfirmCallback() {
        @Override
        public void onConfirm(String content, String title) {
            MLog.r("live 主播主动关闭直播");
            // Confirming asks the presenter to close the live and hides the keyboard; cancelling
            // does nothing.
            presenter.closeLive();
            if (chatInput != null) {
                chatInput.hideKeyboard();
            }
        }

        @Override
        public void onCancel(String content) {

        }
    };

    public void showChatInput() {
        // Shows the real input with the keyboard and hides the bottom controls until onInputHidden
        // restores them.
        chatInput.setVisibility(VISIBLE);
        chatInput.showKeyboard();
        moreViewContainer.setVisibility(GONE);
    }

    private ChatInput2.ChatInputCallback chatInputCallback = new ChatInput2.ChatInputCallback() {
        @Override
        public void onSend(int flag, String message) {
            // Fast repeat taps are ignored, and so are null messages.
            if (!DoubleUtils.isFastDoubleClick()) {
                if (message == null || chatInput == null) {
                    return;
                }

                // A flag of 0 is passed to the presenter as true.
                presenter.sendChat(flag == 0, message);
                chatInput.setContent("");
                if (roomChatView != null) {
                    // The scroll is posted so it runs after the view's pending updates, including
                    // the new chat.
                    roomChatView.post(new Runnable() {
                        @Override
                        public void run() {
                            roomChatView.scrollToBottom();
                        }
                    });
                }
            }
        }

        @Override
        public void onInputHidden() {
            // Restores the bottom controls hidden by showChatInput.
            setVisibility(moreViewContainer, VISIBLE);
            chatInput.setVisibility(GONE);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (chatInput != null) {
            // Every touch reaches chatInput first; its result is not used, so normal dispatch
            // always follows.
            chatInput.handleTouch(ev);// 传递事件
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void addRoomChat(RoomChat room_chat) {

        // Unlike addRoomChats, this adds directly without posting, so it must be called on the UI
        // thread.
        roomChatView.addChat(room_chat);
    }

    private UserCardDialog userCardDialog;

    /**
     * Opens the card as if from the online list.
     */
    private void showUserCard(User user, String roomId) {
        showUserCard(user, roomId, true);
    }

    private void showUserCard(User user, String roomId, boolean onLine_list) {
        // A new dialog is built on every call and replaces the previous reference.
        userCardDialog = new UserCardDialog(getContext(), user);
        userCardDialog.bindData(user.getId(), roomId, onLine_list);
        userCardDialog.show();
    }

    @Override
    public void showStationGift(Gift m) {
        // Queues the gift only when both the view and the gift exist, then starts playback.
        if (stationGiftView != null && m != null) {
            stationGiftView.addGift(m);
        }
        stationGiftView.play();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the widget itself closes an open beauty panel before normal
        // handling.
        if (beautyControlView != null && beautyControlView.getVisibility() == VISIBLE) {
            beautyControlView.setVisibility(GONE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Built when the widget is constructed, so ticks are handled on that thread's looper, where
     * topView can be updated.
     */
    private Handler timerHandler = new Handler() {  //更新视频时间
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshTopTimer();
                    break;
            }
        }
    };
    private Thread heartbeatThread = null;
    /**
     * Incremented by the timer thread and reset to 0 when that thread is interrupted;
     * refreshTopTimer reads it on the handler's thread.
     */
    private int elapsedSeconds = 0;

    private void refreshTopTimer() {
        // Formats the elapsed seconds for the top bar, for example after 90 ticks the value passed
        // in is 90.
        topView.setLiveTime(ElapsedTimeFormatter.format(elapsedSeconds));
    }

    private void startTimer() {
        // Interrupts any running timer first, so only one thread keeps counting.
        if (heartbeatThread != null && heartbeatThread.isAlive()) {
            heartbeatThread.interrupt();
        }
        heartbeatThread = new Thread() {
            @Override
            public void run() {
                // Each second it sends a tick and then adds one. An interrupt during sleep ends
                // the loop through the catch, which resets the count to 0.
                try {
                    while (true) {
                        Thread.sleep(1000);
                        sendTimerTick();
                        elapsedSeconds++;
                    }
                } catch (Exception e) {
                    elapsedSeconds = 0;
                    e.printStackTrace();
                }
            }
        };
        heartbeatThread.start();
    }

    private void sendTimerTick() {//计时
        // Reuses a pooled message with what 0, the only case handleMessage acts on.
        Message msg = timerHandler.obtainMessage();
        msg.what = 0;
        timerHandler.sendMessage(msg);
    }

    private void stopTimer() {
        if (heartbeatThread != null && heartbeatThread.isAlive()) {
            heartbeatThread.interrupt();
        }
        heartbeatThread = null;
        // Also drops ticks already queued, so the top bar does not refresh after the timer stops.
        timerHandler.removeCallbacksAndMessages(null);
    }
}

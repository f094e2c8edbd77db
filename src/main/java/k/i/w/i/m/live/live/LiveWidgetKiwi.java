/*
 * Runs the anchor's side of a live broadcast: it binds the layout, passes user actions to a
 * LiveWidgetPresenter, and receives the presenter's results through the LiveWidgetView methods.
 * Once camera permission is granted, joinChannel sets up the SessionManager engine, puts the local
 * SurfaceView into the video container, joins the room's channel and starts a one-second counter
 * thread whose ticks reach the UI through the handler. PK changes arrive in onFightStatusChanged,
 * which updates the PK button and the chat height and starts or stops relaying this channel's
 * media to the opponent's channel. Engine events arrive in agoraStatus, where error codes call
 * leaveChannel to rejoin. onDestroy tears down in a fixed order and ends by waiting for the beauty
 * engine's camera to be released.
 */
package k.i.w.i.m.live.live;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import barrage.BaseBarrageAdapter;
import barrage.DataSource;
import listener.BaseClickListener;
import listener.RealNameDialogListener;
import closeroom.CloseRoomDialog;
import com.app.presenter.ImageLoader;
import core.MineDynamicContract;
import executor.ExecutorHolder;
import app.gift.view.GiftViewHelper;
import gate.PermissionGate;
import guide.GuideComponent;
import immersion.ImmersionHelper;
import liveevent.LiveEventListener;
import audio.AudioManager;
import livekit.TimeFormatter;
import app.chat.ChatBubbleUtil;
import app.chat.MainThreadHelper;
import livewidget.LiveWidgetPresenter;
import livewidget.LiveWidgetView;
import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;
import pk.PkStatus;
import plugin.ServiceHub;
import app.rtc.ChannelParams;
import app.rtc.EngineCallback;
import app.rtc.ResultHolder;
import app.api.ServiceLocator;
import session.SessionManager;
import slider.SliderItemView;
import userinfo.UserInfoDialog;
import wishbanner.WishAdapter;
import wishdialog.WishDialog;

import com.braletia.chatinput.ChatInput2;
import com.braletia.chatinput.EmoticonTextView;
import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.TipDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.FightChannelInfo;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.LevelUpgradeInfo;
import com.app.model.protocol.bean.LiveFight;
import com.app.model.protocol.bean.LiveUser;
import com.app.model.protocol.bean.QuickReply;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.WishBanner;
import com.app.plugin.PluginB;
import com.app.util.DisplayHelper;
import com.app.util.EmoticonUtil;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.StatusBarHelper;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideShape;
import com.app.views.guideview.GuideView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.faceunity.ui.BeautyControlView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.torviren.livemessage.adapter.RoomChatAdapter;
import com.torviren.livemessage.views.RoomChatView;
import com.torviren.livemessage.views.VipChatView;
import com.torviren.livemessage.views.VipOnlineNoticeView;
import com.bravatro.barrage.ui.BarrageView;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.dialog.SpecialEffectsManagementDialog;
import com.youth.banner.Banner;

import io.agora.rtc.mediaio.AgoraSurfaceView;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

import java.util.List;
import java.util.Map;

import k.i.w.i.m.airdropview.AirDropView;
import k.i.w.i.m.live.R;
import k.i.w.i.m.live.dialog.InviteAgainDialog;
import k.i.w.i.m.live.dialog.MoreMenuDialogKiwi;
import k.i.w.i.m.live.dialog.pk_invite.LiveInviteConfirmDialog;
import k.i.w.i.m.live.dialog.pk_invite.LivePKInviteDialog;
import k.i.w.i.m.live.dialog.pk_rank.LivePKRankingDialog;
import k.i.w.i.m.live.liveonlineuser.LiveOnlineUserDialogKiwi;
import k.i.w.i.m.live.ranking.LiveRankingDialogKiwi;
import k.i.w.i.m.live.views.LivePKViewKiwi;
import k.i.w.i.m.live.views.LiveTopViewKiwi;
import k.i.w.i.m.live.views.StationGiftViewKiwi;
import k.i.w.i.m.upgrade_remind_ggff.LiveUpgradeRemindDialog;

import z.albert.wish_list_f.WishTipDialog;

/**
 * Implements the presenter view contract, the engine callback and LiveEventListener, so the
 * presenter, SessionManager and AudioManager can all call back into this one screen. Almost every
 * view field stays null until onCreateContent binds it, so callbacks that arrive earlier must
 * check for null.
 */
public class LiveWidgetKiwi extends BaseWidget implements LiveWidgetView, EngineCallback, LiveEventListener {
    /**
     * Bound to the looper of the thread that runs the constructor. It receives the duration ticks
     * that postRefresh sends from the counter thread.
     */
    public Handler handler;
    public LiveTopViewKiwi topView;
    public AnsenImageView pkButton;
    public LivePKViewKiwi pkView;
    /**
     * The Room passed in as the screen parameter. onCreateContent finishes the screen when it is
     * null, and initRoomState overwrites its owner fields with the current user.
     */
    public Room room;
    public ChatInput2 chatInput;
    public TextView inputFakeView;
    public RoomChatView roomChatView;
    public VipChatView vipChatView;
    public VipOnlineNoticeView vipOnlineNotice;
    public ImageView sendGiftButton;
    public GiftView giftView;

    public UserInfoDialog userInfoDialog;

    public KsgLikeView likeView;

    public ImageView menuButton;
    public LiveRankingDialogKiwi rankingDialog;
    public ImageView shareButton;
    public FrameLayout videoContainer;

    public TextView statusText;
    public View rectifyLayout;
    public ConfirmDialog pkCancelDialog;
    public LiveOnlineUserDialogKiwi onlineUserDialog;
    public LivePKInviteDialog pkInviteDialog;
    public InviteAgainDialog inviteAgainDialog;

    public LiveInviteConfirmDialog inviteConfirmDialog;
    /**
     * Set from BaseRuntimeData.isBack() whenever the app state changes. onResume reloads the room
     * while it is true, and onRoomReloaded and initRoomState clear it.
     */
    public boolean pendingResume;

    /**
     * volatile because the plugin-ready callback in joinChannel reads it, possibly on another
     * thread, to skip joining once onDestroy has started.
     */
    public volatile boolean destroyed = false;

    /**
     * Set in onDestroy just before the session is left. After that leaveChannel returns at once,
     * so engine events that arrive during teardown cannot start a rejoin.
     */
    public boolean destroying = false;

    public LivePKRankingDialog pkRankingDialog;

    /**
     * The single duration counter thread. startElapsedThread interrupts a running one before it
     * replaces it, and stopRefreshThread interrupts it and clears the field.
     */
    public Thread refreshThread = null;

    /**
     * Incremented by the counter thread and read on the handler's thread by updateTopRectify. It
     * goes back to 0 when the counter loop ends through an exception such as an interrupt.
     */
    public int elapsedSeconds = 0;

    public LinearLayout sideAdvertisingLayout;
    public AirDropView airDropView;

    public PagerIndicator pagerIndicator;
    public Banner heartBanner;
    public WishAdapter wishAdapter;
    public WishDialog wishDialog;

    public LiveWidgetPresenter presenter;
    public MoreMenuDialogKiwi moreMenuDialog;

    public LinearLayout moreViewContainer;
    public LinearLayout topAdvertisingLayout;
    public BeautyControlView beautyControl;
    /**
     * Resource ids handed to the like view in onCreateContent as its image set.
     */
    public Integer[] heartIcons = {R.mipmap.heart0, R.mipmap.heart2, R.mipmap.heart2, R.mipmap.heart3, R.mipmap.heart4, R.mipmap.heart5};
    /**
     * Loaded once in initBarrage and shared by every barrage holder, so emoticon codes in chat
     * content render as images.
     */
    public Map<String, Emoticon> emoticonMap;
    public BarrageAdapter barrageAdapter;
    public BarrageView.Builder barrageOptions;
    public BarrageView barrageView;
    public ImageLoader imageLoader;
    public SliderLayout bannerSlider;
    public List<WishBanner> wishBanners;
    public SpecialEffectsManagementDialog effectsDialog;
    public StationGiftViewKiwi stationGiftView;

    /**
     * All of these listener fields are assigned in the instance initializer, so they already exist
     * when onCreateContent and addViewAction hand them to views.
     */
    public LiveTopViewKiwi.TopCallback topCallback;
    public ConfirmDialog exitDialog;
    public View.OnClickListener videoClickListener;
    public BaseClickListener normalClickListener;
    public ConfirmDialog.ConfirmDialogListener dialogCallback;
    public LivePKInviteDialog.PkInviteCallback pkInviteCallback;
    public SliderItemView.OnItemClickListener bannerCallback;
    public LivePKViewKiwi.PkCallback pkCallback;
    public CloseRoomDialog.CloseRoomListener closeCallback;
    public ConfirmDialog.ConfirmDialogListener exitCallback;
    public ChatInput2.ChatInputCallback chatInputCallback;
    public InviteAgainDialog.InviteAgainCallback inviteAgainCallback;
    public SurfaceView localSurfaceView;
    public LiveInviteConfirmDialog.InviteConfirmCallback inviteConfirmCallback;
    public RoomChatAdapter.ItemCallback chatCallback;
    public GiftView.Callback giftCallback;
    public PermissionCallback permissionCallback;
    /**
     * Root view height, captured once by a global layout listener. 0 means not measured yet, and
     * adjustChatViewHeight then falls back to DisplayHelper.getAppHeight.
     */
    public int screenHeight = 0;

    public LiveWidgetKiwi(Context context) {
        super(context);
    }

    public LiveWidgetKiwi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveWidgetKiwi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the presenter and the image loader on first call and returns the same presenter
     * afterwards. onCreateContent calls presenter.setRoom without a null check, so this must have
     * run before then. addAdvertising and the barrage holders depend on the image loader created
     * here.
     */
    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new LiveWidgetPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }

    {
        // The initializer block runs inside every constructor, right after the superclass
        // constructor, so each callback below exists before any lifecycle method uses it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 0 is the only message this handler acts on. postRefresh sends it once per
                // second, and stopRefreshThread removes any tick still in the queue.
                if (msg.what == 0) {
                    updateTopRectify();
                }
            }
        };

        // Answers an incoming PK invite by fight id: replyFightInvite with 1 accepts and 0
        // refuses. Closing the dialog without an answer only resets the local status to IDLE and
        // sends nothing.
        inviteConfirmCallback = new LiveInviteConfirmDialog.InviteConfirmCallback() {
            @Override
            public void onAccept(LiveFight f) {
                presenter.replyFightInvite(f.getFight_id(), 1);
            }

            @Override
            public void onClose(LiveFight f) {
                presenter.updateFightStatus(PkStatus.IDLE);
            }

            @Override
            public void onRefuse(LiveFight fight) {
                presenter.replyFightInvite(fight.getFight_id(), 0);
            }
        };

        // Opens the profile of the sender of a tapped chat line. A null chat or a null sender is
        // ignored. showUserInfoDialogInternal always passes canChat true.
        chatCallback = new RoomChatAdapter.ItemCallback() {
            @Override
            public void onItemClick(RoomChat chat) {
                if (chat == null) {
                    return;
                }
                User sender = chat.getSender();
                if (sender == null) {
                    return;
                }
                showUserInfoDialogInternal(sender, presenter.getRoomId());
            }
        };

        // onSendGift goes to the widget's own onSendGift, which hides the gift panel before
        // sending. The message, close and reset paths go through GiftViewHelper.
        giftCallback = new GiftView.Callback() {
            public void onSendWithMessage(Gift mSelectGift, String message) {
                GiftViewHelper.showGiftWithMessage(this, mSelectGift, message);
            }

            @Override
            public void onSendGift(Gift gift) {
                LiveWidgetKiwi.this.onSendGift(gift);
            }

            @Override
            public void onClose() {
                GiftViewHelper.hide(this);
            }

            public void onReset() {
                GiftViewHelper.reset(this);
            }
        };

        // Only the granted path acts: it calls joinChannel. If permission is denied the anchor
        // never joins the channel and the duration counter never starts, because initRoomState
        // runs only from joinChannel. The requestCode is not checked.
        permissionCallback = new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                MLog.r(" live 有摄像头权限");
                joinChannel();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> mDeniedPermissionList) {
                MLog.r(" live 没有摄像头权限");
            }

            @Override
            public void onForceDenied(int requestCode) {
                MLog.r(" live没有摄像头权限");
            }
        };

        pkCallback = new LivePKViewKiwi.PkCallback() {
            @Override
            public void onOtherAnchorClick() {
                // Builds a minimal User with only the opponent's id and noble level. That is
                // enough for showUserInfoDialog to match it against the fight's other_user_id and
                // flag it as the PK opponent.
                LiveFight pkInfo = presenter.getLiveFight();
                if (pkInfo == null || !presenter.isInPk()) {
                    return;
                }
                User user = new User();
                user.setId(pkInfo.getOther_user_id());
                user.setNoble_level(pkInfo.getOther_noble_level());
                showUserInfoDialog(user, presenter.getRoomId(), true);
            }

            // Keeps the latest non-null local surface. A null argument still re-attaches the
            // current surface, and attachLocalVideo creates one if none exists yet.
            @Override
            public void onLocalSurfaceChanged(SurfaceView w) {
                if (w != null) {
                    localSurfaceView = w;
                }
                attachLocalVideo(videoContainer);
            }

            // The ranking dialog and its send-gift hook are created once, before the presenter and
            // fight checks. So the dialog can exist without ever being shown, and a later call
            // reuses it.
            @Override
            public void showPkRanking(boolean showQuit) {
                if (pkRankingDialog == null) {
                    pkRankingDialog = new LivePKRankingDialog(getContext());
                    pkRankingDialog.setCallback(new LivePKRankingDialog.RankingCallback() {
                        @Override
                        public void onSendGift() {
                            sendGift();
                        }
                    });
                }
                if (presenter == null) {
                    return;
                }
                LiveFight pkInfo = presenter.getLiveFight();
                if (pkInfo == null) {
                    return;
                }
                // The room id string is parsed and stored on the fight before the dialog gets it.
                // Integer.parseInt throws NumberFormatException if the id is not purely numeric.
                pkInfo.setRoom_id(Integer.parseInt(presenter.getRoomId()));
                pkRankingDialog.setData(presenter.getFightStatus(), pkInfo, showQuit, true);
                pkRankingDialog.show();
            }

            // Mutes or unmutes the opponent's audio stream by user id in the session, shows the
            // matching toast and records the state in the presenter. It does nothing outside PK or
            // without a current fight.
            @Override
            public void onOtherMicChanged(boolean mute) {
                LiveFight pkInfo = presenter.getLiveFight();
                if (pkInfo == null || !presenter.isInPk()) {
                    return;
                }
                int uid = pkInfo.getOther_user_id();
                SessionManager.getInstance().muteRemoteAudio(uid, mute);
                showToast(mute ? R.string.close_other_anchor_mic : R.string.open_other_anchor_mic);
                presenter.setOtherMicMuted(mute);
            }
        };

        topCallback = new LiveTopViewKiwi.TopCallback() {
            @Override
            public void onCloseClick() {
                MLog.r("手动关闭直播间");
                // The top-bar close button takes the same path as the back key. During PK it
                // therefore shows the PK warning dialog instead of the plain confirmation.
                onBackPressed();
            }

            @Override
            public void onUserClick(User user, String roomId, boolean isAnchor) {
                if (user == null) {
                    return;
                }
                showUserInfoDialog(user, roomId, isAnchor);
            }

            @Override
            public void onRoomClick(Room room) {

            }

            @Override
            public void onRankClick(Room room) {
                if (room == null) {
                    return;
                }
                if (rankingDialog == null) {
                    rankingDialog = new LiveRankingDialogKiwi(getContext());
                }
                // The room id becomes a string by concatenation. The ranking is reloaded each time
                // the dialog opens, even when the dialog is reused.
                rankingDialog.loadRanking(room.getId() + "", true);
                rankingDialog.show();
            }

            @Override
            public void onOnlineUserClick() {
                if (onlineUserDialog == null) {
                    // Built with the activity rather than the plain context, and reloaded with the
                    // current room id on every open.
                    onlineUserDialog = new LiveOnlineUserDialogKiwi(getActivity());
                }
                onlineUserDialog.loadUsers(presenter.getRoomId(), true);
                onlineUserDialog.show();
            }

            @Override
            public void onStateChange(int i) {

            }
        };

        // Shared by the video container and the air-drop view, which are told apart by view id. A
        // tap on the video calls the like view and reports one like to the presenter.
        videoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.zhubo_live_video) {
                    likeView.JB3();
                    presenter.sendLike(1);
                } else if (v.getId() == R.id.air_drop_view) {
                    if (airDropView == null) {
                        return;
                    }
                    // The room id is set on every tap, so the air-drop view always works against
                    // the current room before it opens.
                    airDropView.setRoomId(presenter.getRoomId());
                    airDropView.openAirDrop();
                }
            }
        };

        // Handles the chat entry, share, menu, beauty panel, gift and PK buttons by view id. The
        // menu is ignored until room has been set.
        normalClickListener = new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (v.getId() == R.id.item_inputbox_fake) {
                    showChatInput();
                } else if (v.getId() == R.id.iv_share) {
                    shareParam();
                } else if (v.getId() == R.id.iv_menu) {
                    if (room == null) {
                        return;
                    }
                    showMoreMenuDialog();
                } else if (v.getId() == R.id.beauty_control_view) {
                    if (presenter.getBeautyEngine() == null) {
                        return;
                    }
                    if (beautyControl != null && beautyControl.getVisibility() == View.VISIBLE) {
                        beautyControl.setVisibility(View.GONE);
                    }
                } else if (v.getId() == R.id.iv_send_gift) {
                    sendGift();
                } else if (v.getId() == R.id.iv_pk) {
                    PkStatus fightStatus = presenter.getFightStatus();
                    if (fightStatus == null || fightStatus.getStatus() == PkStatus.IDLE) {
                        if (pkInviteDialog == null) {
                            pkInviteDialog = new LivePKInviteDialog(getContext());
                        }
                        pkInviteDialog.setRoomId(presenter.getRoomId());
                        pkInviteDialog.setCallback(pkInviteCallback);
                        pkInviteDialog.show();
                    } else if (fightStatus.getStatus() == PkStatus.INVITING) {
                        if (pkCancelDialog == null) {
                            // Created once with mActivity and dialogCallback. Later taps during
                            // INVITING reuse the same dialog.
                            pkCancelDialog = new ConfirmDialog(mActivity, "撤销PK申请？", "", dialogCallback);
                        }
                        pkCancelDialog.show();
                    } else if (fightStatus.getStatus() == PkStatus.FIGHTING
                            || fightStatus.getStatus() == PkStatus.SETTLING
                            || fightStatus.getStatus() == PkStatus.PUNISHING) {
                        showToast("您正在PK中");
                    }
                } else if (v.getId() == R.id.air_drop_view) {
                    if (airDropView == null) {
                        return;
                    }
                    airDropView.setRoomId(String.valueOf(presenter.getRoomId()));
                    airDropView.openAirDrop();
                }
            }
        };

        // Confirming withdraws the pending PK invite through the presenter. Cancelling leaves the
        // invite in place.
        dialogCallback = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(String tag, String param) {
                presenter.cancelFightInvite();
            }

            @Override
            public void onCancel(String tag) {
            }
        };

        // The chosen fight is stored in the presenter before the status changes. Anything that
        // reacts to INVITING can therefore already read the fight. A null fight changes nothing.
        pkInviteCallback = new LivePKInviteDialog.PkInviteCallback() {
            @Override
            public void onInvite(LiveFight fight) {
                if (fight != null) {
                    presenter.setLiveFight(fight);
                    presenter.updateFightStatus(PkStatus.INVITING);
                }
            }
        };

        // Banner slides with a null or empty redirect url do nothing on tap. Any other url is
        // opened by the route manager.
        bannerCallback = new SliderItemView.OnItemClickListener() {
            @Override
            public void onItemClick(SliderItemView slider) {
                String clickUrl = slider.getRedirectUrl();
                if (!TextUtils.isEmpty(clickUrl)) {
                    presenter.getRouteManager().openUrl(clickUrl);
                }
            }
        };

        // Serves the PK warning dialog built in showPkExitDialog. Confirming asks the presenter to
        // close the live and collapses every chat input panel. Dismissing does nothing.
        closeCallback = new CloseRoomDialog.CloseRoomListener() {

            @Override
            public void onConfirm() {
                MLog.r("live 主播主动关闭直播");
                presenter.closeLive();
                if (chatInput != null) {
                    chatInput.hideAllPanels(false);
                }
            }

            @Override
            public void onDismiss() {
            }
        };

        // Serves the plain close dialog from showCloseRoomDialog. On confirm it does the same as
        // closeCallback; only the dialog type differs.
        exitCallback = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(String tag, String param) {
                MLog.r("live 主播主动关闭直播");
                presenter.closeLive();
                if (chatInput != null) {
                    chatInput.hideAllPanels(false);
                }
            }

            @Override
            public void onCancel(String tag) {

            }
        };

        chatInputCallback = new ChatInput2.ChatInputCallback() {
            @Override
            public void onSendMessage(int type, String url, String content) {
                // Messages are dropped while PermissionGate reports blocked, or when url or
                // chatInput is null. The url argument is what gets sent, and type 0 marks it as
                // text.
                if (PermissionGate.isBlocked()) {
                    return;
                }
                if (url == null) {
                    return;
                }
                if (chatInput == null) {
                    return;
                }
                boolean isText = type == 0;
                presenter.sendChat(isText, url);
                // The input is cleared right after sending. Auto-scroll is resumed in a posted
                // task on the chat view, so it runs after the current event has finished.
                chatInput.setContent("");
                if (roomChatView != null) {
                    roomChatView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (roomChatView != null) {
                                roomChatView.resumeAutoScroll();
                            }
                        }
                    });
                }
            }


            @Override
            public void onKeyboardHidden() {
                // Reverses showChatInput: the bottom bar returns and the real input is hidden.
                setVisibility(moreViewContainer, View.VISIBLE);
                chatInput.setVisibility(View.GONE);
            }
        };

        inviteAgainCallback = new InviteAgainDialog.InviteAgainCallback() {
            @Override
            public void onInviteAgain(LiveFight fight) {
                // Invites the opponent's room again with the once_more marker. Accept and refuse
                // answer a rematch invite with 1 and 0, the same way as a first invite.
                presenter.inviteFight(fight.getOther_room_id(), "once_more");
            }

            @Override
            public void onAccept(LiveFight fight) {
                presenter.replyFightInvite(fight.getFight_id(), 1);
            }

            @Override
            public void onRefuse(LiveFight fight) {
                presenter.replyFightInvite(fight.getFight_id(), 0);
            }
        };

    }


    /**
     * Binds the views, registers listeners and captures the screen height, then calls
     * presenter.loadData last, so every view that presenter callbacks touch already exists. A null
     * room param finishes the screen before anything except the video container is bound.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.layout_live_widget_kiwi);
        videoContainer = (FrameLayout) this.findViewById(R.id.zhubo_live_video);
        StatusBarHelper.setStatusBarColor(this.getActivity(), android.R.color.transparent);
        room = (Room) getParam();
        if (room == null) {
            MLog.i("live", " anchorRoom is null");
            finish();
            return;
        }
        presenter.setRoom(room);
        topView = (LiveTopViewKiwi) this.findViewById(R.id.live_top_view);
        topView.setCallBack(topCallback);

        pkButton = (AnsenImageView) this.findViewById(R.id.iv_pk);

        pkView = (LivePKViewKiwi) this.findViewById(R.id.live_pk_view);
        pkView.setPresenter(presenter);
        pkView.setCallBack(pkCallback);

        inputFakeView = (TextView) this.findViewById(R.id.item_inputbox_fake);
        chatInput = (ChatInput2) this.findViewById(R.id.chat_input);
        chatInput.setCallback(chatInputCallback);
        chatInput.setHint("和大家聊聊天～");
        roomChatView = (RoomChatView) this.findViewById(R.id.roomChatView);
        vipChatView = (VipChatView) this.findViewById(R.id.ll_vip_message);
        vipOnlineNotice = (VipOnlineNoticeView) this.findViewById(R.id.vip_online_notice);
        sendGiftButton = (ImageView) this.findViewById(R.id.iv_send_gift);
        menuButton = (ImageView) this.findViewById(R.id.iv_menu);
        // The stored flag defaults to true, so point_more_function stays visible until
        // showMoreMenuDialog stores false under the same key.
        final String key = getNewFunctionKey();
        boolean show = SPManager.getInstance().getBoolean(key, true);
        setVisibility(R.id.point_more_function, show);
        airDropView = (AirDropView) this.findViewById(R.id.air_drop_view);
        heartBanner = (Banner) this.findViewById(R.id.heart_banner);

        // Air-drop actions go to the presenter. Its send-gift action opens the same gift panel as
        // the bottom button.
        airDropView.setListener(new AirDropView.AirDropListener() {
            @Override
            public void onSendAirDrop(String num, String isAuto, String intervalTime) {
                presenter.startAirDrop(num, isAuto, intervalTime);
            }

            @Override
            public void onReceive(AirDropActivities airDrop) {
                presenter.receiveAirDrop(airDrop);
            }

            @Override
            public void onRefresh() {
                presenter.requestAirDropActivities();
            }

            @Override
            public void onSendGift() {
                sendGift();
            }

        });
        airDropView.setIntentFrom("room");
        shareButton = (ImageView) this.findViewById(R.id.iv_share);
        giftView = (GiftView) this.findViewById(R.id.giftview);
        sideAdvertisingLayout = (LinearLayout) this.findViewById(R.id.ll_side_advertising_info);
        topAdvertisingLayout = (LinearLayout) this.findViewById(R.id.ll_top_advertising_info);
        moreViewContainer = (LinearLayout) this.findViewById(R.id.more_view_container);

        barrageView = (BarrageView) this.findViewById(R.id.barrage_view);
        beautyControl = (BeautyControlView) this.findViewById(R.id.beauty_control_view);
        beautyControl.setOnClickListener(normalClickListener);
        beautyControl.setHideIvCompare(true);
        beautyControl.onResume();
        initBarrage();
        // Registered here and set back to null in onDestroy.
        AudioManager.getInstance().setListener(this);
        likeView = (KsgLikeView) this.findViewById(R.id.live_view);
        likeView.addLikeImages(heartIcons);

        stationGiftView = (StationGiftViewKiwi) findViewById(R.id.station_giftView);
        // Station gifts are queued and not shown automatically. showStationGift calls startShow
        // itself after each add.
        stationGiftView.canAutoShow = false;
        stationGiftView.setCallBack(null);
        initVideoLayout();
        final View rootView = findViewById(R.id.root_view);
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        // Records the root view's first non-zero measured height and then unregisters itself. The
        // screenHeight == 0 test keeps a fallback value already set by adjustChatViewHeight from
        // being overwritten.
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rootView.getMeasuredHeight() > 0
                        && screenHeight == 0) {
                    screenHeight = rootView.getMeasuredHeight();
                    // removeGlobalOnLayoutListener is the older, deprecated name of
                    // removeOnGlobalLayoutListener and removes the same listener.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(listener);
        statusText = (TextView) this.findViewById(R.id.tv_rectify);
        rectifyLayout = this.findViewById(R.id.rl_rectify);

        pagerIndicator = (PagerIndicator) this.findViewById(R.id.pagerIndicator);
        bannerSlider = (SliderLayout) this.findViewById(R.id.slider_banner);
        // The slider draws its page dots in the separate pagerIndicator view from the layout, not
        // in its own built-in indicator.
        bannerSlider.setCustomIndicator(pagerIndicator);

        presenter.loadData();
    }

    /**
     * Builds the barrage options once and starts the adapter with no data source. Chat batches are
     * added later through addBarrages. barrageView must be bound before this runs, which
     * onCreateContent does.
     */
    public final void initBarrage() {
        emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        barrageOptions = new BarrageView.Builder()
                .setLineCount(7)
                .setInterval(200L)
                .setSpeed(200, 0)
                .setRepeat(1)
                .setAllowOverlap(true);
        barrageView.setOptions(barrageOptions);
        barrageAdapter = new BarrageAdapter(null, getContext());
        barrageView.setAdapter(barrageAdapter);
    }

    /**
     * The same key is read in onCreateContent and cleared in showMoreMenuDialog. Both go through
     * this method so they stay in step.
     */
    private String getNewFunctionKey() {
        return "wish_gift";
    }

    /**
     * All PK callbacks here are synchronized on the widget, so no two of them run their bodies at
     * the same time. The PK view is updated only during PK. syncFightStatus still runs, but it
     * checks isInPk again and mutes by the stored fight's other_user_id, not by anything in the
     * incoming fight.
     */
    @Override
    public synchronized void onOtherLiveStatusChanged(LiveFight liveFight) {
        if (pkView == null || presenter.getLiveFight() == null) {
            return;
        }
        if (presenter.isInPk()) {
            pkView.updateOtherLiveStatus(liveFight);
        }
        syncFightStatus(presenter.getLiveFight().getOther_user_id(), liveFight);
    }

    /**
     * The flag tells the PK view whether the score belongs to this room. For example, room id
     * "1001" and a fight room_id of 1001 give true; any other room_id gives false.
     */
    @Override
    public synchronized void onFightScoreChanged(LiveFight liveFight) {
        if (pkView == null || presenter.getLiveFight() == null) {
            return;
        }
        if (presenter.isInPk()) {
            pkView.updateScore(liveFight, liveFight.getRoom_id() == Integer.parseInt(presenter.getRoomId()));
        }
    }

    @Override
    public synchronized void onAirDropActivities(AirDropActivities activities) {
        AirDropView view = airDropView;
        if (view != null) {
            view.setActivities(activities);
            airDropView.showActivities(activities);
        }
    }

    /**
     * Redraws the PK panel from the presenter's current fight. It does nothing outside PK or
     * before a fight is set.
     */
    @Override
    public synchronized void refreshFightView() {
        if (pkView == null || presenter.getLiveFight() == null) {
            return;
        }
        if (presenter.isInPk()) {
            pkView.refreshFight(presenter.getLiveFight());
        }
    }

    /**
     * Opens the gift panel for this room id. It does nothing before onCreateContent has set room.
     */
    public final void sendGift() {
        if (room == null) {
            return;
        }
        if (giftView != null) {
            giftView.setOptionId(String.valueOf(room.getId()));
            giftView.showPanel();
        }
    }

    public final void showChatInputDummy() {
    }

    /**
     * Shows the real input, raises the keyboard and hides the bottom bar; onKeyboardHidden undoes
     * this. chatInput and moreViewContainer must already be bound.
     */
    public void showChatInput() {
        chatInput.setVisibility(View.VISIBLE);
        chatInput.showKeyboard();
        moreViewContainer.setVisibility(View.GONE);
    }

    /**
     * In PK the anchor sees the warning dialog wired to closeCallback, otherwise the plain
     * confirmation wired to exitCallback. Either way the live closes only on confirm.
     */
    public final void onBackPressed() {
        if (presenter.isInPk()) {
            showPkExitDialog();
        } else {
            showCloseRoomDialog();
        }
    }

    /**
     * A new dialog is built on every call. Touching outside does not dismiss it, so the anchor has
     * to pick "think again" or "close live room".
     */
    public final void showPkExitDialog() {
        CloseRoomDialog dialog = new CloseRoomDialog(getActivity(), room);
        dialog.setContent("当前处于PK状态，请确认是否需要\n【关闭直播间】");
        dialog.setLeftText("再想想");
        dialog.setLeftTextColor(0xFF474747);
        dialog.setRightText("关闭直播间");
        dialog.setRightTextColor(0xFF7C7C7C);
        dialog.setCancelOutside(false);
        dialog.setListener(closeCallback);
        dialog.show();
    }

    /**
     * The dialog is built once, but its confirm colour is applied again on each show.
     */
    public final void showCloseRoomDialog() {
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(getContext(), "确定要关闭直播吗？", "", exitCallback);
        }
        exitDialog.setConfirmColor(getResources().getColor(R.color.confirm_button_color));
        exitDialog.show();
    }


    /**
     * Shares this room as type live, with the current user as room owner.
     * presenter.getCurrentUser() must not return null.
     */
    public final void shareParam() {
        ShareParam param = new ShareParam();
        param.setType("live");
        param.setId(presenter.getRoomId());
        param.setRoom_user_id(presenter.getCurrentUser().getId());
        presenter.getRouteManager().share(param);
    }

    /**
     * Reloads the room only when pendingResume shows the app came back from the background. It
     * then restarts banner cycling (the slider is null after onDestroy) and refreshes the air-drop
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            presenter.reloadRoom();
        }
        if (bannerSlider != null) {
            bannerSlider.startAutoCycle();
        }
        resumeAirDrop();
        presenter.requestAirDropActivities();
    }

    /**
     * Runs the same air-drop refresh as onResume when the existing screen receives a new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resumeAirDrop();
        presenter.requestAirDropActivities();
    }

    public final void resumeAirDrop() {
        AirDropView view = airDropView;
        if (view != null) {
            view.resume();
        }
    }

    /**
     * Permission is requested first, because a grant leads straight to joinChannel. The rest runs
     * whether or not permission is granted. The PK button shows only when the room's fight_status
     * is 1.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        registerPermissions();
        if (giftView != null) {
            giftView.init(mActivity, room.getUser_id(), "live", true);
        }
        if (room != null) {
            setVisibility(R.id.iv_pk, room.getFight_status() == 1 ? true : false);
        }
        showPkGuide();
    }

    public void registerPermissions() {
        PermissionManager.getInstance().requestPermission(permissionCallback);
    }

    /**
     * Posts to the PK button's queue with a 300 ms delay. The guide appears only when PK is
     * enabled (fight_status 1) and the presenter reports that LIVE_PK should be shown. It is
     * marked shown both right away and on dismiss, so it is recorded even if the dismiss listener
     * never fires.
     */
    public final void showPkGuide() {
        if (pkButton == null) {
            return;
        }
        pkButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (room.getFight_status() == 1 && presenter.shouldShowGuide("LIVE_PK")) {
                    GuideBuilder builder = new GuideBuilder(getActivity());
                    builder.addComponent(pkButton, new GuideComponent(R.layout.guide_live_pk, R.id.iv_point))
                            .setHighlightShape(GuideShape.NOLIGHT)
                            .setOnDismissListener(new GuideView.DismissListener() {
                                @Override
                                public void dismiss() {
                                    presenter.markGuideShown("LIVE_PK");
                                }
                            })
                            .build();
                    presenter.markGuideShown("LIVE_PK");
                    builder.show();
                }
            }
        }, 300L);
    }

    /**
     * Despite its name this rejoins: it leaves the current channel if there is one, binds local
     * video again and joins the room's channel. Once onDestroy has set destroying it does nothing,
     * and synchronized keeps two error events from rejoining at the same time.
     */
    public final synchronized void leaveChannel() {
        if (destroying) {
            return;
        }
        if (SessionManager.getInstance().isInChannel()) {
            SessionManager.getInstance().leaveChannel();
        }
        setupLocalVideo();
        joinAgoraChannel(room);
    }

    /**
     * The back key is consumed and routed to onBackPressed, so back never closes the screen
     * directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every touch is shown to chatInput first without being consumed, then dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (chatInput != null) {
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A touch that no child consumed hides the beauty panel if it is showing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (beautyControl != null && beautyControl.getVisibility() == View.VISIBLE) {
            beautyControl.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * destroyed is set first so a late plugin callback in joinChannel returns early. The counter
     * stops and the preview is released before the log report and room exit, which use the room
     * id. destroying is set only just before the session is left, so from then on leaveChannel
     * cannot rejoin. waitCameraRelease then blocks this thread until the beauty engine reports its
     * camera ready for release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        stopRefreshThread();
        releaseAgora();
        MLog.r("live reportAgoraLog start");
        presenter.reportAgoraLog(presenter.getRoomId());
        MLog.r("live reportAgoraLog end");
        presenter.exitRoom(presenter.getRoomId());
        if (presenter.getBeautyEngine() != null) {
            presenter.getBeautyEngine().stop();
        }
        if (roomChatView != null) {
            roomChatView.release();
        }
        AirDropView view = airDropView;
        if (view != null) {
            view.release();
        }
        destroying = true;
        SessionManager.getInstance().leaveChannel();
        SessionManager.getInstance().setEngineCallback(null);
        SessionManager.getInstance().destroy();
        waitCameraRelease();

        AirDropView view2 = airDropView;
        if (view2 != null) {
            view2.release();
        }
        AudioManager.getInstance().setListener(null);
        if (chatInput != null) {
            chatInput.releaseResources();
        }
        if (giftView != null) {
            giftView.release();
        }
        if (pkView != null) {
            pkView.release();
        }
        removeAllViews();
        if (roomChatView != null) {
            roomChatView.destroy();
        }
        // roomChatView and its callback are cleared. addRoomChat checks the field first and
        // addRoomChats re-checks it inside its posted task, so messages that arrive later are
        // dropped.
        chatCallback = null;
        roomChatView = null;
        if (videoContainer != null) {
            videoContainer.removeAllViews();
        }
        localSurfaceView = null;

        // mS4 is called on the slider before the reference is dropped. onResume checks for null
        // before restarting auto-cycle.
        if (this.bannerSlider != null) {
            this.bannerSlider.mS4();
            this.bannerSlider = null;
        }
    }

    /**
     * With a beauty engine present, it sleeps 500 ms at a time until faceunityCameraIsReadyRelease
     * returns true. An interrupt is logged and the loop goes on. Without a presenter or beauty
     * engine it returns at once.
     */
    public final void waitCameraRelease() {
        if (presenter != null && presenter.getBeautyEngine() != null) {
            while (true) {
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (presenter.getBeautyEngine().faceunityCameraIsReadyRelease()) {
                    break;
                }
            }
        }
    }

    /**
     * Maps the opponent's live_status onto their streams, only during PK. 0 shows their video and
     * mutes audio only when mic_status is 0; 1 and 2 mute both video and audio; any other value
     * leaves the streams as they are. For example, live_status 0 with mic_status 1 gives video on
     * and audio on.
     */
    public final void syncFightStatus(int userId, LiveFight fight) {
        if (presenter.isInPk()) {
            if (fight.getLive_status() == 0) {
                SessionManager.getInstance().muteRemoteVideo(userId, false);
                SessionManager.getInstance().muteRemoteAudio(userId, fight.getMic_status() == 0);
            } else if (fight.getLive_status() == 1) {
                SessionManager.getInstance().muteRemoteVideo(userId, true);
                SessionManager.getInstance().muteRemoteAudio(userId, true);
            } else if (fight.getLive_status() == 2) {
                SessionManager.getInstance().muteRemoteVideo(userId, true);
                SessionManager.getInstance().muteRemoteAudio(userId, true);
            }
        }
    }

    /**
     * The icon is updated for every status. IDLE restores the chat height, clears the PK panel,
     * closes the ranking and confirm dialogs, forgets the fight and stops the relay. INVITED swaps
     * the invite dialog for the confirm dialog. FIGHTING shrinks the chat, gives the PK view the
     * local surface, starts the relay and closes the withdraw dialog. SETTLING and PUNISHING pass
     * the fight on. INVITING changes nothing beyond the icon.
     */
    @Override
    public synchronized void onFightStatusChanged(int newFightStatus) {
        if (pkView == null) {
            return;
        }
        updatePkIcon(newFightStatus);
        if (newFightStatus == PkStatus.IDLE) {
            resizeChatView();
            pkView.updateFightStatus(newFightStatus, null);
            if (pkRankingDialog != null && pkRankingDialog.isShowing()) {
                pkRankingDialog.dismiss();
                // Set to null so the next showPkRanking builds a new dialog with its callback.
                pkRankingDialog = null;
            }
            if (inviteConfirmDialog != null && inviteConfirmDialog.isShowing()) {
                inviteConfirmDialog.dismiss();
            }
            // From here presenter.getLiveFight() returns null, so the PK callbacks that check it
            // return early until a new fight is set.
            presenter.setLiveFight(null);
            stopAgoraRelay();
        } else if (newFightStatus == PkStatus.INVITING) {

        } else if (newFightStatus == PkStatus.INVITED) {
            if (pkInviteDialog != null && pkInviteDialog.isShowing()) {
                pkInviteDialog.dismiss();
            }
            showInviteConfirm(presenter.getLiveFight());

        } else if (newFightStatus == PkStatus.FIGHTING) {
            adjustChatViewHeight();
            pkView.updateFightStatus(newFightStatus, localSurfaceView);
            setupRelay();
            if (pkCancelDialog != null && pkCancelDialog.getDialog().isShowing()) {
                pkCancelDialog.getDialog().dismiss();
            }
        } else if (newFightStatus == PkStatus.SETTLING) {
            pkView.updateFightStatus(newFightStatus, presenter.getLiveFight());
        } else if (newFightStatus == PkStatus.PUNISHING) {
            pkView.updateFightStatus(newFightStatus, presenter.getLiveFight());
        }
        // Runs after the branches for every status. In the IDLE case the dialog was already
        // dismissed and cleared above, so this only affects the other statuses.
        if (pkRankingDialog != null && pkRankingDialog.isShowing()) {
            pkRankingDialog.closeRoom();
        }
    }

    /**
     * Three icons: normal for IDLE, inviting for both INVITING and INVITED, and selected for
     * FIGHTING, SETTLING and PUNISHING. Any other value keeps the current icon.
     */
    public final void updatePkIcon(int status) {
        if (status == PkStatus.IDLE) {
            if (pkButton != null) {
                pkButton.setImageResource(R.mipmap.icon_bottom_pk_nomal);
            }
        } else if (status == PkStatus.INVITING || status == PkStatus.INVITED) {
            if (pkButton != null) {
                pkButton.setImageResource(R.mipmap.icon_bottom_pk_inviting);
            }
        } else if (status == PkStatus.FIGHTING || status == PkStatus.SETTLING || status == PkStatus.PUNISHING) {
            if (pkButton != null) {
                pkButton.setImageResource(R.mipmap.icon_bottom_pk_select);
            }
        }
    }

    /**
     * Relays this room's stream into the opponent's channel. The source is our channel number with
     * uid 0 and the source token; the destination is the opponent's channel under the current
     * user's id with the destination token. Without a fight or its channel info it returns and
     * starts no relay.
     */
    public final void setupRelay() {
        LiveFight fight = presenter.getLiveFight();
        if (fight == null || fight.getFight_channel_info() == null) {
            return;
        }
        FightChannelInfo info = fight.getFight_channel_info();
        ChannelParams src = new ChannelParams();
        src.channelId = room.getChannel_no();
        src.uid = 0;
        src.token = info.getSrc_token();

        ChannelParams dest = new ChannelParams();
        dest.channelId = info.getOther_channel_no();
        dest.uid = presenter.getCurrentUser().getId();
        dest.token = info.getDest_token();
        ChannelMediaRelayConfiguration configuration = new ChannelMediaRelayConfiguration();
        ChannelMediaInfo srcChannelMedia = new ChannelMediaInfo(src.channelId, src.token, src.uid);
        ChannelMediaInfo destChannelMedia = new ChannelMediaInfo(dest.channelId, dest.token, dest.uid);
        configuration.setSrcChannelInfo(srcChannelMedia);
        configuration.setDestChannelInfo(dest.channelId, destChannelMedia);
        SessionManager.getInstance().startRelay(configuration);
    }

    /**
     * Reuses one confirm dialog and refreshes its fight and callback on each call. A null fight
     * shows nothing.
     */
    public void showInviteConfirm(LiveFight liveFightInfo) {
        if (liveFightInfo == null) {
            return;
        }
        if (inviteConfirmDialog == null) {
            inviteConfirmDialog = new LiveInviteConfirmDialog(getContext());
        }
        inviteConfirmDialog.setLiveFight(liveFightInfo);
        inviteConfirmDialog.setCallback(inviteConfirmCallback);
        inviteConfirmDialog.show();
    }

    /**
     * true asks for confirmation and then turns the PK switch off with 0; the dialog explains that
     * closing hides the PK entry until it is turned back on. false turns the switch on with 1
     * straight away.
     */
    public void confirmClosePk(boolean close) {
        if (close) {
            final TipDialog dialog = new TipDialog(mActivity, "确定要关闭PK功能吗？", "关闭后将隐藏PK入口，需要时重新开启入口");
            dialog.setConfirmText(mActivity.getString(R.string.confirm));
            dialog.setCancelText(mActivity.getString(R.string.cancel));
            dialog.setListener(new RealNameDialogListener() {
                @Override
                public void confirm(Dialog d) {
                    presenter.setFightSwitch(0);
                }
            });
            dialog.show();
        } else {
            presenter.setFightSwitch(1);
        }
    }

    /**
     * Closes the live through the presenter without asking the anchor.
     */
    @Override
    public void onForceClose() {
        presenter.closeLive();
    }

    /**
     * Each loop sleeps one second, posts a duration refresh, then increments the counter. For
     * example, after 90 ticks elapsedSeconds is 90, the value TimeFormatter.format receives. Any
     * exception, including the InterruptedException from interrupt(), ends the loop and resets the
     * count to 0, so a restarted counter begins at zero.
     */
    public final void startElapsedThread() {
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
        refreshThread = new Thread() {
            @Override
            public void run() {
                boolean active = true;
                while (active) {
                    try {
                        Thread.sleep(1000L);
                        postRefresh();
                        elapsedSeconds++;
                    } catch (Exception e) {
                        active = false;
                        elapsedSeconds = 0;
                        e.printStackTrace();
                    }
                }
            }
        };
        refreshThread.start();
    }

    /**
     * Interrupts the counter and removes every message still queued on the handler, so no duration
     * update lands after the live is closed or the screen is destroyed.
     */
    public final void stopRefreshThread() {
        if (refreshThread != null && refreshThread.isAlive()) {
            refreshThread.interrupt();
        }
        refreshThread = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置直播历时
     */
    public final void updateTopRectify() {
        // Runs on the handler's thread and formats the seconds counted so far for the top bar.
        topView.setLiveDuration(TimeFormatter.format(elapsedSeconds));
    }

    /**
     * Called from the counter thread. obtainMessage takes a message from the shared pool instead
     * of allocating a new one.
     */
    public final void postRefresh() {
        Message message = handler.obtainMessage();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * When isPluginReady returns false the method stops here, and the callback calls joinChannel
     * again once a non-null plugin arrives, unless the screen has been destroyed. When ready, it
     * sets up the engine with the configured app id, attaches the local surface before binding it,
     * joins the room's channel and then runs initRoomState, which starts the counter.
     */
    public final void joinChannel() {
        if (!ServiceHub.getInstance().isPluginReady(new RequestDataCallback<PluginB>() {

            @Override
            public void dataCallback(PluginB object) {
                if (destroyed) {
                    return;
                }
                if (object != null) {
                    joinChannel();
                }
            }
        })) {
            return;
        }
        SessionManager.getInstance().init(RuntimeData.getInstance().getAppConfig().agoraId, 1, this);
        SessionManager.getInstance().setupVideo(1, false);
        attachLocalVideo(videoContainer);
        setupLocalVideo();
        joinAgoraChannel(room);
        initRoomState();
    }

    /**
     * Asks the beauty engine to take the camera back only when an engine exists, ServiceLocator
     * reports no active call, and the session is in a channel. agoraStatus calls it for status 38.
     */
    public void retryCamera() {
        if (presenter.getBeautyEngine() != null && !ServiceLocator.serviceRegistry().isInCall() && SessionManager.getInstance().isInChannel()) {
            MLog.r("live 摄像头被抢占了，重新抢回来");
            presenter.getBeautyEngine().cameraReTryPermissions(true);
        }
    }

    /**
     * Passes the four-argument form on to EngineCallback's default method.
     */
    @Override
    public void agoraStatus(int status, int param1, String param2, ResultHolder resultHolder) {
        EngineCallback.super.agoraStatus(status, param1, param2, resultHolder);
    }

    /**
     * Clears the VIP views, stops the counter, opens the finish page for this room and tells the
     * presenter before closing the screen.
     */
    @Override
    public void onLiveClosed() {
        if (vipChatView != null) {
            vipChatView.clear();
        }

        if (vipOnlineNotice != null) {
            vipOnlineNotice.clear();
        }
        stopRefreshThread();
        presenter.getRouteManager().openFinishLive(presenter.getRoomId(), false);
        presenter.onRoomClosed();

        finish();
    }

    /**
     * The notice view is made visible before it is filled, so a hidden notice becomes visible
     * again.
     */
    @Override
    public void showVipOnlineNotice(Room user) {
        if (vipOnlineNotice == null) {
            return;
        }
        vipOnlineNotice.setVisibility(View.VISIBLE);
        vipOnlineNotice.show(user);
    }

    /**
     * Registers this as the engine callback, then binds localSurfaceView to the current user id,
     * through the beauty engine when useFaceunity is on and through the session otherwise. The
     * surface must already exist, and in joinChannel attachLocalVideo makes sure of that.
     */
    public final void setupLocalVideo() {
        SessionManager.getInstance().setEngineCallback(this);
        int uid = BaseRuntimeData.getInstance().getUser().getId();
        if (ServiceLocator.serviceRegistry().useFaceunity()) {
            presenter.getBeautyEngine().setFaceunityPreview((AgoraSurfaceView) localSurfaceView,
                    uid, false, null, -1, 4);
        } else {
            SessionManager.getInstance().setupLocalVideo(localSurfaceView, uid, false);
        }
    }

    /**
     * Takes the surface from the same source setupLocalVideo binds through. When beautyControl is
     * null it returns before hooking up the beauty panel and tagging the view with the user id.
     */
    public final void createLocalVideo() {
        if (ServiceLocator.serviceRegistry().useFaceunity()) {
            localSurfaceView = presenter.getBeautyEngine().createLocalSurfaceview();
        } else {
            localSurfaceView = SessionManager.getInstance().createLocalView();
        }
        if (beautyControl == null) {
            return;
        }
        if (presenter.getBeautyEngine() != null) {
            presenter.getBeautyEngine().setOnFUControlListener(beautyControl);
        }
        localSurfaceView.setTag(Integer.valueOf(BaseRuntimeData.getInstance().getUser().getId()));
        MLog.i("createLocalSurfaceview:" + localSurfaceView);
    }

    /**
     * Does nothing when already in a channel or without a room. The uid is the current user id
     * parsed from its string form, so a non-numeric id throws NumberFormatException.
     */
    public void joinAgoraChannel(Room room) {
        if (SessionManager.getInstance().isInChannel()) return;
        if (room == null) return;
        ChannelParams channelParams = new ChannelParams();
        channelParams.channelName = room.getChannel_no();
        channelParams.uid = Integer.parseInt(BaseRuntimeData.getInstance().getUserId());
        channelParams.token = room.getToken();
        SessionManager.getInstance().joinChannel(channelParams);
    }

    /**
     * Stops the preview, detaches the engine callback, hides the surface and saves the beauty
     * settings. Leaving and destroying the session happen later in onDestroy.
     */
    public void releaseAgora() {
        MLog.i("createLocalSurfaceview:" + localSurfaceView);
        SessionManager.getInstance().stopPreview();
        SessionManager.getInstance().setEngineCallback(null);
        if (localSurfaceView != null) {
            localSurfaceView.setVisibility(View.GONE);
        }
        if (beautyControl != null) {
            beautyControl.save();
        }
    }

    public final void stopAgoraRelay() {
        SessionManager.getInstance().stopRelay();
    }

    /**
     * Removes whatever sits at index 0 of the container, creates the local surface on first use,
     * and takes it off any earlier parent, because addView throws if the view already has a
     * parent. setZOrderMediaOverlay puts this surface above other surface views in the window but
     * behind the window itself.
     */
    public void attachLocalVideo(ViewGroup container) {
        View v = container.getChildAt(0);
        if (v != null) {
            container.removeView(v);
        }
        if (localSurfaceView == null) {
            createLocalVideo();
        }
        ViewGroup parent = (ViewGroup) localSurfaceView.getParent();
        if (parent != null) {
            parent.removeView(localSurfaceView);
        }
        container.addView(localSurfaceView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        localSurfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * true means the room is under rectification. During PK this goes to the PK view as
     * live_status 2 with the description; otherwise the rectify bar is shown with the text. false
     * maps to live_status 0 or hides the bar.
     */
    public final void setLiveStatus(boolean status, String des) {
        if (presenter.isInPk() && pkView != null) {
            LiveFight liveFightInfo = new LiveFight();
            liveFightInfo.setLive_status(status ? 2 : 0);
            liveFightInfo.setLive_describe(des);
            pkView.updateLiveStatus(liveFightInfo);
        } else {
            setVisibility(rectifyLayout, status);
            setText(statusText, des);
        }
    }

    /**
     * Stores the list, then in a task posted to the banner shows the wish container and either
     * refreshes the adapter or creates it once with a click listener. Tapping a banner opens the
     * wish dialog (loaded only for a positive owner id), and picking a wish sends a wish gift to
     * the room owner. A null or empty list hides the container.
     */
    @Override
    public void getWishBannerSuccess(List<WishBanner> wishBannerList) {
        wishBanners = wishBannerList;
        if (heartBanner != null && wishBannerList != null && !wishBannerList.isEmpty()) {
            MLog.d("heron", "getWishBannerSuccess --> 进来了 : " + wishBannerList.get(0).getProgress_text());
            heartBanner.post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(R.id.rl_wish_banner_cantainer, View.VISIBLE);
                    if (wishAdapter != null) {
                        wishAdapter.setDatas(wishBannerList);
                    } else {
                        wishAdapter = new WishAdapter(wishBannerList);
                        heartBanner.setAdapter(wishAdapter);
                        heartBanner.addBannerLifecycleObserver(getActivity());
                        wishAdapter.setOnBannerListener((data, position) -> {
                            if (wishDialog == null) {
                                wishDialog = new WishDialog(getContext(), (select, wish) -> {
                                    presenter.sendWishGift("live", "",
                                            String.valueOf(room.getUser_id()),
                                            String.valueOf(wish.getGift_id()),
                                            select, room.getId());
                                    return null;
                                });
                            }
                            if (room.getUser_id() > 0) {
                                wishDialog.loadWishes(String.valueOf(room.getUser_id()), true);
                            }
                        });
                    }
                }
            });
        } else {
            setVisibility(R.id.rl_wish_banner_cantainer, View.GONE);
        }
    }

    /**
     * Keeps room.fight_status in step with the new value, so showPkGuide and the menu dialog read
     * it. A value of 1 shows the PK button.
     */
    @Override
    public void onFightSwitchChanged(LiveUser user) {
        if (room != null) {
            room.setFight_status(user.getFight_status());
            setVisibility(R.id.iv_pk, user.getFight_status() == 1 ? true : false);
        }
    }

    /**
     * A non-null gift is queued, then the display is started. canAutoShow was turned off in
     * onCreateContent, so nothing plays without this call.
     */
    @Override
    public void showStationGift(Gift gift) {
        if (stationGiftView != null && gift != null) {
            stationGiftView.addGift(gift);
        }
        stationGiftView.startShow();
    }

    /**
     * Hides the gift panel, then sends through MainThreadHelper with this room's id, the live
     * source and the room owner's id.
     */
    @Override
    public void onSendGift(Gift gift) {
        if (giftView == null) {
            return;
        }
        setVisibility(giftView, View.GONE);
        MainThreadHelper.sendGift(gift, String.valueOf(room.getId()), "live", room.getUser_id());
    }

    /**
     * Status 4 turns the rectify display on and any other status turns it off. Status 2 also opens
     * the finish page and closes the screen.
     */
    @Override
    public void onRoomStatusChanged(Room room) {
        if (room != null) {
            setLiveStatus(room.getStatus() == 4,
                    room.getDescribe());
        }
        if (room != null && room.getStatus() == 2) {
            presenter.getRouteManager().openFinishLive(String.valueOf(room.getId()), false);
            finish();
        }
    }

    /**
     * Applied to the top view 200 ms later through its own queue.
     */
    @Override
    public void onRoomRankChanged(RoomRank roomRank) {
        if (topView != null) {
            topView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    topView.setRoomRank(roomRank, true);
                }
            }, 200L);
        }
    }

    /**
     * Runs through MainThreadHelper with topView as the target, and checks the view again before
     * updating.
     */
    @Override
    public void updateRoomInfo(Room room) {
        MainThreadHelper.post(topView, new Runnable() {
            @Override
            public void run() {
                if (topView == null) {
                    return;
                }
                topView.updateRoom(room);
            }
        });
    }

    /**
     * Adds to the barrage adapter. Before initBarrage has run the adapter is null and the list is
     * dropped.
     */
    @Override
    public void addBarrages(List<RoomChat> list) {
        if (barrageAdapter != null) {
            barrageAdapter.addAll(list);
        }
    }

    /**
     * Posted to the chat view and checked again inside, because onDestroy sets roomChatView to
     * null. A batch that arrives during teardown is dropped.
     */
    @Override
    public void addRoomChats(List<RoomChat> roomChatList) {
        if (roomChatView == null) {
            return;
        }
        roomChatView.post(new Runnable() {
            @Override
            public void run() {
                if (roomChatView != null) {
                    roomChatView.submitMessages(roomChatList);
                }
            }
        });
    }

    /**
     * Unlike addRoomChats, this appends on the caller's thread without posting.
     */
    @Override
    public void addRoomChat(RoomChat roomChat) {
        if (roomChatView == null) {
            return;
        }
        roomChatView.appendMessage(roomChat);
    }

    /**
     * A null or empty list hides the banner frame; otherwise the slides are rebuilt inside the
     * visible frame.
     */
    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> banners) {
        if (banners == null || banners.size() == 0) {
            setVisibility(R.id.fl_bannner, View.GONE);
        } else {
            setVisibility(R.id.fl_bannner, View.VISIBLE);
            setupBanners(banners, bannerSlider);
        }
    }

    /**
     * Clears the old slides, then adds one slide per banner in order, each with its image,
     * position, redirect url and bannerCallback. With exactly one banner, auto-cycling stops and
     * the indicator is hidden. For example, three banners give slides 0, 1 and 2 that keep
     * cycling.
     */
    public void setupBanners(List<com.app.model.protocol.bean.Banner> banners, SliderLayout headBanner) {
        if (headBanner == null) {
            return;
        }
        headBanner.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            headBanner.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                DiscoverySliderView sliderView = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
                sliderView.setImageUrl(banners.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                sliderView.setOnItemClickListener(bannerCallback);
                sliderView.setPosition(i);
                sliderView.setRedirectUrl(banners.get(i).getRedirect_url());
                headBanner.addSlider(sliderView);
            }
        } else {
            headBanner.setVisibility(View.GONE);
        }
        if (banners != null && banners.size() == 1) {
            headBanner.stopAutoCycle();
            headBanner.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    /**
     * Binds clicks once the views exist. The air-drop view and the video container share
     * videoClickListener; the PK, menu, share, chat entry and gift buttons use
     * normalClickListener.
     */
    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_pk, normalClickListener);
        setViewOnClick(menuButton, normalClickListener);
        setViewOnClick(shareButton, normalClickListener);
        setViewOnClick(inputFakeView, normalClickListener);
        setViewOnClick(sendGiftButton, normalClickListener);
        setViewOnClick(R.id.air_drop_view, videoClickListener);

        if (roomChatView != null)
            roomChatView.setRoomChatViewCallback(chatCallback);
        if (giftView != null) {
            giftView.setCallback(giftCallback);
        }
        setViewOnClick(videoContainer, videoClickListener);
    }

    /**
     * Used for chat lines and barrage taps. It always allows chatting.
     */
    public final void showUserInfoDialogInternal(User user, String roomId) {
        showUserInfoDialog(user, roomId, true);
    }

    @Override
    public void onAirDrop(AirDrop airDrop) {
        AirDropView view = airDropView;
        if (view != null) {
            view.updateAirDrop(airDrop);
        }
    }

    /**
     * The toast is the sender's nickname followed directly by the content. The chat must have a
     * sender.
     */
    @Override
    public void showChatToast(RoomChat roomChat) {
        showToast(roomChat.getSender().getNickname() + roomChat.getContent());
    }

    /**
     * Shown 500 ms later on the main-thread executor, and skipped if the context is gone by then.
     */
    @Override
    public void showWishTip() {
        ExecutorHolder.getInstance().mainThread().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                WishTipDialog wishTipDialog = new WishTipDialog(getContext());
                wishTipDialog.show();
            }
        }, 500L);
    }

    /**
     * Called from joinChannel after joining. It gives the chat list the room, writes the current
     * user in as room owner (avatar, id, nickname), fills the top bar and quick replies, clears
     * pendingResume, starts the counter and builds both advertising rows. Without room or
     * roomChatView it returns before the counter starts.
     */
    public final void initRoomState() {
        if (room == null) {
            return;
        }
        if (roomChatView == null) {
            return;
        }
        roomChatView.setRoom(room);
        User user = BaseRuntimeData.getInstance().getUser();
        room.setAvatar_url(user.getAvatar_url());
        room.setUser_id(user.getId());
        room.setNickname(user.getNickname());

        topView.setRoom(room, true);
        chatInput.setHaveUsefulExpressions(room.getFast_messages());
        pendingResume = false;
        startElapsedThread();
        addAdvertising(room, true, topAdvertisingLayout);
        addAdvertising(room, false, sideAdvertisingLayout);
    }

    /**
     * top picks the room's top advertising list, otherwise the side list. Each entry becomes a
     * 60dp square icon, with a 6dp left margin in the top container or a 6dp top margin in the
     * side container, and a click opens its url. A null or empty list leaves the container empty.
     */
    public final void addAdvertising(Room room, boolean top, LinearLayout adViewContainer) {
        // 先清空之前添加的
        adViewContainer.removeAllViews();

        List<TagInfo> tagInfos = room.getSide_advertising_info();
        if (top) {
            tagInfos = room.getTop_advertising_info();
        }

        if (tagInfos != null && tagInfos.size() > 0) {
            for (final TagInfo tagInfo : tagInfos) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayHelper.dp2px(60),
                        DisplayHelper.dp2px(60));
                if (top) {
                    layoutParams.leftMargin = DisplayHelper.dp2px(6);
                } else {
                    layoutParams.topMargin = DisplayHelper.dp2px(6);
                }
                imageLoader.loadImage(tagInfo.getIcon(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.openAdvertisingUrl(tagInfo.getClick_url());
                    }
                });
                adViewContainer.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * 恢复聊天列表的默认高度
     */
    public final void resizeChatView() {
        // 195dp counts as the default height. The layout params are applied again only when the
        // height differs, so no needless relayout happens.
        View chatView = findViewById(R.id.rl_chatview);
        ViewGroup.LayoutParams layoutParams = chatView.getLayoutParams();
        if (layoutParams.height != DisplayHelper.dp2px(195)) {
            layoutParams.height = DisplayHelper.dp2px(195);
            chatView.setLayoutParams(layoutParams);
        }
    }

    /**
     * During PK the chat gets the space left below the PK window: screen height minus 206dp, minus
     * the PK window (width × 1.4227 / 2), minus 68dp. For example, width 1080px, height 2340px and
     * density 3: 1080 × 1.4227 / 2 = 768.258, cut to 768, so 2340 − 618 − 768 − 204 = 750px.
     */
    public final void adjustChatViewHeight() {
        if (screenHeight == 0) {
            screenHeight = DisplayHelper.getAppHeight(mActivity);
        }
        int screenWidth = DisplayHelper.getWidthPixels();
        double pkWindowHeight = screenWidth * 1.4227 / 2.0;
        int newHeight = screenHeight - DisplayHelper.dp2px(206) - (int) pkWindowHeight
                - DisplayHelper.dp2px(68);
        View chatView = findViewById(R.id.rl_chatview);
        ViewGroup.LayoutParams layoutParams = chatView.getLayoutParams();
        layoutParams.height = newHeight;
        chatView.setLayoutParams(layoutParams);
    }

    @Override
    public void showAgoraDialog(AgoraDialog agoraDialog) {

    }

    /**
     * The dialog and its callbacks are built once. Each opening refreshes the room id and fight
     * status, then stores false under the new-function key and hides the marker, so the marker
     * stays hidden after later launches too.
     */
    public final void showMoreMenuDialog() {
        if (mActivity == null) {
            return;
        }
        if (moreMenuDialog == null) {
            moreMenuDialog = new MoreMenuDialogKiwi(mActivity);
            moreMenuDialog.setCallback(new MoreMenuDialogKiwi.MenuCallback() {
                @Override
                public void onPkSwitchChanged(boolean show) {
                    // true asks to close PK and goes to confirmClosePk(true); this is refused with
                    // a toast while inviting or during PK. false reopens PK directly.
                    if (show && presenter.getFightStatus().getStatus() == PkStatus.INVITING) {
                        showToast("您正在邀请PK中，不能关闭入口");
                    } else if (show && (presenter.getFightStatus().getStatus() == PkStatus.INVITING ||
                            presenter.isInPk())) {
                        showToast("您正在PK中，不能关闭入口");
                    } else {
                        confirmClosePk(show);
                    }
                }

                @Override
                public void onEffectsClick() {
                    if (effectsDialog == null) {
                        effectsDialog = new SpecialEffectsManagementDialog(getActivity());
                    }
                    effectsDialog.show();
                }

                @Override
                public void onLiveSettingClick() {
                    presenter.getRouteManager().openLiveSetting();

                }

                @Override
                public void onPkRecordClick() {
                    presenter.getRouteManager().openUrl("url://m/pk_record/index");
                }

                @Override
                public void onRoomSettingClick() {
                    presenter.getRouteManager().openLiveSetting();
                }

                // The menu is dismissed whenever the panel exists, but the panel only appears when
                // a beauty engine is present.
                @Override
                public void onBeautyClick() {
                    if (beautyControl != null) {
                        moreMenuDialog.dismiss();
                        if (presenter.getBeautyEngine() != null) {
                            beautyControl.setVisibility(View.VISIBLE);
                        }
                    }
                }

            });
        }
        moreMenuDialog.setData(room.getId(), 0, room.getFight_status());
        moreMenuDialog.show();
        SPManager.getInstance().putBoolean(getNewFunctionKey(), false);
        setVisibility(R.id.point_more_function, false);
    }

    /**
     * Sets the video container to the window's real width and height by changing its layout params
     * in place, and has ImmersionHelper fit the top view.
     */
    public final void initVideoLayout() {
        if (videoContainer == null) {
            return;
        }
        videoContainer.getLayoutParams().width = DisplayHelper.getWindowRealWidth(getContext());
        videoContainer.getLayoutParams().height = DisplayHelper.getWindowRealHeight(getContext());
        ImmersionHelper.getInstance().fitTopView(mActivity, topView);
    }

    /**
     * Records whether the app is now in the background, so the next onResume knows whether to
     * reload the room.
     */
    @Override
    public void onAppStateChanged() {
        pendingResume = BaseRuntimeData.getInstance().isBack();
    }

    @Override
    public void onRoomReloaded() {
        pendingResume = false;
    }

    /**
     * Posted to the VIP view so the view is shown and filled from its own queue.
     */
    @Override
    public void showVipChat(Room room) {
        if (vipChatView == null) {
            return;
        }
        vipChatView.post(new Runnable() {
            @Override
            public void run() {
                vipChatView.setVisibility(View.VISIBLE);
                vipChatView.showVip(room);
            }
        });
    }

    /**
     * A new dialog is built for each upgrade event and skipped when no context is available.
     */
    @Override
    public void showLevelUpgrade(LevelUpgradeInfo levelUpgradeInfo) {
        if (getContext() == null) {
            return;
        }
        LiveUpgradeRemindDialog dialog = new LiveUpgradeRemindDialog(getContext());
        dialog.setData(levelUpgradeInfo);
        dialog.show();
    }

    @Override
    public void onBarrageMessage(BarrageMessage msg) {
    }

    /**
     * Only during PK. isOnceMore opens the dialog in non-invite mode with the fight, and
     * isOnceMoreInvite in invite mode. If neither flag is set, the dialog keeps whatever mode and
     * fight it had before and is shown anyway.
     */
    @Override
    public synchronized void showInviteAgain(LiveFight myFight) {
        if (pkView == null) {
            return;
        }
        if (presenter.isInPk()) {
            if (inviteAgainDialog == null) {
                inviteAgainDialog = new InviteAgainDialog(getContext());
            }
            if (myFight.isOnceMore()) {
                inviteAgainDialog.setInviteMode(false);
                inviteAgainDialog.setLiveFight(myFight);
            } else if (myFight.isOnceMoreInvite()) {
                inviteAgainDialog.setInviteMode(true);
                inviteAgainDialog.setLiveFight(myFight);
            }
            inviteAgainDialog.setCallback(inviteAgainCallback);
            inviteAgainDialog.show();
        }
    }

    /**
     * The chat content becomes the rectify description; onRectifyClosed passes false with its own
     * content.
     */
    @Override
    public void onRectify(RoomChat chat) {
        MLog.d("kestrel", "主播端整改");
        setLiveStatus(true, chat.getContent());
    }

    @Override
    public void onRectifyClosed(RoomChat chat) {
        MLog.d("kestrel", "主播端关闭了整改");
        setLiveStatus(false, chat.getContent());
    }

    /**
     * Builds a new dialog on every call. It is flagged as the PK opponent only during PK when the
     * user has a positive id equal to the fight's other_user_id.
     */
    public final void showUserInfoDialog(User user, String roomId, boolean canChat) {
        userInfoDialog = new UserInfoDialog(getContext(), user);
        LiveFight fightInfo = presenter.getLiveFight();
        if (fightInfo != null && presenter.isInPk() && user.getId() > 0 && user.getId() == fightInfo.getOther_user_id()) {
            userInfoDialog.setPkOpponent(true);
        }
        userInfoDialog.bindUser(user.getId(), roomId, canChat);
        userInfoDialog.show();
    }

    /**
     * Handles engine events by code. -1, 15 and 35 rejoin through leaveChannel; 2 sets client role
     * 2 after joining; 32 warns of a poor network; 38 tries to take the camera back and warns only
     * when param1 is 0 and param2 is "bad"; 54 and 55 report enter_fail. Codes 24 and 50 go on to
     * the final check, and every other code returns after logging.
     */
    @Override
    public void agoraStatus(int status, int param1, String param2) {
        MLog.i("agora:", "status:" + status + " uid:" + param1 + " reason:" + param2);
        if (status == -1) {
            String msg = "live 声网出错了:" + status + " reason:" + param2;
            if (MLog.debug) {
                // The raw error is shown as a toast only when MLog.debug is on; it is always
                // logged.
                showToast(msg);
            }
            MLog.r(msg);
            leaveChannel();
            return;
        }
        if (status == 1) {
            MLog.r("live 我加入中");
            return;
        } else if (status == 2) {
            MLog.r("live 我已加入");
            SessionManager.getInstance().setClientRole(2);
            return;
        } else if (status == 3) {
            MLog.r("live 对方加入");
            return;
        } else if (status == 4) {
            MLog.r("live 对方离线");
            return;
        } else if (status == 29) {
            MLog.r("live 警告:" + status + " reason:" + param2 + " uid:" + param1);
            return;
        } else if (status == 30) {
            MLog.r("live 加入频道警告:" + param2);
            return;
        } else if (status == 32) {
            showToast("当前网络不佳");
            MLog.r("live 当前网络不佳");
            return;
        } else if (status == 33) {
            MLog.r("falcon", "live 美颜sdk处理视频第一帧完成");
            Integer.valueOf(param2);
            return;
        } else if (status == 54 || status == 55) {
            presenter.reportJoinStatus("enter_fail");
            return;
        } else if (status == 12) {
            MLog.r("live 已连");
            return;
        } else if (status == 13) {
            MLog.r("live 重连");
            showToast("正在重新连接");
            return;
        } else if (status == 14) {
            MLog.r("live 连接失败");
            return;
        } else if (status == 15) {
            MLog.r("live 操作失败");
            leaveChannel();
            return;
        } else if (status == 21) {
            MLog.r("osprey", "live 界面收到视频第一帧");
            return;
        } else if (status == 22) {
            MLog.r("live 对方关闭摄像头");
            return;
        } else if (status == 23) {
            MLog.r("live 对方打开摄像头");
            return;
        } else if (status == 24) {
            Integer.valueOf(param2);
        } else if (status == 35) {
            MLog.r("live 我离开了频道");
            leaveChannel();
            return;
        } else if (status == 36 || status == 37) {
            MLog.r("live 摄像头初始化:" + param2);
            return;
        } else if (status == 38) {
            retryCamera();
            if (param1 == 0) {
                if (param2.equals("bad")) {
                    showToast("当前网络不佳");
                    MLog.r("live 前网络不佳");
                }
                return;
            }
            param2.equals("bad");
            return;
        } else if (status != 50) {
            return;
        }
        // 状态 24 与 50 都会执行到这里
        if (room != null && room.getUser_id() != param1 && param1 != -1) {
            // When param1 is a user other than the room owner and not -1, the PK view gets it as
            // an Integer along with the current status, and the presenter reports an empty join
            // status.
            pkView.updateFightStatus(presenter.getFightStatus().getStatus(), new Integer(param1));
            presenter.reportJoinStatus("");
        }
    }

    /**
     * Every barrage item uses the same layout and a BarrageViewHolder. As an inner class it gives
     * holders access to emoticonMap, imageLoader and showUserInfoDialogInternal.
     */
    public class BarrageAdapter extends BaseBarrageAdapter<RoomChat> {

        public BarrageAdapter(DataSource<RoomChat> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public int getItemLayout(RoomChat item) {
            return R.layout.item_barrage_normal_kiwi;
        }

        @Override
        public BarrageViewHolder createViewHolder(View view, int viewType) {
            return new BarrageViewHolder(view);
        }
    }

    /**
     * Holds the views of one barrage item, found once per inflated view and reused across binds.
     */
    public class BarrageViewHolder extends BaseBarrageAdapter.Holder<RoomChat> {
        public AnsenImageView avatarView;
        public TextView nameView;
        public EmoticonTextView contentView;
        public View rootView;
        public View itemView;
        public AnsenImageView avatarBgView;
        public ImageView vipView;
        public ImageView bgView;

        public BarrageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (AnsenImageView) itemView.findViewById(R.id.iv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (EmoticonTextView) itemView.findViewById(R.id.tv_content);
            rootView = itemView.findViewById(R.id.rootview);
            avatarBgView = (AnsenImageView) itemView.findViewById(R.id.iv_avatar_bg);
            vipView = (ImageView) itemView.findViewById(R.id.iv_vip);
            bgView = (ImageView) itemView.findViewById(R.id.iv_bg);
        }


        /**
         * Styles one barrage by its sender, who must not be null. With a noble frame url the frame
         * shows, left padding is 50dp, and levels 4, 5, 6, 7 and 8 or more each get their own
         * stroke and name colours, with 6 and above adding the #E61111 shadow at offset 2,2.
         * Without a frame url the default style with 40dp padding applies at any level. For
         * example, level 6 without a frame gets the #00000000 shadow.
         */
        @Override
        public void bind(RoomChat item) {
            contentView.setEmoticonMap(emoticonMap);
            // 表情实现
            contentView.setContent(item.getContent());
            nameView.setText(item.getSender().getNickname());
            imageLoader.loadImageWithDefault(item.getSender().getAvatar_url(),
                    avatarView,
                    R.mipmap.icon_default_avatar);
            bgView.setImageResource(ChatBubbleUtil.getNobleBarrageBg(item.getSender().getNoble_level()));
            if (!TextUtils.isEmpty(item.getSender().getNoble_frame_url())) {
                avatarBgView.setVisibility(View.VISIBLE);
                imageLoader.loadImage(item.getSender().getNoble_frame_url(), avatarBgView);
                avatarView.setStrokeWidth(DisplayHelper.dp2px(1));

                if (item.getSender().getNoble_level() == 4) {
                    avatarView.setStrokeColor(-16729129);
                    nameView.setTextColor(-5774867);
                    contentView.setShadowLayer(10.0F, 1.0f, 1.0f, Color.parseColor("#00000000"));
                } else if (item.getSender().getNoble_level() == 5) {
                    avatarView.setStrokeColor(-1941286);
                    nameView.setTextColor(-21763);
                    contentView.setShadowLayer(10.0F, 1.0f, 1.0f, Color.parseColor("#00000000"));
                } else if (item.getSender().getNoble_level() == 6) {
                    avatarView.setStrokeColor(-3699);
                    nameView.setTextColor(-3204);
                    contentView.setShadowLayer(10.0f, 2.0f, 2.0f, Color.parseColor("#E61111"));
                } else if (item.getSender().getNoble_level() == 7) {
                    avatarView.setStrokeColor(-1);
                    nameView.setTextColor(-3204);
                    contentView.setShadowLayer(10.0f, 2.0f, 2.0f, Color.parseColor("#E61111"));
                } else if (item.getSender().getNoble_level() >= 8) {
                    avatarView.setStrokeColor(-1);
                    nameView.setTextColor(-6788);
                    contentView.setShadowLayer(10.0f, 2.0f, 2.0f, Color.parseColor("#E61111"));

                } else {
                    avatarView.setStrokeColor(-7895351);
                    nameView.setTextColor(-5774867);
                    contentView.setShadowLayer(10.0F, 1.0f, 1.0f, Color.parseColor("#00000000"));

                }
                rootView.setPadding(DisplayHelper.dp2px(50), DisplayHelper.dp2px(5), DisplayHelper.dp2px(15), DisplayHelper.dp2px(5));
            } else {
                contentView.setShadowLayer(10.0F, 1.0f, 1.0f, Color.parseColor("#00000000"));
                avatarView.setStrokeWidth(DisplayHelper.dp2px(1));
                avatarView.setStrokeColor(-7895351);
                nameView.setTextColor(-5774867);
                rootView.setPadding(DisplayHelper.dp2px(40), DisplayHelper.dp2px(6), DisplayHelper.dp2px(15), DisplayHelper.dp2px(6));
                avatarBgView.setVisibility(View.GONE);
            }

            // The sub-noble icon is shown or hidden on every bind, so a reused view never keeps
            // the previous sender's icon.
            if (!TextUtils.isEmpty(item.getSender().getSub_noble_icon_url())) {
                vipView.setVisibility(View.VISIBLE);
                imageLoader.loadImage(item.getSender().getSub_noble_icon_url(), vipView);
            } else {
                vipView.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a reused view opens the sender of the
            // item it now shows.
            itemView.setOnClickListener(view -> {
                onItemClick(item, view);
            });
        }

        private void onItemClick(RoomChat item, View view) {
            showSender(item, view);
        }

        /**
         * Opens the sender's profile with the chat's own room id and canChat true.
         */
        private void showSender(RoomChat item, View view) {
            showUserInfoDialogInternal(item.getSender(), item.getRoom_id());
        }
    }

}

/*
 * Drives a family voice room panel made of a host seat, four numbered mic seats and a row of
 * controls for taking the mic, reviewing applications, the speaker, local mute and folding. The
 * inherited presenter supplies room data through getVoiceRoomP and receives seat and speaker
 * requests. Presenter events such as onRoomLoaded, onSeatStatusChanged, onHostUserChanged and
 * onMicSeatUpdated push state back into the views, and the per-user events are moved to the main
 * thread first. Fold state is shared by clickListener, show and hideWithAnimation through
 * foldText's selected flag, unfoldHeight, firstFold and needsInitialAnimation. setCallBack must
 * run before initMicSeats, because each new seat view takes the callback when it is created.
 */
package com.module.voiceroom.views;

import com.app.dialog.ConfirmDialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import seat.SeatPresenter;

import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.voicehall.views.VoiceHallBaseView;
import com.module.voiceroom.R;

import app.chat.MainThreadHelper;

import notifier.ListenerNotifier;

import micapply.MicApplyDialog;

import listener.DialogActionListener;

import anim.AnsenSVGACallback;

import svga.SvgaCallbackHelper;
import svga.SvgaPlayCallback;

import session.SessionManager;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;

/**
 * Seat numbers are 1-based: number n maps to child n-1 of micsLayout and to entry n-1 of the
 * room's mic list, while -1 stands for the host seat in requestSeat and findMicNumber.
 */
public class VoiceRoomView extends VoiceHallBaseView {//继承 VoiceHallBaseView
    /**
     * Placeholder avatar that clearHostSeat puts back once the host seat is empty.
     */
    public static final int SEAT_ICON = R.mipmap.icon_voiceroom_seat;
    public View rootLayout;
    public View foldLayout;
    public SVGAImageView hostMicStatusView;
    public SVGAImageView hostWavesView;
    public SVGAImageView hostFrameView;
    public ImageView speakerIcon;
    public LinearLayout micsLayout;
    /**
     * 主麦相关
     */
    public AnsenLinearLayout hostHeartLayout;
    public ImageLoader imageLoader = null;
    public TextView hostHeartText;
    public ImageView hostHeartIcon;
    public ImageView hostAvatarView;
    public TextView hostNicknameView;
    public AnsenTextView foldText, pickMicView;
    public TextView newApplyView;
    public RelativeLayout speakerLayout;
    public ImageView micIcon;
    public RelativeLayout applyLayout;
    public RelativeLayout micLayout;
    public SeatUser hostUser;//主麦用户信息
    public Context context;
    /**
     * Set when a host wave starts and cleared only by that wave's onFinished callback, so
     * playSeatWave ignores new requests while one loop is still running.
     */
    public boolean seatWavePlaying;
    /**
     * Expanded height used as the target for expanding and the start for collapsing; it begins at
     * 190dp and is replaced by the measured root height on the first collapse.
     */
    public int unfoldHeight = DisplayHelper.dp2px(190.0F);
    /**
     * True until the first collapse, so the measured height is captured only once.
     */
    public boolean firstFold = true;
    /**
     * Lets show() play the expand animation only once; hideWithAnimation sets it again so the next
     * show expands once more.
     */
    public boolean needsInitialAnimation = true;

    public SeatCallback seatCallback;//麦位点击事件回调

    /**
     * onSeatClicked fires when an occupied host avatar is tapped and is also handed to every mic
     * seat view; onSeatOccupied and onSeatCleared fire from seat statuses 2 and 0 of
     * onSeatStatusChanged.
     */
    public interface SeatCallback {
        void onSeatClicked(int roomId, SeatUser seatUser);
        void onSeatOccupied();
        void onSeatCleared();
        void onSeatChanged(int seatNumber, SeatUser seatUser);
        void onPanelClosed();
    }

    /**
     * Views are inflated and looked up right here, so every view field is ready before any other
     * method runs.
     */
    public VoiceRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VoiceRoomView(Context context) {
        this(context, null);
    }

    /**
     * The layout is attached to this view, which is why the plain findViewById calls below find
     * its children. The starting selections follow the convention used everywhere in the class: a
     * selected speaker or mic icon means open, a selected fold text means collapsed, and a
     * selected pick-mic view means the user is on the mic.
     */
    public void initViews(Context context) {
        this.context = context;
        View viewContent = LayoutInflater.from(context).inflate(
                R.layout.layout_voice_room_one, this, true);
        imageLoader = new ImageLoader(-1);
        micsLayout = viewContent.findViewById(R.id.ll_mics);

        rootLayout = findViewById(R.id.rl_root);
        foldLayout = findViewById(R.id.rl_fold);
        foldText = findViewById(R.id.tv_fold);
        foldText.setSelected(false);
        pickMicView = findViewById(R.id.tv_pick_mic);
        pickMicView.setSelected(false);
        speakerLayout = findViewById(R.id.rl_speaker);
        speakerIcon = findViewById(R.id.iv_speaker);
        speakerIcon.setSelected(true);
        micLayout = findViewById(R.id.rl_mic);
        micIcon = findViewById(R.id.iv_mic);
        micIcon.setSelected(true);
        applyLayout = findViewById(R.id.rl_apply);
        hostHeartText = findViewById(R.id.tv_host_seat_heart);
        hostAvatarView = findViewById(R.id.iv_host_avatar);
        hostNicknameView = findViewById(R.id.tv_host_nickname);
        hostMicStatusView = findViewById(R.id.iv_host_mic_status);
        hostWavesView = findViewById(R.id.svga_host_waves);
        hostFrameView = findViewById(R.id.svga_host_frame);
        newApplyView = findViewById(R.id.tv_new_apply);
        hostHeartLayout = findViewById(R.id.ll_host_seat_heart);
        hostHeartIcon = findViewById(R.id.iv_host_seat_heart);

        // All six clickable views share one listener that branches on the view id.
        hostAvatarView.setOnClickListener(clickListener);
        foldLayout.setOnClickListener(clickListener);
        pickMicView.setOnClickListener(clickListener);
        applyLayout.setOnClickListener(clickListener);
        speakerLayout.setOnClickListener(clickListener);//点击 rl_speaker 布局
        micLayout.setOnClickListener(clickListener);
    }

    /**
     * A logged-out click first requests a room refresh and then still goes through the normal id
     * dispatch below.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (!SessionManager.getInstance().isLogin()) {
                requestRoomRefresh();
            }

            if (v.getId() == R.id.iv_host_avatar) {//点击头像
                if (hostUser != null) {//主麦有用户
                    if (seatCallback != null) {
                        seatCallback.onSeatClicked(presenter.getRoomId(), hostUser);
                    }
                } else {//主麦没有用户
                    // An empty host seat can only be requested by managers, with seat number -1;
                    // the click does nothing if the room data has not loaded yet.
                    if (getVoiceRoomP() != null) {
                        if (getVoiceRoomP().isManager()) {
                            presenter.requestSeat(-1);//申请主麦
                        } else {
                             presenter.showToast("只有族长和长老才能入座主持位");
                        }
                    }
                }
            } else if (v.getId() == R.id.rl_fold) {//点击收缩ui
                // Selected means collapsed, so this branch expands from 16dp back to unfoldHeight
                // and shows the unfold area when the animation ends.
                if (foldText.isSelected()) {
                    foldText.setSelected(false);
                    foldText.setText("收起");
                    foldLayout.setBackgroundResource(R.mipmap.bg_voiceroom_fold);
                    //展开动画显示控制区域
                    animateHeight(DisplayHelper.dp2px(16),
                            unfoldHeight, false);
                } else {
                    //第一次收起时记录展开的高度
                    if (firstFold) {
                        firstFold = false;
                        unfoldHeight = rootLayout.getHeight();
                    }
                    foldText.setText("展开");
                    foldText.setSelected(true);
                    foldLayout.setBackgroundResource(R.mipmap.bg_voiceroom_unfold);
                    //收起动画隐藏控制区域
                    animateHeight(unfoldHeight,
                            DisplayHelper.dp2px(16), true);
                }
            } else if (v.getId() == R.id.tv_pick_mic) {
                // Selected is set by seat status 2, so tapping while on the mic cancels the pick,
                // resets the status to 0 and stops; otherwise it asks for seat 0.
                if (pickMicView.isSelected()) {
                    presenter.cancelPickMic();
                    presenter.setSeatStatus(0);
                    presenter.stopPickMic();
                } else {
                    presenter.requestSeat(0);
                }
            } else if (v.getId() == R.id.rl_apply) {
                showMicApplyDialog();
            } else if (v.getId() == R.id.rl_speaker) {//点击 rl_speaker 布局
                // The icon and the presenter's mute flag change only when the server reports no
                // error, but a toast with the error reason shows whenever checkResult passes,
                // whether or not the request succeeded.
                if (speakerIcon.isSelected()) {//闭麦
                    presenter.closeSpeaker(new RequestDataCallback<BaseProtocol>() {
                        @Override
                        public void dataCallback(BaseProtocol object) {//闭麦回调
                            //闭麦判断错误码
                            if (presenter.checkResult(object, false)) {
                                if (object.isErrorNone()) {
                                    //请求成功后才更新为闭麦状态
                                    speakerIcon.setSelected(false);
                                    presenter.setSpeakerMuted(true);
                                }
                                presenter.showToast(object.getError_reason());
                            }
                        }
                    });
                } else {//开麦
                    presenter.openSpeaker(new RequestDataCallback<BaseProtocol>() {
                        @Override
                        public void dataCallback(BaseProtocol object) {//开麦回调
                            if (presenter.checkResult(object, false)) {
                                //请求成功后才更新为开麦状态
                                if (object.isErrorNone()) {
                                    speakerIcon.setSelected(true);
                                    presenter.setSpeakerMuted(false);
                                }
                                presenter.showToast(object.getError_reason());
                            }
                        }
                    });
                }
            } else if (v.getId() == R.id.rl_mic) {//静音切换
                // Muting is local: the icon and presenter flag flip at once with no server round
                // trip.
                if (micIcon.isSelected()) {
                    micIcon.setSelected(false);
                    presenter.setMicMuted(true);
                    presenter.showToast("已静音");
                } else {
                    micIcon.setSelected(true);
                    presenter.setMicMuted(false);
                    presenter.showToast("静音已取消");
                }
            }
        }
    };

    /**
     * currentHeight and targetHeight are the lower and upper bounds no matter which way the
     * animation runs, so updateFoldHeight's ratio is 0 at the small height and 1 at the large one.
     * When collapsing, the ratio therefore falls from 1 to 0 and the unfold area fades out.
     */
    public final void animateHeight(float start,float end, boolean hideUnfoldLayout) {
        // 创建ValueAnimator对象，从start到end
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        final float currentHeight = Math.min(start, end);
        final float targetHeight = Math.max(start, end);
        // 设置动画时长
        animator.setDuration(300);

        // 设置动画更新监听器
        animator.addUpdateListener(animation -> onFoldAnimationUpdate(currentHeight, targetHeight, animation));
        // 启动动画
        animator.start();

        // 350ms is just past the 300ms animation, so the final visibility of the unfold area is
        // set after the last frame and overrides whatever the thresholds left.
        foldText.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUnfoldLayoutHidden(hideUnfoldLayout);
            }
        },350);
    }

    /**
     * Each frame's value is posted to rootLayout, so the layout change runs from the view's
     * message queue and not inside the animator callback.
     */
    private void onFoldAnimationUpdate(float currentHeight, float targetHeight, ValueAnimator animation) {
        final float height = (float) animation.getAnimatedValue();
        rootLayout.post(() -> updateFoldHeight(height, currentHeight, targetHeight));
    }

    /**
     * Example with bounds 48 and 570 px: a height of 309 gives alpha (309-48)/522 = 0.5 and
     * progress 50, so only the alpha changes. A height of 550 gives progress about 96, which shows
     * the area and forces alpha to 1. A height of 50 gives progress about 0.4, which hides the
     * area.
     */
    private void updateFoldHeight(float height, float currentHeight, float targetHeight) {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.height = (int) height;
        rootLayout.setLayoutParams(layoutParams);

        float alpha = (height - currentHeight) / (targetHeight - currentHeight);
        // 当前高度在动画范围内的百分比
        float progress = alpha * 100;
        // 如果进度大于95%，将ViewB设置为可见
        if (progress > 95) {
            findViewById(R.id.rl_unfold_layout).setVisibility(View.VISIBLE);
            alpha = 1f;
        } else if (progress < 1) {  // 如果进度小于1%，将ViewB隐藏
            findViewById(R.id.rl_unfold_layout).setVisibility(View.GONE);
        }
        // 改变ViewB的透明度
        findViewById(R.id.rl_unfold_layout).setAlpha(alpha);
        // 请求重新布局并刷新界面
        rootLayout.requestLayout();
        rootLayout.invalidate();
    }

    /**
     * Final visibility applied by animateHeight's delayed runnable.
     */
    private void setUnfoldLayoutHidden(boolean hidden) {
        if (hidden) {
            findViewById(R.id.rl_unfold_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_unfold_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only invitations for the room the presenter currently holds open a dialog; the answer goes
     * back as the string "accept" or "reject" together with the room and inviter ids.
     */
    @Override
    public void showInviteDialog(VoiceRoom room) {
        if (room != null && presenter != null && room.getId() == presenter.getRoomId()) {
            ConfirmDialog dialog = new ConfirmDialog(context, "", room.getContent(), "", new DialogActionListener() {
                @Override
                public boolean onConfirm(Object data) {
                    presenter.respondInvite(room.getId(), room.getInviter_id(), "accept");
                    return true;
                }

                @Override
                public void onCancel(Object data) {
                    presenter.respondInvite(room.getId(), room.getInviter_id(), "reject");
                }
            });
            dialog.setCancelText("拒绝");
            dialog.setConfirmText("接受");
            dialog.show();
        }
    }

    /**
     * 从presenter拿到房间数据，然后重新布局麦位
     */
    @Override
    public void onRoomLoaded() {//刷新房间
        //show
        show();
        //初始化麦位信息
        initMicSeats();
        //更新申请数
        updateAuthNum(getVoiceRoomP().getAuth_num());
    }

    /**
     * The theme text refreshes on every call, but the seat views are created only while fewer than
     * four children exist, so a reload fills existing seats through other methods and does not add
     * new ones.
     */
    public final void initMicSeats() {
        TextView tv_theme = findViewById(R.id.tv_theme);
        if (getVoiceRoomP() != null) {
            tv_theme.setText(getVoiceRoomP().getTheme());
        }
        if (micsLayout.getChildCount() >= 4) return;
        for (int i = 1; i <= 4; i++) {// 显示每个位置的麦位
            VoiceMicSeatView micSeatView = new VoiceMicSeatView(context);
            micSeatView.init(i, presenter);
            micSeatView.setCallBack(seatCallback);
            micsLayout.addView(micSeatView);
            loadMicSeat(i);//重新布局麦位
        }
    }

    /**
     * Any exception while reading the seat, such as missing room data, a null list or a list
     * shorter than the seat number, leaves micUser null, and the seat is then updated with null.
     */
    public final void loadMicSeat(int i) {
        SeatUser micUser = null;
        try {
            micUser = getVoiceRoomP().getMics().get(i - 1);
        } catch (Exception e)  {
        }
        updateMicSeatView(i, micUser);
    }

    /**
     * ViewGroup.getChildAt returns null for an out-of-range index, so seat number 0 or below
     * reaches the null check and changes nothing.
     */
    public final void updateMicSeatView(int index, SeatUser user) {//该麦位更新用户信息
        int i = index - 1;
        if (micsLayout != null && i < micsLayout.getChildCount()) {
            VoiceMicSeatView micSeatView = (VoiceMicSeatView) micsLayout.getChildAt(i);//根据索引获取麦位
            if (micSeatView != null) {
                micSeatView.updateSeat(user);//更新用户信息
            }
        }
    }

    /**
     * Same 1-based mapping as updateMicSeatView, but the seat redraws from the data it already
     * holds.
     */
    public final void refreshMicSeat(int i) {//该麦位刷新用户信息
        int index = i - 1;//拿到麦位索引
        if (micsLayout != null && index < micsLayout.getChildCount()) {//根据麦位索引，获取该麦位
            VoiceMicSeatView micSeatView = (VoiceMicSeatView) micsLayout.getChildAt(index);
            if (micSeatView != null) {
                micSeatView.refresh();
            }
        }
    }

    /**
     * 显示，首次显示时播放展开动画
     */
    public void show() {
        // The automatic expansion goes to the fixed 190dp and not to a measured unfoldHeight; it
        // runs only when needsInitialAnimation is set.
        setVisibility(VISIBLE);
        foldText.setSelected(false);
        if (needsInitialAnimation) {
            needsInitialAnimation = false;
            animateHeight(DisplayHelper.dp2px(16),
                    DisplayHelper.dp2px(190.0F), false);
        }
    }

    /**
     * 直接隐藏，没有动画
     */
    private void hideView() {
        setVisibility(GONE);
    }

    //设置麦位点击事件监听
    public void setCallBack(SeatCallback seatCallback) {
        this.seatCallback = seatCallback;
    }

    /**
     * Posted to the main thread because it touches views; only the seat matching the user's number
     * is refreshed.
     */
    @Override
    public void onSeatNumberChanged(SeatUser user) {
        MainThreadHelper.runOnMainThread(this, new Runnable() {
            @Override
            public void run() {
                refreshMicSeat(user.getNumber());
            }
        });
    }

    /**
     * Synchronized with the other seat-state methods. Nothing changes until room data exists.
     */
    @Override
    public synchronized void onSeatStatusChanged(SeatUserStatus status) {//根据麦位状态更新控制区域
        FamilyVoiceRoomP roomP = getVoiceRoomP();
        if (roomP == null) return;
        int leftSeatStatus = status.getStatus();

        // show() runs only for the statuses that keep the panel, so the hide statuses just
        // animate it away.
        // Status -1 and -2 hide the panel, 0 is the normal state, 1 is waiting for an application,
        // 2 is on the mic; any other value leaves the controls as they are.
        if (leftSeatStatus == -1 || leftSeatStatus == -2) {
            MLog.d("voiceroom_dev", "SeatUserStatus STATUS_HIDE ");
            hideWithAnimation();//设置它的隐藏动画
        } else {
            // Called for every visible status, but it animates only after construction or after a
            // hide.
            show();
            // Normal: managers also see the applications button; the speaker toggle is replaced by
            // the mute button.
            if (leftSeatStatus == 0) {
                MLog.d("voiceroom_dev", "SeatUserStatus STATUS_NORMAL ");
                pickMicView.setSelected(false);
                pickMicView.setVisibility(VISIBLE);//设置显示
                if (roomP.isManager()) {
                    findViewById(R.id.rl_apply).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.rl_apply).setVisibility(View.GONE);
                }
                findViewById(R.id.rl_speaker).setVisibility(View.GONE);//扬声器
                findViewById(R.id.rl_mic).setVisibility(VISIBLE);//麦克风按钮
                if (seatCallback != null) {
                    seatCallback.onSeatCleared();
                }

            } else if (leftSeatStatus == 1) {//申请等待中
                MLog.d("voiceroom_dev", "SeatUserStatus STATUS_APPLY_WAITING ");
                // Managers keep the pick-mic button and see the new-application badge only when at
                // least one application is pending; INVISIBLE keeps its space while empty.
                if (roomP.isManager()) {
                    pickMicView.setSelected(false);
                    pickMicView.setVisibility(VISIBLE);
                    newApplyView.setVisibility(roomP.getAuth_num() > 0 ? VISIBLE : View.INVISIBLE);
                } else {
                    pickMicView.setSelected(false);
                    newApplyView.setVisibility(GONE);
                    pickMicView.setVisibility(View.GONE);
                }
                findViewById(R.id.rl_apply).setVisibility(VISIBLE);
                findViewById(R.id.rl_speaker).setVisibility(View.GONE);//扬声器
                findViewById(R.id.rl_mic).setVisibility(VISIBLE);//麦克风按钮

            } else if (leftSeatStatus == 2) {//在麦上
                MLog.d("voiceroom_dev", "SeatUserStatus STATUS_ON_MIC ");
                // On the mic: both icons return to open, and the speaker toggle replaces the mute
                // button.
                pickMicView.setSelected(true);
                pickMicView.setVisibility(VISIBLE);//设置显示
                if (roomP.isManager()) {//管理权限
                    findViewById(R.id.rl_apply).setVisibility(VISIBLE);
                    newApplyView.setVisibility(roomP.getAuth_num() > 0 ? VISIBLE : View.INVISIBLE);
                } else {
                    findViewById(R.id.rl_apply).setVisibility(View.GONE);
                }
                speakerLayout.setVisibility(VISIBLE);//扬声器
                speakerIcon.setSelected(true);//标记开麦
                micLayout.setVisibility(View.GONE);//麦克风按钮
                micIcon.setSelected(true);
                if (seatCallback != null) {
                    seatCallback.onSeatOccupied();
                }
            }
        }
    }

    @Override
    public void onHostUserChanged(SeatUser user) {
        // Posted to the main thread, so updates arriving from other threads are safe to apply to
        // the views.
        MainThreadHelper.runOnMainThread(this, new Runnable() {
            @Override
            public void run() {
                updateHostUser(user);
            }
        });
    }

    /**
     * A null user is ignored, so the seat keeps its last host. The heart icon is chosen from sex
     * only when the heart layout is not currently shown, meaning the first time after
     * clearHostSeat hid it; later calls update the score text only. An empty score shows "0".
     */
    public final synchronized void updateHostUser(SeatUser user) {
        if (user == null) {
            return;
        }

        hostUser = user;
        hostMicStatusView.stopAnimation();
        hostMicStatusView.setVisibility(VISIBLE);
        if (hostUser.getMic_status() == 1) {
            hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_open);
        } else {
            hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_close);
        }

        if (!TextUtils.isEmpty(hostUser.getNickname())) {
            hostNicknameView.setText(hostUser.getNickname());
            hostNicknameView.setVisibility(VISIBLE);
        } else {
            hostNicknameView.setVisibility(GONE);
        }
        if (!hostHeartLayout.isShown()) {
            hostHeartLayout.setVisibility(VISIBLE);
            hostHeartIcon.setImageResource(hostUser.getSex() == 1 ? R.mipmap.icon_voiceroom_seat_heart_man : R.mipmap.icon_voiceroom_seat_heart);
            hostHeartText.setVisibility(VISIBLE);//主播爱心布局：已贡献...
        }
        if (!TextUtils.isEmpty(hostUser.getScore_text())) {
            hostHeartText.setText(hostUser.getScore_text());
        } else {
            hostHeartText.setText("0");
        }
        rootLayout.requestLayout();
        rootLayout.invalidate();
        imageLoader.load(hostUser.getAvatar_url(), hostAvatarView);
        AvatarFrameInfo frameInfo = hostUser.getAvatar_frame_info();
        // Square frames load as a static image or play as SVGA depending on the frame type; any
        // other type, or no URL, clears and hides the frame view.
        if (frameInfo != null && !TextUtils.isEmpty(frameInfo.getSquare_tag_url())) {
            if (frameInfo.isImage()) {
                hostFrameView.setVisibility(VISIBLE);
                imageLoader.load(frameInfo.getSquare_tag_url(), hostFrameView);
            } else if (frameInfo.isSvga()) {
                hostFrameView.setVisibility(VISIBLE);
                hostFrameView.playUrl(frameInfo.getSquare_tag_url());
            } else {
                hostFrameView.clear(true);
                hostFrameView.setVisibility(GONE);
            }
        } else {//没有头像框，隐藏控件显示
            hostFrameView.clear(true);
            hostFrameView.setVisibility(GONE);
        }
    }

    @Override
    public void onHostUserLeft(SeatUser user) {
        MainThreadHelper.runOnMainThread(this, new Runnable() {
            @Override
            public void run() {
                clearHostSeat();
            }
        });
    }

    /**
     * Clearing hostUser makes the next avatar tap request the seat instead of reporting a click.
     * INVISIBLE on the heart layout keeps its space so the seat does not shift.
     */
    public final synchronized void clearHostSeat() {
        hostUser = null;
        if (hostAvatarView != null) {
            hostAvatarView.setImageResource(SEAT_ICON);
        }
        hostNicknameView.setVisibility(GONE);
        hostHeartText.setText("0");
        hostHeartLayout.setVisibility(View.INVISIBLE);
        hostMicStatusView.setSelected(true);
        hostMicStatusView.setVisibility(GONE);
        hostWavesView.clear(true);
        hostFrameView.clear(true);
        hostWavesView.setVisibility(GONE);
        hostFrameView.setVisibility(GONE);
    }

    /**
     * Returns the presenter to status 0, the normal state, when one is bound.
     */
    public void resetPresenterState() {
        if (this.presenter == null) return;
        presenter.setSeatStatus(0);
    }

    /**
     * 收起并隐藏
     */
    public void hideWithAnimation() {//设置它的隐藏动画
        animateHeight(unfoldHeight,
                DisplayHelper.dp2px(16), true);
        postDelayed(() -> hideView(),100);
        needsInitialAnimation=true;
        if(micApplyDialog!=null){
            micApplyDialog.dismiss();
        }
    }

    @Override
    public void requestRoomRefresh() {
        if (presenter == null) {
            return;
        }
        loadRoomData();
    }

    /**
     * Reads the presenter's current status and writes the same value back through setSeatStatus.
     */
    public synchronized void refreshSeatStatus() {
        if (presenter == null) return;
        SeatUserStatus seatStatus = presenter.getSeatStatus();
        presenter.setSeatStatus(seatStatus.getStatus());
    }

    /**
     * Casts the presenter's room data to the family room type; returns null with no presenter,
     * which is why callers check it.
     */
    public FamilyVoiceRoomP getVoiceRoomP() {//拿到家族房间数据
        if (presenter == null) {
            return null;
        }
        return (FamilyVoiceRoomP) presenter.getRoomData();
    }

    /**
     * 麦位申请 Dialog
     */
    public MicApplyDialog micApplyDialog;

    /**
     * The dialog is built once and reused; each open refreshes it with the latest room data first.
     */
    public void showMicApplyDialog() {
        if (micApplyDialog == null) micApplyDialog = new MicApplyDialog(getContext(), getVoiceRoomP());
        micApplyDialog.updateRoom(getVoiceRoomP());
        micApplyDialog.show();
    }

    /**
     * 根据匹配的用户id，找到家族麦位对应的位置，主麦返回-1
     */
    @Override
    public int findMicNumber(int userId) {
        if (hostUser != null && userId == hostUser.getUser_id()) {//判断主麦不为空，并且是对应的id
            return -1;
        }

        if (micsLayout == null || micsLayout.getChildCount() < 1) return 0;
        for (int i = 0; i < micsLayout.getChildCount(); i++) {
            VoiceMicSeatView micSeat = (VoiceMicSeatView) micsLayout.getChildAt(i);
            if (micSeat != null) {
                SeatUser seatUserP = micSeat.getSeatUser();
                if (seatUserP != null && seatUserP.getUser_id() == userId)
                    return micSeat.getMicNum();
            }
        }
        return 0;
    }

    /**
     * One loop per call. Noble level 8 or above uses the noble asset; otherwise sex 1 picks the
     * boy wave and any other value picks the girl wave.
     */
    public void playSeatWave(SeatUser seatUser) {//播放主麦波纹动画
        //用户为空或波纹动画正在播放时不处理
        if (seatUser == null || seatWavePlaying) return;
        hostWavesView.stopAnimation();
        hostWavesView.setCallback(new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                seatWavePlaying = false;
            }

            @Override
            public void onRepeat() {
                // The remaining callbacks are delegated to the shared helper; only onFinished
                // releases the playing guard.
                SvgaCallbackHelper.onRepeat(this);
            }

            @Override
            public void onStep(int frame, double percentage) {
                SvgaCallbackHelper.onStep(this, frame, percentage);
            }

            @Override
            public void onPause() {
                SvgaCallbackHelper.onPause(this);
            }
        });
        seatWavePlaying = true;
        hostWavesView.setLoops(1);//只播放一次
        hostWavesView.setVisibility(VISIBLE);
        //判断贵族等级是否高于8
        if (seatUser.getNoble_level() >= 8) {
            hostWavesView.playAsset("voiceroom_seat_wave_noble_eight_side.svga");//播放波纹动画
        } else {
            hostWavesView.playAsset(seatUser.getSex() == 1 ? "voiceroom_seat_wave_boy.svga" : "voiceroom_seat_wave_girl.svga");
        }
    }

    /**
     * Clears the host wave view.
     */
    public void stopHostWave() {
        hostWavesView.clear(true);
    }

    @Override
    public void onMicSeatUpdated(SeatUser user) {
        // Posted to the main thread and routed by the user's own seat number.
        MainThreadHelper.runOnMainThread(this, new Runnable() {
            @Override
            public void run() {
                updateMicSeatView(user.getNumber(), user);
            }
        });
    }

    /**
     * After the single loop of the mic status animation, the static open or closed icon is
     * restored from the host's mic_status, or the icon is hidden if the host left during playback.
     */
    public AnsenSVGACallback hostMicAnimCallback = new AnsenSVGACallback() {
        @Override
        public void onStep(int frame, double percentage) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            if (hostUser == null) {
                hostMicStatusView.setVisibility(GONE);
            } else {
               hostMicStatusView.stopAnimation();
                hostMicStatusView.setVisibility(VISIBLE);
                if (hostUser.getMic_status() == 1) {
                    hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_open);
                } else {
                    hostMicStatusView.setImageResource(R.mipmap.icon_mic_voice_close);
                }
            }
        }

        @Override
        public void onRepeat() {

        }
    };

    /**
     * A running animation is stopped before the same view restarts it, and the shared callback
     * puts back the static icon when it ends.
     */
    public void showHostMicStatus(SeatUser user) {//主麦麦克风状态动画
        if (user==null){
            return;
        }
        //正在显示时先停止当前动画
        if (hostMicStatusView.getVisibility() == VISIBLE) {
            hostMicStatusView.stopAnimation();
        }
        hostMicStatusView.setCallback(hostMicAnimCallback);//设置动画状态回调
        hostMicStatusView.setVisibility(VISIBLE);//设置显示
        hostMicStatusView.setLoops(1);
        hostMicStatusView.playAsset("voiceroom_micstatus_wave.svga");//播放麦克风状态动画
    }

    @Override
    public void updateSeatState(SeatUser seatUser, boolean isPlaying) {//更新麦位动画
        // The host seat gets the wave plus the mic status animation. Other seats are found by
        // number, show or hide their user and frame, and are ignored when no view matches.
        if (seatUser != null && seatUser.isHostSeat()) {//主麦
            if(isPlaying){
                playSeatWave(seatUser);
                showHostMicStatus(seatUser);
            }else {
                stopHostWave();
                stopHostMicAnimation();
            }
        } else {
            VoiceMicSeatView view = findMicSeatView(seatUser);
            if (view == null) return;
            if (isPlaying) {
                view.showUser(seatUser);
                view.showFrame(seatUser);
            } else {
                view.hideUser();
                view.hideFrame();
            }
        }
    }

    public final VoiceMicSeatView findMicSeatView(SeatUser seatUser) {
        // Number 0 and negative numbers have no seat view; for example, number 2 maps to child 1
        // when at least two children exist.
        if (seatUser == null || seatUser.getNumber() == 0) return null;
        int i = seatUser.getNumber() - 1;
        if (i < 0) {
            return null;
        }
        if (micsLayout != null && i < micsLayout.getChildCount()) {
            VoiceMicSeatView micSeatView = (VoiceMicSeatView) micsLayout.getChildAt(i);
            return micSeatView;
        }
        return null;
    }

    /**
     * Clears the mic status animation; the log entry records whether a host is present.
     */
    public void stopHostMicAnimation() {
        MLog.d("voiceroom_dev", "stopMicStatusSvga " + (hostUser == null));
        hostMicStatusView.clear(true);
    }

    @Override
    public void setSpeakerSelected(boolean selected) {
        // The argument is applied inverted: true leaves the icon unselected, the same state that a
        // successful speaker close in clickListener produces.
        speakerIcon.setSelected(!selected);
    }

    @Override
    public void updateAuthNum(int num) {
        // Listeners get the count before the null checks, so it is broadcast even when room data
        // or the badge view is missing; the badge text shows only for counts above zero.
        ListenerNotifier.notifyCount(this, num);
        if (getVoiceRoomP() == null || newApplyView == null) return;
        newApplyView.setText(String.valueOf(num));
        newApplyView.setVisibility(num > 0 ? VISIBLE : View.INVISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void resetPresenterStatus() {
        if (presenter != null) {
            // Sets -1, one of the two values onSeatStatusChanged handles by hiding the panel.
            presenter.setSeatStatus(-1);
        }
    }

    @Override
    public void onPresenterBound(SeatPresenter seatPresenter) {
        // A newly bound presenter starts in seat status 0, the normal state.
        presenter.setSeatStatus(0);
    }

    public void triggerSpeakerClick() {
        // Goes through clickListener exactly like a tap, including the logged-out refresh and the
        // server-confirmed speaker toggle.
        if (speakerLayout != null) speakerLayout.performClick();
    }
}

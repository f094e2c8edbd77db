/*
 * Displays one mic seat in a voice room and routes taps on it. initView must run first: it
 * inflates the layout, looks up the child views, creates the image loader and calls resetSeatInfo,
 * and the other methods rely on all of these. bindSeat fills the seat from a SeatUser and
 * resetSeatInfo returns it to the empty state. The seatUser field these two set decides what
 * onClick does, and other views also read it through getSeatUser. startWave, playEmoticon and the
 * SVGA callbacks add short one-shot animations over the current state.
 */
package com.module.voiceroom.newviews;

import com.app.dialog.ConfirmDialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import seat.SeatPresenter;

import com.braletia.shape.AnsenTextView;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.module.voiceroom.R;

import animation.LikeAnimationListener;

import listener.DialogActionListener;

import svga.SvgaPlayCallback;
import svga.SvgaPlayCallbackDefaults;

import com.app.presenter.ImageLoader;

/**
 * Taps reach onClick only through rootView, which bindClick registers.
 */
public class VoiceMicSeatView1 extends LinearLayout
        implements View.OnClickListener {

    public Context context;
    public View rootView;//控制麦位点击事件
    public SVGAImageView waveView;//波纹
    public ImageView avatarView;//头像
    public SVGAImageView micStatusView;//麦位状态，开、关
    public TextView nicknameText;//昵称
    public SVGAImageView avatarFrameView;
    public TextView micNumText;//麦位号
    public AnsenTextView heartText;//分数
    public SVGAImageView emoticonView;//播放表情图

    public SeatPresenter presenter;
    public int micNum;
    /**
     * Null while the seat is empty; bindSeat sets it and resetSeatInfo clears it.
     */
    public SeatUser seatUser;
    public VoiceRoomView1.MicSeatListener seatCallBack;
    public ImageLoader imageLoader = null;
    public ConfirmDialog confirmDialog;

    /**
     * Avatar image shown while the seat is empty.
     */
    public static final int defaultSeatIcon = R.mipmap.icon_voiceroom_seat_new;//默认麦位


    public VoiceMicSeatView1(Context context) {
        this(context, null);
    }

    public VoiceMicSeatView1(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public int getMicNum() {
        return micNum;
    }

    public SeatUser getSeatUser() {
        return seatUser;
    }

    /**
     * Must be called before any other method. micNum becomes both the number printed on the seat
     * and the number passed to applyMic.
     */
    public void initView(int micNum, SeatPresenter presenter) {
        this.micNum = micNum;
        this.presenter = presenter;
        imageLoader = new ImageLoader(-1);
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_voice_mic_new, this, true);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The seat content is a quarter of the screen width wide and 112 dp tall, e.g. 270 px wide
        // on a 1080 px screen.
        linearParams.width = DisplayHelper.getWidthPixels()/4;
        linearParams.height = DisplayHelper.dp2px(112);
        this.setGravity(Gravity.CENTER);
        rootView.setLayoutParams(linearParams);
        waveView = findViewById(R.id.svga_voice_wave);
        avatarView = findViewById(R.id.iv_mic_avatar);
        avatarFrameView = findViewById(R.id.iv_frame);
        micStatusView = findViewById(R.id.iv_mic_status);
        nicknameText = findViewById(R.id.tv_mic_nickname);
        micNumText = findViewById(R.id.tv_mic_num);
        heartText = findViewById(R.id.tv_seat_heart);
        this.rootView = findViewById(R.id.rl_mic_root);
        emoticonView = (SVGAImageView) findViewById(R.id.svga_mic_emticons);
        // Runs after the lookups above because it writes to all of those views.
        resetSeatInfo();
        bindClick();
    }


    /**
     * A URL containing .svga is played once as an animation, and any other URL is shown as a still
     * image; a null user does nothing.
     */
    public void playEmoticon(SeatUser seatUser) {
        if (seatUser != null) {
            // Stops an emoticon that is still showing so the new one replaces it.
            if (emoticonView.getVisibility() == View.VISIBLE) {
                emoticonView.stopAnimation();
            }
            // When the animation finishes, svgaCallback redraws the mic status icon.
            emoticonView.setCallback(svgaCallback);
            emoticonView.setVisibility(View.VISIBLE);
            emoticonView.setLoops(1);
            if (seatUser.getEmoticon_url().contains(".svga")) {
                emoticonView.setLoops(1);
                emoticonView.playUrl(seatUser.getEmoticon_url());
            } else {
                imageLoader.displayImage(seatUser.getEmoticon_url(), emoticonView);
            }
        }
    }

    /**
     * Empty state: default icon, all overlays hidden, score 0 but invisible, and seatUser null,
     * which makes onClick treat the seat as free.
     */
    public void resetSeatInfo() {
        MLog.d("lena", "resetSeatInfo ");
        avatarView.setImageResource(defaultSeatIcon);
        waveView.stopPlayback(true);
        avatarFrameView.stopPlayback(true);
        waveView.setVisibility(GONE);
        avatarFrameView.setVisibility(GONE);
        emoticonView.setVisibility(GONE);
        micStatusView.setVisibility(GONE);
        micStatusView.setSelected(true);
        nicknameText.setText("");
        micNumText.setText(String.valueOf(this.micNum));
        heartText.setText(String.valueOf(0));
        heartText.setVisibility(INVISIBLE);
        seatUser = null;
    }


    /**
     * Set while a ripple plays so repeated startWave calls do not restart it; the callback's
     * onFinished clears it.
     */
    public boolean waveStarted = false;


    public void stopWave() {
        MLog.d("lena", "stopWaveFrame " + (seatUser==null?true:false));
        waveView.stopPlayback(true);
    }

    /**
     * Plays the speaking ripple once for the given user. A null user, or a ripple that is already
     * running, is ignored.
     */
    public void startWave(SeatUser seatUser) {
        if (seatUser == null) {
            return;
        }
        if (waveStarted) return;
        waveView.stopAnimation();
        waveView.setCallback(new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                waveStarted = false;
            }

            @Override
            public void onStep(int i, double v) {
                SvgaPlayCallbackDefaults.onStep(this, i, v);
            }

            @Override
            public void onPause() {
                SvgaPlayCallbackDefaults.onPause(this);
            }

            @Override
            public void onRepeat() {
                SvgaPlayCallbackDefaults.onRepeat(this);
            }
        });
        waveStarted = true;
        waveView.setVisibility(VISIBLE);
        waveView.setLoops(1);
        // Users with noble_level 8 or higher get the noble ripple. Other users get a ripple by
        // sex: 1 picks the boy asset and any other value picks the girl asset.
        if (seatUser.getNoble_level() >= 8) {
            waveView.playAsset("voiceroom_seat_wave_noble_eight_circle.svga");
        } else {
            String fileName = "";
            if (seatUser.getSex() == 1) {
                fileName = "voiceroom_seat_wave_boy_new.svga";
            } else {
                fileName = "voiceroom_seat_wave_girl_new.svga";
            }
            waveView.playAsset(fileName);
        }

    }

    @Override
    public void onClick(View view) {
        // Order of checks for a tap: with no presenter the tap is ignored; an occupied seat with a
        // listener reports its user; anything else is handled as a request for the seat.
        if (view.getId() == R.id.rl_mic_root) {
            if (presenter == null) {
                MLog.i("full_vocie_room", "VoiceMicSeatView1 presenter = null 了");
                return;
            }
            if (this.seatUser != null && this.seatCallBack != null) {
                this.seatCallBack.onSeatUserClick(presenter.getRoomInfo(), this.seatUser);
                return;
            } else {
                // Reached for an empty seat, and also for an occupied seat when no listener has
                // been set.
                FamilyVoiceRoomP voiceRoomDetail = presenter.getRoomDetail();
                if (voiceRoomDetail == null) return;
                // Managers and the owner take the seat directly, with no confirmation.
                if (voiceRoomDetail.isManager() || presenter.isOwner()) {
                    presenter.applyMic(this.micNum);
                } else if (presenter.isOnMic() && this.seatCallBack != null) {
                    this.seatCallBack.onEmptySeatClick();
                    return;
                } else {
                    // Rooms with free mics apply at once; in other rooms the user must confirm
                    // first.
                    if (presenter.getRoomDetail().isMicFree()) {
                        presenter.applyMic(micNum);
                    } else {
                        // The dialog is built on the first tap that needs it and reused for later
                        // taps.
                        if (confirmDialog == null) {
                            confirmDialog = new ConfirmDialog(RuntimeData.getInstance().getCurrentActivity(), "", "是否要申请" + micNum + "号麦", "", dialogCallback);
                        }
                        confirmDialog.setCancelText("取消");
                        confirmDialog.setConfirmText("确认");
                        confirmDialog.show();
                    }
                }
            }
            return;
        }
    }

    public DialogActionListener dialogCallback = new DialogActionListener() {
        @Override
        public boolean onConfirm(Object data) {
            if (presenter != null) {
                presenter.applyMic(micNum);
            }
            return false;
        }

        @Override
        public void onCancel(Object data) {
            // Cancel only dismisses the dialog; no request is sent.
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
        }
    };

    /**
     * 功能描述: 绑定麦位用户信息
     *
     * @params: [userNoble]
     */
    public void bindSeat(SeatUser userNoble) {
        // A null user is ignored, and the previous binding stays in place.
        if (userNoble == null) return;
        seatUser = userNoble;
        imageLoader.displayImage(seatUser.getAvatar_url(), avatarView);
        micStatusView.stopAnimation();
        micStatusView.setVisibility(VISIBLE);
        // A mic_status of 1 shows the open-mic icon; any other value shows the closed one.
        if (seatUser.getMic_status() == 1) {
            micStatusView.setImageResource(R.mipmap.icon_mic_voice_open_new);
        } else {
            micStatusView.setImageResource(R.mipmap.icon_mic_voice_close_new);
        }
        if (!TextUtils.isEmpty(seatUser.getNickname())) {
            // The nickname is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            nicknameText.setText(Html.fromHtml(seatUser.getNickname()));
        } else {
            nicknameText.setText("");
        }

        AvatarFrameInfo avatarFrameInfo = seatUser.getAvatar_frame_info();

        // Missing frame info or an empty frame URL hides the frame. Otherwise isImage shows a
        // still image, isSvga plays the animation, and any other kind is hidden too.
        if (avatarFrameInfo == null || TextUtils.isEmpty(avatarFrameInfo.getRound_tag_url())) {
            avatarFrameView.stopPlayback(true);
            avatarFrameView.setVisibility(GONE);
        } else {
            if (avatarFrameInfo.isImage()) {
                avatarFrameView.setVisibility(VISIBLE);
                imageLoader.displayImage(avatarFrameInfo.getRound_tag_url(), avatarFrameView);
            } else if (avatarFrameInfo.isSvga()) {
                avatarFrameView.setVisibility(VISIBLE);
                avatarFrameView.playUrl(avatarFrameInfo.getRound_tag_url());
            } else {
                avatarFrameView.stopPlayback(true);
                avatarFrameView.setVisibility(GONE);
            }
        }

        // Missing score text shows "0", matching the reset state, and the score becomes visible
        // once a user is bound.
        if (!TextUtils.isEmpty(seatUser.getScore_text())) {
            heartText.setText(seatUser.getScore_text());
        } else {
            heartText.setText("0");
        }
        heartText.setVisibility(VISIBLE);
        // The selected state marks users of sex 1, so the layout can style the score differently
        // for them.
        heartText.setSelected(seatUser.getSex() == 1);
    }

    /**
     * Without this listener, taps on an occupied seat fall through to the empty-seat logic in
     * onClick.
     */
    public void setCallBack(VoiceRoomView1.MicSeatListener seatCallBack) {
        this.seatCallBack = seatCallBack;
    }

    public final void bindClick() {
        rootView.setOnClickListener(this);
    }

    {
        new CustomerCallback() {
            @Override
            public void customerCallback(int state) {
                if (state == 0) {
                    if (seatUser == null) {
                        avatarFrameView.setVisibility(GONE);
                    } else {
                        if (seatUser.getNoble_level() == 6 || seatUser.getNoble_level() == 7) {
                            avatarFrameView.setVisibility(VISIBLE);
                        } else {
                            avatarFrameView.setVisibility(GONE);
                        }
                    }
                } else {
                    avatarFrameView.setVisibility(GONE);
                }
            }
        };
    }

    /**
     * Attached to emoticonView. When an emoticon finishes, it redraws the mic status icon from the
     * current user, or hides the icon if the seat was emptied in the meantime.
     */
    public LikeAnimationListener svgaCallback = new LikeAnimationListener() {
        @Override
        public void onStep(int frame, double stageTime) {

        }

        @Override
        public void onFinished() {
            if (seatUser == null) {
                micStatusView.setVisibility(GONE);
            } else {
                micStatusView.stopAnimation();
                micStatusView.setVisibility(VISIBLE);
                if (seatUser.getMic_status() == 1) {
                    micStatusView.setImageResource(R.mipmap.icon_mic_voice_open_new);
                } else {
                    micStatusView.setImageResource(R.mipmap.icon_mic_voice_close_new);
                }
            }

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onPause() {

        }
    };

}

package com.bravatro.kiwi.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;

import c.y.t.assemble.R;

/**
 * The tip at the top of a screen for a call coming in: who calls, answer or decline.
 */
public class VideoTopTipView {

    public interface TopTipListener {
        void onCancel();

        void onConfirm();
    }

    private final Activity activity;
    private View tipView;
    private TopTipListener listener;
    private int scene;

    public VideoTopTipView(Activity activity) {
        this.activity = activity;
    }

    /** Puts the tip's layout over the top of the activity's content. */
    public void attach(int layoutId, Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        tipView = LayoutInflater.from(activity).inflate(layoutId, content, false);
        content.addView(tipView, new FrameLayout.LayoutParams(-1, -2));
        tipView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        tipView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    public void setCallBack(TopTipListener listener) {
        this.listener = listener;
    }

    /** Where the tip shows (2: a live room). */
    public void setSence(int scene) {
        this.scene = scene;
    }

    /** Shows who calls: the receiver for a call this user placed, else the sender. */
    public void showCall(AgoraDialog agora, int type) {
        User other = agora.isICall() ? agora.getReceiver() : agora.getSender();
        ((TextView) tipView.findViewById(R.id.tv_content)).setText(other.getNickname() + " 邀请你视频通话");
        tipView.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (tipView != null && tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        listener = null;
    }
}

package com.app.views.guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A guide laid over the screen; a tap on it closes it. */
public class GuideView extends FrameLayout {
    public interface OnDismissListener {
        void dismiss();
    }

    public OnDismissListener listener;

    public GuideView(Activity activity, int layoutRes, OnDismissListener listener) {
        super(activity);
        this.listener = listener;
        View.inflate(activity, layoutRes, this);
        setOnClickListener(v -> hide());
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.dismiss();
            }
        }
    }
}

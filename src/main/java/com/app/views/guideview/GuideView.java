package com.app.views.guideview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A guide laid over the activity's content; a tap anywhere removes it and tells its listener.
 */
public class GuideView extends FrameLayout {
    public interface DismissListener {
        void dismiss();
    }

    public DismissListener dismissListener;

    public GuideView(Context context) {
        super(context);
        setOnClickListener(v -> hide());
    }

    public void hide() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    public void addGuide(View guide) {
        addView(guide);
    }
}

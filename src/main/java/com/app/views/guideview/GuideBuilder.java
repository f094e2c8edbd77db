package com.app.views.guideview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import guideconfig.GuideOverlayConfig;

/** Builds a guide over a target view and shows it over the screen's content. */
public class GuideBuilder {
    public final Activity activity;
    public GuideOverlayConfig config;
    public GuideView.OnDismissListener listener;
    public GuideView guideView;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder addTarget(View target, GuideOverlayConfig config) {
        this.config = config;
        return this;
    }

    public GuideBuilder setHighlight(HighlightMode mode) {
        return this;
    }

    public GuideBuilder setGravity(int gravity) {
        return this;
    }

    public GuideBuilder setOnDismissListener(GuideView.OnDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideView build() {
        guideView = new GuideView(activity, config.layoutRes, listener);
        return guideView;
    }

    public boolean isShowing() {
        return guideView != null && guideView.getParent() != null;
    }

    public void show() {
        if (guideView != null && guideView.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(guideView);
        }
    }
}

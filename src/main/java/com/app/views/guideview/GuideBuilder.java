/*
 * Collects guide components, builds a GuideView that holds one inflated layout per component, and
 * adds that view full-screen over the activity's content. show builds the view on first use. A tap
 * makes GuideView remove itself, and isShowing then sees a missing parent.
 */
package com.app.views.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import guide.GuideComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a guide over an activity: each component's layout is shown over the content until the
 * user taps it away.
 */
public class GuideBuilder {
    private final Activity activity;
    /**
     * Kept in call order, and build inflates them in that same order, so later layouts stack on
     * top inside the frame.
     */
    private final List<GuideComponent> components = new ArrayList<>();
    private GuideShape shape = GuideShape.RECTANGLE;
    private GuideView.DismissListener dismissListener;
    private GuideView guideView;

    public GuideBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideBuilder addComponent(View target, GuideComponent component) {
        components.add(component);
        return this;
    }

    public GuideBuilder setHighlightShape(GuideShape shape) {
        this.shape = shape;
        return this;
    }

    public GuideBuilder setOnDismissListener(GuideView.DismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public GuideView build() {
        guideView = new GuideView(activity);
        guideView.dismissListener = dismissListener;
        for (GuideComponent component : components) {
            // The guide view is passed as parent only so the layout's root params resolve. Attach
            // is false because addGuide adds the view itself.
            guideView.addGuide(LayoutInflater.from(activity).inflate(component.layoutId, guideView, false));
        }
        return guideView;
    }

    public void show() {
        if (guideView == null) {
            build();
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Calling show again while isShowing is true would add a view that already has a parent,
        // which ViewGroup rejects with an IllegalStateException.
        content.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Where the guide sits beside its target; the guide fills the screen, so it has no effect. */
    public GuideBuilder setGravity(int gravity) {
        return this;
    }

    public boolean isShowing() {
        return guideView != null && guideView.getParent() != null;
    }
}

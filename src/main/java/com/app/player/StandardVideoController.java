package com.app.player;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls over a playing video: the views shown with it (a cover, ...), the loading sign and
 * the gestures.
 */
public class StandardVideoController extends FrameLayout {
    private final List<View> components = new ArrayList<>();
    private boolean showLoading = true, gestureEnabled = true;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /** Whether swipes over the video change its position, volume or brightness. */
    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    /** isPrivate: the view stays in its own parent rather than moving into the player. */
    public void addControlComponent(View view, boolean isPrivate) {
        if (!components.contains(view)) {
            components.add(view);
        }
    }

    public void removeAllControlComponent() {
        components.clear();
    }

    public List<View> getControlComponents() {
        return components;
    }
}

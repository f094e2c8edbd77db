package com.app.player;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls over a playing video: the views shown with it (a cover, ...).
 */
public class StandardVideoController {
    private final Context context;
    private final List<View> components = new ArrayList<>();

    public StandardVideoController(Context context) {
        this.context = context;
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

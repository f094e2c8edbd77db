/*
 * Maps each vertical offset to a state and calls onStateChanged only when it differs from the
 * state held.
 */
package com.bravatro.kiwi.view;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when an app bar becomes expanded, collapsed or in between (once per change).
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Because it starts at IDLE, a first offset in between is not reported; the first call comes
     * when either end is reached.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State now = offset == 0 ? State.EXPANDED : Math.abs(offset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
        if (now != state) {
            state = now;
            onStateChanged(appBarLayout, now);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}

package com.bravatro.kiwi.view;

import android.content.Context;

/**
 * A ChatScrollLayoutManager in any orientation whose scrolling can be turned off.
 */
public class ScrollLayoutManager extends ChatScrollLayoutManager {

    public ScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context);
        setOrientation(orientation);
        setReverseLayout(reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}

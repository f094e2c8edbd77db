// Replacement for the Material Components library's AppBarLayout (no registry here serves that
// library): a vertical bar whose listeners hear its offset; it does not collapse by itself.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
        listener.onOffsetChanged(this, 0);
    }

    public int getTotalScrollRange() {
        return getHeight();
    }

    public boolean expanded = true;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

// Replacement for the FlycoTabLayout library's CommonTabLayout (no version that fits is served): a
// row of tab titles without a pager; a tap selects the tab and tells the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tabentity.TabEntity;
import tabselect.OnTabSelectedListener;

public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFF5A8A;
    private static final int NORMAL_COLOR = Color.GRAY;
    private OnTabSelectedListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** The tabs' titles. */
    public void setTabData(ArrayList<TabEntity> tabs) {
        // An empty list leaves no titles and tab 0 current, where the library throws; tabs are
        // plain titles with no icons or indicator.
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding / 2, padding, padding / 2);
            int tab = i;
            title.setOnClickListener(v -> {
                if (tab == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(tab);
                    }
                    return;
                }
                setCurrentTab(tab);
                if (listener != null) {
                    listener.onTabSelect(tab);
                }
            });
            addView(title);
        }
        // Keeps the current tab within the new titles, so a shorter list can't leave it past the
        // end.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    public void setCurrentTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setSelected(i == tab);
            title.setTextColor(i == tab ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public TextView getTitleView(int tab) {
        return (TextView) getChildAt(tab);
    }
}

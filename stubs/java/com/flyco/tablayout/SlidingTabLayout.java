// Replacement for the FlycoTabLayout library (no version that fits is served): a row of tab
// titles over a ViewPager; the current page's title is highlighted and a tap on a title shows its
// page.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFFFF5A8A;
    private static final int NORMAL_COLOR = Color.GRAY;

    private final LinearLayout tabs;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SlidingTabLayout.this.onPageSelected(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the titles from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            int page = i;
            title.setOnClickListener(v -> {
                if (tabSelectListener != null) {
                    if (viewPager.getCurrentItem() == page) {
                        tabSelectListener.onTabReselect(page);
                    } else {
                        tabSelectListener.onTabSelect(page);
                    }
                }
                viewPager.setCurrentItem(page);
            });
            tabs.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabs.getChildAt(tab);
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = (TextView) tabs.getChildAt(i);
            title.setSelected(i == position);
            title.setTextColor(i == position ? selectColor : unselectColor);
        }
    }

    // the unread marks on tabs: the count, 0 for a dot
    private final java.util.Map<Integer, Integer> messages = new java.util.HashMap<>();

    public int getCurrentTab() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    /** Marks the tab with the count (0 shows a dot). */
    public void showMsg(int position, int num) {
        messages.put(position, num);
        showMark(position);
    }

    /** The tab's mark goes. */
    public void hideMsg(int position) {
        messages.remove(position);
        showMark(position);
    }

    /** Where the mark sits beside the title; the mark here follows the title text. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
    }

    /** The size of the tab's mark; the mark here is a character of the title. */
    public void fM16(int position, float size) {
    }

    private void showMark(int position) {
        TextView title = getTitleView(position);
        if (title == null || viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        Integer num = messages.get(position);
        CharSequence text = viewPager.getAdapter().getPageTitle(position);
        title.setText(num == null ? text : text + (num > 0 ? " " + num : " \u25CF"));
    }
    /** The line under the selected tab (the titles' colours mark it here). */
    public void setIndicatorHeight(float height) {
    }

    private com.flyco.tablayout.listener.OnTabSelectListener tabSelectListener;

    public void setOnTabSelectListener(com.flyco.tablayout.listener.OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    /** Turns the pager to the tab. */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    private int selectColor = SELECTED_COLOR;
    private int unselectColor = NORMAL_COLOR;
    public int indicatorStartColor;
    public int indicatorEndColor;

    /** The selected tab's line runs from the first colour to the second. */
    public void setIndicatorColors(int startColor, int endColor) {
        indicatorStartColor = startColor;
        indicatorEndColor = endColor;
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        onPageSelected(getCurrentTab());
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        onPageSelected(getCurrentTab());
    }
}

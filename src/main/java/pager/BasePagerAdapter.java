package pager;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A ViewPager adapter whose pages are shown again on refresh.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public void refresh() {
        notifyDataSetChanged();
    }
}

/*
 * Holds a ViewPager's pages as two index-aligned lists of fragments and titles, plus a map from
 * each tab's url to its fragment. updateTabs replaces all three from a TabMenu list and then
 * redraws both the pager and the SlidingTabLayout set by bind. Item ids come from fragment
 * identity, and fragments no longer listed report POSITION_NONE, so the pager drops their pages.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of a tab row: fragments with their titles; the tab row follows each change.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * When two tabs share a url, the later one's fragment wins here, while both stay in the list.
     */
    private final Map<String, Fragment> byUrl = new HashMap<>();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    public TabPagerAdapter(FragmentManager fm) {
        // Only the shown page is resumed; the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void bind(ViewPager viewPager, SlidingTabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        viewPager.setAdapter(this);
        tabLayout.setViewPager(viewPager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        // addFragment does not redraw anything; call notifyTabsChanged after adding.
        titles.add(title);
    }

    public void notifyTabsChanged() {
        notifyDataSetChanged();
        // Without bind, only the pager is told of the change.
        if (tabLayout != null) {
            tabLayout.notifyDataSetChanged();
        }
    }

    /** The page already made for the tab of that url, or null. */
    public Fragment findFragment(TabMenu item) {
        return byUrl.get(item.getUrl());
    }

    /** The tabs become the items, each with its fragment. */
    public void updateTabs(List<TabMenu> items) {
        fragments.clear();
        titles.clear();
        byUrl.clear();
        for (TabMenu item : items) {
            byUrl.put(item.getUrl(), item.getFragment());
            addFragment(item.getFragment(), item.getTitle());
        }
        notifyTabsChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object, not its index, so after updateTabs a new fragment at
        // an old index gets a new id instead of reusing the old page.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // A listed fragment reports its current index; a removed one gets POSITION_NONE, so its
        // page is destroyed.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

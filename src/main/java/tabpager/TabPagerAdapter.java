/*
 * Backs a ViewPager with a list of TabMenu entries, each carrying its page fragment and title, and
 * keeps a SlidingTabLayout in step. setData needs setup to have run first, because it notifies the
 * tab row without a null check; addFragment and commit check for it. setupWith, setTabs,
 * setTabMenus, updateTabs, findFragment and notifyDataChanged only forward to setup, setData,
 * getFragment and commit.
 */
package tabpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.model.protocol.bean.TabMenu;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of tabs: each TabMenu's fragment is a page, its title the tab's label. Only the shown
 * page is resumed, so a page knows when it becomes visible.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<TabMenu> tabs = new ArrayList<>();
    public SlidingTabLayout tabLayout;

    public TabPagerAdapter(FragmentManager fm) {
        // Only the page on screen reaches resumed, so a page's onResume marks it becoming visible.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setup(ViewPager viewPager, SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
        viewPager.setAdapter(this);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The page already made for a tab with the same address, or null.
     */
    public Fragment getFragment(TabMenu tab) {
        // Entries match by url string, and the first match wins. An entry made by addFragment has
        // its title as url, so two pages with the same title match the first.
        for (TabMenu t : tabs) {
            if (t.getUrl().equals(tab.getUrl())) {
                return t.getFragment();
            }
        }
        return null;
    }

    public void setData(List<TabMenu> tabs) {
        // The list is copied, so the filter below leaves the caller's list unchanged.
        this.tabs = new ArrayList<>(tabs);
        // a tab its screen made no page for is not shown
        this.tabs.removeIf(tab -> tab.getFragment() == null);
        notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the pager or the tab row.
     */
    public void release() {
        tabs.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * The id follows the fragment object, not the position. A different fragment at the same
     * position gets a new id, so FragmentPagerAdapter makes a new page instead of reusing the old
     * one.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(tabs.get(position).getFragment());
    }

    /**
     * After a data change the pager asks where each live page now sits. Example: tabs A,B,C become
     * A,C: C gets 1 and B gets POSITION_NONE, so B's page is removed.
     */
    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getFragment() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    public void setupWith(ViewPager viewPager, SlidingTabLayout tabLayout) {
        setup(viewPager, tabLayout);
    }

    /**
     * Adds a page with its tab title.
     */
    public void addFragment(Fragment fragment, String title) {
        TabMenu tab = new TabMenu();
        tab.title = title;
        // The title doubles as the url so getFragment can find this page.
        tab.url = title;
        tab.setFragment(fragment);
        tabs.add(tab);
        notifyDataSetChanged();
        if (tabLayout != null) {
            tabLayout.notifyDataSetChanged();
        }
    }

    public List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (TabMenu tab : tabs) {
            fragments.add(tab.getFragment());
        }
        return fragments;
    }

    public void commit() {
        notifyDataSetChanged();
        if (tabLayout != null) {
            tabLayout.notifyDataSetChanged();
        }
    }

    public Fragment findFragment(TabMenu tab) {
        return getFragment(tab);
    }

    public void setTabs(List<TabMenu> tabs) {
        setData(tabs);
    }

    /**
     * An out-of-range position gives null instead of throwing.
     */
    public Fragment getFragmentAt(int position) {
        return position >= 0 && position < tabs.size() ? tabs.get(position).getFragment() : null;
    }

    public void setTabMenus(List<TabMenu> tabs) {
        setData(tabs);
    }

    public void updateTabs(List<TabMenu> tabs) {
        setData(tabs);
    }

    public void notifyDataChanged() {
        commit();
    }
}

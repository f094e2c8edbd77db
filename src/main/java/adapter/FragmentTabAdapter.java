package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed ViewPager: fragments with their tab titles, in the order added.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    public void addTab(Fragment fragment, String title) {
        addFragment(fragment, title);
    }

    /**
     * The fragment manager's tag of the page whose class name ends with name (a restored screen
     * finds its pages again by it); null for none.
     */
    public String getFragmentTag(String name) {
        for (Fragment f : fragments) {
            if (f.getClass().getSimpleName().toLowerCase().endsWith(name.toLowerCase())) {
                return f.getTag();
            }
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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

/*
 * Hosts three list fragments (follows, fans, friends) as tabs of a ViewPager driven by a
 * SlidingTabLayout. onCreateContent finds the views and creates the adapter. onAfterCreate then
 * reuses or creates the fragments, adds the tabs and picks the starting tab from the launch
 * parameter. onSaveInstanceState stores each fragment's adapter tag, so a recreated activity can
 * find the fragments the FragmentManager restored instead of adding duplicates.
 */
package c.y.t.assemble.activityb;

import adapter.FragmentTabAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.y.t.assemble.R;
import c.y.t.m.fans.fans.CytFansFragment;
import c.y.t.m.fans.friends.CytFriendsFragment;
import c.y.t.m.fans.myfollow.CytMyFollowFragment;

import app.api.ServiceProvider;

import com.app.activity.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注、粉丝、好友列表页
 */
public class CytRelationshipActivity extends BaseActivity implements CytFansFragment.FansListener, CytMyFollowFragment.MyFollowListener, CytFriendsFragment.FriendsListener {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created in onCreateContent with the support FragmentManager; onSaveInstanceState and
     * onAfterCreate both depend on it being set first.
     */
    public FragmentTabAdapter pagerAdapter;
    public CytFansFragment fansFragment;
    public CytMyFollowFragment myFollowFragment;
    public CytFriendsFragment friendsFragment;


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_relationship_cyt);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter's tag for each fragment is saved under a fixed key; onAfterCreate reads
        // these keys back in the order friends, follow, fans.
        outState.putCharSequence("FriendsFragment", pagerAdapter.getFragmentTag("FriendsFragment"));
        outState.putCharSequence("MyFollowFragment", pagerAdapter.getFragmentTag("MyFollowFragment"));
        outState.putCharSequence("FansFragment", pagerAdapter.getFragmentTag("FansFragment"));
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> tabTitles = new ArrayList<>();
        // On recreation the saved tags go into tabTitles at indexes 0 = friends, 1 = follow, 2 =
        // fans, and each fragment is looked up by its tag.
        if (savedInstanceState != null) {
            tabTitles.add((String) savedInstanceState.getCharSequence("FriendsFragment"));
            tabTitles.add((String) savedInstanceState.getCharSequence("MyFollowFragment"));
            tabTitles.add((String) savedInstanceState.getCharSequence("FansFragment"));
            friendsFragment = (CytFriendsFragment) getSupportFragmentManager().findFragmentByTag(tabTitles.get(0));
            myFollowFragment = (CytMyFollowFragment) getSupportFragmentManager().findFragmentByTag(tabTitles.get(1));
            fansFragment = (CytFansFragment) getSupportFragmentManager().findFragmentByTag(tabTitles.get(2));
        }
        // Any fragment that was not found by tag, or every fragment on a first launch, is created
        // here; setListener is called only on fragments created in these branches.
        if (this.fansFragment == null) {
            this.fansFragment = new CytFansFragment();
            this.fansFragment.setListener(this);
        }
        if (this.friendsFragment == null) {
            this.friendsFragment = new CytFriendsFragment();
            this.friendsFragment.setListener(this);
        }
        if (this.myFollowFragment == null) {
            this.myFollowFragment = new CytMyFollowFragment();
            this.myFollowFragment.setListener(this);
        }
        // The tab order sets the page indexes used below: 0 = 关注 (follow), 1 = 粉丝 (fans), 2 = 好友
        // (friends).
        pagerAdapter.addTab(myFollowFragment, "关注");
        pagerAdapter.addTab(fansFragment, "粉丝");
        pagerAdapter.addTab(friendsFragment, "好友");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps pages up to three away from the current one, so all three tabs stay
        // created while swiping.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        // Selects the first page and syncs the tab indicator to it before any launch parameter is
        // applied.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
        String paramStr = getParamStr();
        // Maps the launch parameter to a tab. For example, "fans_fragment" gives page 1 and
        // "friends_fragment" gives page 2. Both "dear_friend_fragment" and "follow_fragment" give
        // page 0, and any other value leaves page 0 selected.
        if ("dear_friend_fragment".equals(paramStr)) {
            viewPager.setCurrentItem(0);
        } else if ("follow_fragment".equals(paramStr)) {
            viewPager.setCurrentItem(0);
        } else if ("fans_fragment".equals(paramStr)) {
            viewPager.setCurrentItem(1);
        } else if ("friends_fragment".equals(paramStr)) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * This listener is registered in addViewAction, but every callback in it is empty.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only view_top_left is given this listener in this class, and clicking it finishes
            // the activity. The iv_question branch opens the intimacy rule page through the app
            // router.
            if (view.getId() == R.id.view_top_left) {
                finish();
            } else if (view.getId() == R.id.iv_question) {
                ServiceProvider.getAppConfigService().getRouter().openUrl("url://m/intimacy/rule");
            }
        }
    };

    /**
     * The count changes that the three fragments report are not acted on here.
     */
    @Override
    public void onFansCountChanged(int count) {
    }

    @Override
    public void onMyFollowCountChanged(int count) {

    }

    @Override
    public void onFriendsCountChanged(int count) {

    }
}

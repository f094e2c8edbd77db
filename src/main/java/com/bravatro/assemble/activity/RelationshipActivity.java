/*
 * Shows three relationship lists as swipeable tabs, using a ViewPager fed by a GuardPagerAdapter
 * and linked to a SlidingTabLayout. onCreateContent binds the views and builds the adapter.
 * onAfterCreate reuses any fragments the FragmentManager still holds, found through the tags saved
 * in onSaveInstanceState, and creates the rest. It then adds them in a fixed order and picks the
 * starting page from the launch parameter. The back view closes the screen.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.adapter.GuardPagerAdapter;
import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.kiwi.fans.FansFragment;
import com.module.kiwi.follow.MyFollowFragment;
import com.module.kiwi.friends.FriendsFragment;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the three fragment Listener interfaces is what lets this activity pass itself to
 * each fragment's setListener.
 */
public class RelationshipActivity extends BaseActivity implements FansFragment.Listener, FriendsFragment.Listener, MyFollowFragment.Listener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private GuardPagerAdapter adapter;
    /**
     * Holds the FansFragment page, which sits at tab index 1.
     */
    private FansFragment friendsFragment;
    /**
     * Holds the FriendsFragment page, which sits at tab index 2.
     */
    private FriendsFragment followFragment;
    /**
     * Holds the MyFollowFragment page, which sits at tab index 0.
     */
    private MyFollowFragment fansFragment;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the super call and before the findViewById calls below, so the
        // views exist when they are looked up.
        setContentView(R.layout.activity_relationship);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new GuardPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // This branch runs only on recreation. The three tags are read back in the same key order
        // that onSaveInstanceState wrote them, and each lookup result is cast to the type stored
        // under that key.
        if (savedInstanceState != null) {
            titles.add((String) savedInstanceState.getCharSequence("FriendsFragment"));
            titles.add((String) savedInstanceState.getCharSequence("MyFollowFragment"));
            titles.add((String) savedInstanceState.getCharSequence("FansFragment"));

            followFragment = (FriendsFragment) getSupportFragmentManager().findFragmentByTag(titles.get(0));
            fansFragment = (MyFollowFragment) getSupportFragmentManager().findFragmentByTag(titles.get(1));
            friendsFragment = (FansFragment) getSupportFragmentManager().findFragmentByTag(titles.get(2));
        }

        // Each null check covers both a first launch and a saved tag that matches no fragment.
        // setListener(this) runs only for fragments created here.
        if (friendsFragment == null) {
            friendsFragment = new FansFragment();
            friendsFragment.setListener(this);
        }
        if (followFragment == null) {
            followFragment = new FriendsFragment();
            followFragment.setListener(this);
        }
        if (fansFragment == null) {
            fansFragment = new MyFollowFragment();
            fansFragment.setListener(this);
        }

        // The order of adding fixes the page indices: 0 is MyFollowFragment, 1 is FansFragment and
        // 2 is FriendsFragment. The parameter switch at the end of this method relies on these
        // indices.
        adapter.addFragment(fansFragment, "关注");
        adapter.addFragment(friendsFragment, "粉丝");
        adapter.addFragment(followFragment, "好友");

        viewPager.setAdapter(adapter);
        // A limit of 3 covers all three pages, so swiping never has the ViewPager drop one.
        viewPager.setOffscreenPageLimit(3);
        // The tab layout is attached only after setAdapter, so the pages are already in place when
        // the tabs are built.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0, true);
        tabLayout.a(0);
        // The launch parameter picks the page. For example, "fans_fragment" opens page 1 and
        // "friends_fragment" opens page 2. Both "dear_friend_fragment" and "follow_fragment" map
        // to page 0, and any other value, including null, leaves the page 0 chosen above.
        String str = getParamStr();
        if ("dear_friend_fragment".equals(str)) {
            viewPager.setCurrentItem(0);
        } else if ("follow_fragment".equals(str)) {
            viewPager.setCurrentItem(0);
        } else if ("fans_fragment".equals(str)) {
            viewPager.setCurrentItem(1);
        } else if ("friends_fragment".equals(str)) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each adapter tag is stored under the key that onAfterCreate reads back, so these keys
        // and the casts there must stay in step.
        outState.putCharSequence("FriendsFragment", adapter.getFragmentTag("FriendsFragment"));
        outState.putCharSequence("MyFollowFragment", adapter.getFragmentTag("MyFollowFragment"));
        outState.putCharSequence("FansFragment", adapter.getFragmentTag("FansFragment"));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void addViewAction() {
        // Only the back view is given clickListener here.
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        viewPager.a(pageChangeListener);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void b(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void a(int arg0) {

        }
    };

    @Override
    public void onFansCountChanged(int count) {

    }

    @Override
    public void onFriendsCountChanged(int count) {

    }

    @Override
    public void onFollowCountChanged(int count) {

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back view closes the activity, and the question icon opens the intimacy rule
            // page through the app router.
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_question) {
                AppController.getFunctionController().getRouter().openUrl("url://m/intimacy/rule");
            }
        }
    };


}

/*
 * Shows two guard lists, "我守护" and "守护我", as ViewPager pages driven by two SlidingTabLayouts.
 * onCreateContent finds the title views and creates the pager adapter. onAfterCreate reuses
 * fragments restored by tag or builds new ones, then wires adapter, pager and tabs.
 * onSaveInstanceState stores the tags that the next onAfterCreate looks up. The back area finishes
 * the activity, and the question icon opens a fixed in-app URL through the app URL handler.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.app.adapter.GuardPagerAdapter;
import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.app.model.protocol.bean.GuardInfo;
import com.app.util.StatusBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.guard.GuardListFragment;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

/**
 *        我的守护页面
 */
public class GuardActivity extends BaseActivity {
    /**
     * Both tab layouts are bound to the same ViewPager in onAfterCreate, so both follow the one
     * current page.
     */
    private SlidingTabLayout topTabLayout;
    private SlidingTabLayout subTabLayout;

    private ViewPager viewPager;
    private GuardPagerAdapter pagerAdapter;

    /**
     * Both fields hold the same fragment class, told apart only by the guard type set in
     * onAfterCreate.
     */
    private GuardListFragment myGuardFragment;
    private GuardListFragment guardMeFragment;

    private ImageView backIcon;
    private ImageView questionIcon;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guard);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        setNeedStatistical(false);
        backIcon = ((ImageView) findViewById(R.id.iv_title_back));
        questionIcon = (ImageView) findViewById(R.id.iv_question);
        topTabLayout = ((SlidingTabLayout) findViewById(R.id.slidingTabLayout));
        subTabLayout = ((SlidingTabLayout) findViewById(R.id.slidingTabLayout1));
        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        pagerAdapter = new GuardPagerAdapter(getSupportFragmentManager());
        if (isAuthVersion()) {
            questionIcon.setVisibility(View.GONE);
        } else {
            questionIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> list = new ArrayList<String>();
        // On a fresh start savedInstanceState is null, both fields stay null and new fragments are
        // built. After recreation the two saved tags are added in a fixed order, so list index 0
        // is the my-guard tag and index 1 the guard-me tag.
        if (savedInstanceState != null) {
            list.add((String) savedInstanceState.getCharSequence("myGuardFragment"));
            list.add((String) savedInstanceState.getCharSequence("guardMeFragment"));
            // Looking the fragments up by tag picks up the instances the FragmentManager restored,
            // instead of creating new ones beside them.
            myGuardFragment = ((GuardListFragment) getSupportFragmentManager().findFragmentByTag(list.get(0)));
            guardMeFragment = ((GuardListFragment) getSupportFragmentManager().findFragmentByTag(list.get(1)));
        }
        // New and restored fragments alike get their guard type and this activity's title views.
        if (myGuardFragment == null) {
            myGuardFragment = new GuardListFragment();
        }
        myGuardFragment.setGuardType(GuardInfo.MY_GUARD);
        myGuardFragment.bindTitleViews(topTabLayout, subTabLayout, backIcon, questionIcon);

        if (guardMeFragment == null) {
            guardMeFragment = new GuardListFragment();
        }
        guardMeFragment.setGuardType(GuardInfo.GUARD_ME);
        guardMeFragment.bindTitleViews(topTabLayout, subTabLayout, backIcon, questionIcon);
        // The order of the addFragment calls sets the page order: index 0 is 我守护 and index 1 is
        // 守护我, so setCurrentItem(0, true) below shows 我守护 first.
        pagerAdapter.addFragment(myGuardFragment, "我守护");
        pagerAdapter.addFragment(guardMeFragment, "守护我");
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both pages alive while off-screen.
        viewPager.setOffscreenPageLimit(3);
        topTabLayout.setViewPager(viewPager);
        subTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0,true);
        topTabLayout.a(0);
        subTabLayout.a(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tags are saved under the same key strings that onAfterCreate reads back, so the two
        // sets of keys must stay in step.
        outState.putCharSequence("myGuardFragment", this.pagerAdapter.getFragmentTag("myGuardFragment"));
        outState.putCharSequence("guardMeFragment", this.pagerAdapter.getFragmentTag("guardMeFragment"));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void addViewAction() {
        // Back clicks come from the left title area rather than from backIcon itself; both that
        // area and the question icon go to clickListener.
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
        viewPager.a(pageChangeListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_question) {
                AppController.getInstance().getUrlHandler().openUrl("url://m/guards/rule");
            }
        }
    };

    ViewPager.e pageChangeListener = new ViewPager.e() {

        @Override
        public void b(int position) {

        }

        @Override
        public void a(int position) {

        }

        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

}

/*
 * Shows two guard lists as pages of one ViewPager that drives two sliding tab layouts at once.
 * Each list is a TmGuardFragment, one typed MY_GUARD and one GUARD_ME. onCreateContent finds the
 * views and creates the pager adapter, addViewAction wires clicks and the page listener, and
 * onAfterCreate builds or recovers the fragments and binds everything. Fragment tags saved in
 * onSaveInstanceState let a recreated activity look up the fragments the fragment manager kept.
 */
package c.y.t.assemble.activityb;

import adapter.FragmentTabAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.api.ServiceProvider;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.GuardInfo;
import com.app.util.StatusBarHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import valrivik.t.mguard.guard.TmGuardFragment;

public class CytGuardActivity extends BaseActivity {

    public SlidingTabLayout firstTabLayout;
    public SlidingTabLayout secondTabLayout;
    public TmGuardFragment myGuardFragment;
    public TmGuardFragment guardMeFragment;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    public ImageView questionImage;
    public ImageView titleBackImage;
    /**
     * Its callbacks do nothing; it is only registered on the pager in addViewAction.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_question) {
                // Opens the guard rules page through the app router.
                ServiceProvider.getAppConfigService().getRouter().openUrl("url://m/guards/rule");
            }
        }
    };

    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        questionImage.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the adapter's tag for each fragment under a fixed key; onAfterCreate reads these
        // keys back to find the fragments after recreation.
        outState.putCharSequence("myGuardFragment", pagerAdapter.getFragmentTag("myGuardFragment"));
        outState.putCharSequence("guardMeFragment", pagerAdapter.getFragmentTag("guardMeFragment"));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_guard);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        setNeedStatistical(false);

        titleBackImage = findViewById(R.id.iv_title_back);
        questionImage = findViewById(R.id.iv_question);
        firstTabLayout = findViewById(R.id.slidingTabLayout);
        secondTabLayout = findViewById(R.id.slidingTabLayout1);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

        // In the auth version the rules button is hidden.
        if (isAuthVersion()) {
            questionImage.setVisibility(View.GONE);
        } else {
            questionImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // On recreation the two saved tags go into titles in order, index 0 for my guard and 1 for
        // guard me, and each tag fetches the fragment the manager kept.
        if (savedInstanceState != null) {
            titles.add((String) savedInstanceState.getCharSequence("myGuardFragment"));
            titles.add((String) savedInstanceState.getCharSequence("guardMeFragment"));
            myGuardFragment = (TmGuardFragment) getSupportFragmentManager().findFragmentByTag(titles.get(0));
            guardMeFragment = (TmGuardFragment) getSupportFragmentManager().findFragmentByTag(titles.get(1));
        }
        // On a fresh start, or when a tag finds nothing, a new fragment is made and given its type
        // and the shared title views.
        if (myGuardFragment == null) {
            myGuardFragment = new TmGuardFragment();
            myGuardFragment.setGuardType(GuardInfo.MY_GUARD);
            myGuardFragment.setTitleViews(firstTabLayout, secondTabLayout, titleBackImage, questionImage);
        }
        if (guardMeFragment == null) {
            guardMeFragment = new TmGuardFragment();
            guardMeFragment.setGuardType(GuardInfo.GUARD_ME);
            guardMeFragment.setTitleViews(firstTabLayout, secondTabLayout, titleBackImage, questionImage);
        }
        pagerAdapter.addFragment(myGuardFragment, "我守护");
        pagerAdapter.addFragment(guardMeFragment, "守护我");
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments alive while the other page is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        firstTabLayout.setViewPager(viewPager);
        secondTabLayout.setViewPager(viewPager);
        // Starts on page 0 and tells both tab layouts, so their highlighted tab matches the first
        // page.
        viewPager.setCurrentItem(0, true);
        firstTabLayout.onPageSelected(0);
        secondTabLayout.onPageSelected(0);
    }
}

/*
 * Guard list screen with a tab strip over a ViewPager, fed by a GuardPagerAdapter on a transparent
 * status bar. onCreateContent binds the views and shows the rule icon unless isAuthVersion() is
 * true. onAfterCreate restores or creates the guard fragments, passes the user ID from the launch
 * parameter to MyGuardFragment, and fills the pager. The back view and rule icon share one click
 * listener.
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
import com.module.myguard.MyGuardFragment;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuardActivity extends BaseActivity {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private GuardPagerAdapter adapter;
    private MyGuardFragment myGuardFragment;
    private GuardListFragment guardMeFragment;
    private ImageView questionIcon;
    private ImageView backIcon;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_guard);
        super.onCreateContent(savedInstanceState);
        // The status bar is made transparent so the layout's header shows through it.
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        backIcon = (ImageView)findViewById(R.id.iv_title_back);
        questionIcon = (ImageView)findViewById(R.id.iv_question);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new GuardPagerAdapter(getSupportFragmentManager());
        setNeedStatistical(false);

        // The rule icon is hidden whenever isAuthVersion() returns true and shown otherwise.
        if (isAuthVersion()){
            questionIcon.setVisibility(View.GONE);
        }else{
            questionIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        // On recreation, the saved tags are read in the same key order that onSaveInstanceState
        // wrote them, and each fragment is looked up by its tag.
        if (savedInstanceState != null) {
            titles.add((String) savedInstanceState.getCharSequence("myGuardFragment"));
            titles.add((String) savedInstanceState.getCharSequence("guardMeFragment"));

            myGuardFragment = (MyGuardFragment) getSupportFragmentManager().findFragmentByTag(titles.get(0));
            guardMeFragment = (GuardListFragment) getSupportFragmentManager().findFragmentByTag(titles.get(1));
        }

        // Fragments not found by tag are created here and given their guard type constants.
        if (myGuardFragment == null) {
            myGuardFragment = new MyGuardFragment();
            myGuardFragment.setGuardType(GuardInfo.MY_GUARD);
        }
        if (guardMeFragment == null) {
            guardMeFragment = new GuardListFragment();
            guardMeFragment.setGuardType(GuardInfo.GUARD_ME);
        }

        String str = getParamStr();
        // The launch parameter must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException, for example on null or "abc".
        int paramInt = Integer.parseInt(str);
        myGuardFragment.setUserId(paramInt);
        // The pager is filled with a single page here, MyGuardFragment, which carries the user ID
        // set above.
        adapter.addFragment(myGuardFragment, "守护");

        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        // The tab strip is attached after setAdapter, so it sees the page that was just added.
        tabLayout.setViewPager(viewPager);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each tag is stored under the key that onAfterCreate reads back, so these keys and the
        // casts there must stay in step.
        outState.putCharSequence("myGuardFragment", adapter.getFragmentTag("myGuardFragment"));
        outState.putCharSequence("guardMeFragment", adapter.getFragmentTag("guardMeFragment"));
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void addViewAction() {
        // The back view and the question icon share clickListener, which tells them apart by view
        // ID.
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back view finishes the activity, and the question icon opens the guard rule page
            // through the app router.
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_question) {
                AppController.getFunctionController().getRouter().openUrl("url://m/guards/rule");
            }
        }
    };

}

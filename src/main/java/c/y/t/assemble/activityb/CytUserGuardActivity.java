/*
 * Shows guard lists in a ViewPager under a sliding tab bar, with a question icon that opens the
 * guard rules route. onCreateContent binds the views and creates the FragmentTabAdapter, and
 * addViewAction and onAfterCreate then use those fields. On recreation, onAfterCreate reads the
 * fragment tags written by onSaveInstanceState and looks the fragments up in the fragment manager,
 * creating new ones only where a lookup returns null. It then passes the user id to
 * myGuardFragment and attaches the adapter to the pager and the pager to the tabs.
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
import valrivik.t.mguard.userguard.TmUserGuardFragment;

public class CytUserGuardActivity extends BaseActivity {
    public ImageView          questionImageView;
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;

    public FragmentTabAdapter pagerAdapter;

    public TmGuardFragment guardMeFragment;

    public TmUserGuardFragment myGuardFragment;

    /**
     * The back view finishes the activity, and the question icon opens the guard rules route
     * through the router; clicks on other ids do nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            } else if (v.getId() == R.id.iv_question) {
                ServiceProvider.getInstance()
                        .getRouter()
                        .openUrl("url://m/guards/rule");
            }
        }
    };


    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        questionImageView.setOnClickListener(clickListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> fragmentTags=new ArrayList<>();
        // A bundle is present only on recreation. The tags are read in the same order they are
        // used below: index 0 for myGuardFragment and index 1 for guardMeFragment.
        if (null!=savedInstanceState) {
            fragmentTags.add((String) savedInstanceState.getCharSequence("myGuardFragment"));
            fragmentTags.add((String) savedInstanceState.getCharSequence("guardMeFragment"));

            myGuardFragment = (TmUserGuardFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags.get(0));
            guardMeFragment = (TmGuardFragment) getSupportFragmentManager().findFragmentByTag(fragmentTags.get(1));
        }

        // Reached on first creation, or when no fragment matched the saved tag; the new fragment
        // gets its guard type before it is used.
        if(null==myGuardFragment ) {
            myGuardFragment=new TmUserGuardFragment();
            myGuardFragment.setGuardType(GuardInfo.MY_GUARD);
        }

        if(null==guardMeFragment ) {
            guardMeFragment=new TmGuardFragment();
            guardMeFragment.setGuardType(GuardInfo.GUARD_ME);
        }

        // getParamStr must return a decimal integer; Integer.parseInt throws NumberFormatException
        // for null or non-numeric text.
        String uid=  getParamStr();
        myGuardFragment.setUserId(Integer.parseInt(uid));
        pagerAdapter.addFragment(myGuardFragment, "守护");

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current page alive instead of recreating
        // them when the user swipes.
        viewPager.setOffscreenPageLimit(3);
        // Called after the pager has its adapter, so the tab bar can build its tabs from the
        // pager's pages.
        slidingTabLayout.setViewPager(viewPager);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key names match the ones onAfterCreate reads back, and the tags are written before
        // super saves the rest of the state.
        outState.putCharSequence("myGuardFragment", pagerAdapter.getFragmentTag("myGuardFragment"));
        outState.putCharSequence("guardMeFragment", pagerAdapter.getFragmentTag("guardMeFragment"));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_user_guard);
        super.onCreateContent(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);
        ImageView whiteImageView = (ImageView) findViewById(R.id.iv_title_back);
        questionImageView = ((ImageView) findViewById(R.id.iv_question));
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        setNeedStatistical(false);
        // In the auth version the question icon is hidden; otherwise it is shown and opens the
        // rules route.
        if (isAuthVersion()) {
            questionImageView.setVisibility(View.GONE);
        } else {
            questionImageView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Family list screen that puts one family-list fragment into a ViewPager tied to a sliding tab
 * bar. onCreateContent sets the layout, finds the views, builds the adapter and styles the tabs.
 * onAfterCreate then fills the adapter, so it needs onCreateContent to have run first, or mAdapter
 * is null. Across recreation, a tag saved in onSaveInstanceState is used to look up the existing
 * fragment so it is reused instead of rebuilt.
 */
package c.y.t.assemble.activityb;

import adapter.FragmentTabAdapter;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import c.tm.family.list.CytmFamilyListPageFragment;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import style.TabStyleHelper;

/**
 * 家族列表
 */
public class CytFamilyListPageActivityTwo extends BaseActivity {
    public SlidingTabLayout mTabLayout;
    public ViewPager mViewPager;
    public FragmentTabAdapter mAdapter;
    public CytmFamilyListPageFragment mRelationFragment;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> fragments = new ArrayList<>();
        // On recreation, the tag saved under "listPageFragment" is read back and used to look up
        // the existing fragment.
        if (savedInstanceState != null){
        	String names = (String)savedInstanceState.getCharSequence("listPageFragment");
        	fragments.add(names);
        	mRelationFragment = (CytmFamilyListPageFragment) getSupportFragmentManager().findFragmentByTag(fragments.get(0));
        }
        // A new fragment is built when there is no saved state or the tag lookup found nothing.
        if (mRelationFragment == null){
        	mRelationFragment = new CytmFamilyListPageFragment(true, true);
        	// topEnabled and pageLevel are set only on a newly built fragment. A reused fragment
        	// keeps the values it already has.
        	mRelationFragment.topEnabled = false;
        	mRelationFragment.pageLevel = "2";
        }
        // The single fragment is added with an empty tab title.
        mAdapter.addFragment(mRelationFragment, "");

        mViewPager.setAdapter(mAdapter);
        // An offscreen limit of 1 keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_listy_page);
        super.onCreateContent(savedInstanceState);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is built on the support fragment manager, the same one onAfterCreate
        // searches by tag.
        mAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        TabStyleHelper.getInstance().applyStyle(getActivity(), mTabLayout);
        setNeedStatistical(false);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	// Stores the adapter's fragment tag before super saves state, for the lookup in
    	// onAfterCreate.
    	outState.putCharSequence("listPageFragment", mAdapter.getFragmentTag("listPageFragment"));
    	super.onSaveInstanceState(outState);
    }
}

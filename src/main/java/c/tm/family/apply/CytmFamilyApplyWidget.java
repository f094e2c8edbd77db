/*
 * Builds a two-tab notification screen for one family: a join-application list and an exit-notice
 * list, switched by a sliding tab bar over a ViewPager. onCreateContent inflates the layout and
 * creates an empty tab adapter. onAfterCreate then fills that adapter using the family id passed
 * as the string parameter, so it depends on onCreateContent having run first.
 */
package c.tm.family.apply;

import adapter.FragmentTabAdapter;

import app.presenter.ViewPresenter;
import app.presenter.ContentView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import c.tm.family.R;
import c.tm.family.exit.CytmFamilyExitNotifyFragment;
import c.tm.family.joinapply.CytmFamilyApplyListFragment;

import com.app.activity.BaseWidget;
import com.flyco.tablayout.SlidingTabLayout;

import core.MineDynamicContract;

/**
 * 通知界面
 */
public class CytmFamilyApplyWidget extends BaseWidget implements ContentView {

    /**
     * Created lazily in getPresenter; nothing else in this widget calls it.
     */
    public ViewPresenter presenter;


    public SlidingTabLayout tabLayout;  //切换按钮
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;


    public CytmFamilyApplyWidget(Context context) {
        super(context);
    }

    public CytmFamilyApplyWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public CytmFamilyApplyWidget(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new ViewPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {

    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String familyId = getParamStr();
        // With an empty or missing id, no tabs are added and the pager is left without an adapter.
        if (TextUtils.isEmpty(familyId)){
            return;
        }

        // Each fragment gets a type key plus the family id; tab order follows the addFragment
        // calls, so applications come first.
        CytmFamilyApplyListFragment fragment = CytmFamilyApplyListFragment.newInstance("auth", familyId);
        pagerAdapter.addFragment(fragment, "加入申请");

        CytmFamilyExitNotifyFragment notifyFragment = CytmFamilyExitNotifyFragment.newInstance("exit_notify", familyId);
        pagerAdapter.addFragment(notifyFragment, "退出通知");
        viewPager.setAdapter(pagerAdapter);
        // Keeps pages up to two away from the current one; with two tabs, both stay loaded when
        // switching.
        viewPager.setOffscreenPageLimit(2);
        // Bound after the adapter is set, so the tab bar reads its titles from the filled adapter.
        tabLayout.setViewPager(viewPager);

    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_cytm_apply);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Uses the hosting activity's fragment manager; the adapter stays empty until
        // onAfterCreate adds the tabs.
        pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
    }
}

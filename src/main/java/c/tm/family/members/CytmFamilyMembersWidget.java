/*
 * Shows a family's people in a tab pager. The first tab always lists members, set up with type 1.
 * A second, guest tab with type 2 is added only when the family's action is not "transfer" and the
 * presenter allows guests. The Family arrives as the page parameter, and the screen closes when it
 * is missing or of another type. The pager adapter is created in onCreateContent and filled in
 * onAfterCreate, which also reads the presenter created in getPresenter.
 */
package c.tm.family.members;

import adapter.FragmentTabAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.tm.family.R;
import c.tm.family.members.list.CytmFamilyMemberListFragment;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Family;
import com.flyco.tablayout.SlidingTabLayout;

import listener.BaseClickListener;

import core.MineDynamicContract;

import familymembers.FamilyMembersPresenter;
import familymembers.FamilyMembersView;

public class CytmFamilyMembersWidget extends BaseWidget implements FamilyMembersView {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FamilyMembersPresenter presenter;
    public FragmentTabAdapter pagerAdapter;
    public CytmFamilyMemberListFragment memberFragment;
    public CytmFamilyMemberListFragment guestFragment;

    public CytmFamilyMembersWidget(Context context) {
        super(context);
    }

    public CytmFamilyMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmFamilyMembersWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_family_person);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // Needs an attached activity, because the adapter runs on the activity's fragment manager.
        pagerAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);
        Family family = null;
        try {
            // A parameter that is not a Family makes the cast throw; the exception is swallowed,
            // so it ends the screen just like a null parameter does.
            family = (Family) getParam();
        } catch (Exception ignored) {

        }
        if (family == null) {
            finish();
            return;
        }
        memberFragment = new CytmFamilyMemberListFragment();
        memberFragment.setup(1, family);
        // The tab title embeds the user count; a family with 12 users shows "家族成员(12人)".
        pagerAdapter.addFragment(memberFragment, "家族成员(" + family.getUser_num() + "人)");
        if (!TextUtils.isEmpty(family.getAction()) && TextUtils.equals("transfer", family.getAction())) {
            // A transfer screen keeps a single member tab, and a zero indicator height hides the
            // underline when only one tab exists.
            tabLayout.setIndicatorHeight(0);
        } else {
            if (presenter.isGuestEnabled()) {
                guestFragment = new CytmFamilyMemberListFragment();
                guestFragment.setup(2, family);
                pagerAdapter.addFragment(guestFragment, "游客成员");
            } else {
                tabLayout.setIndicatorHeight(0);
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both possible pages alive, so switching tabs does not rebuild either
        // list.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new FamilyMembersPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_top_left, clickListener);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            // Only the back area is registered here, so this is the only click that is handled.
            if (view.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };



}

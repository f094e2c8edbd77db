/*
 * Shows a medal hall screen: a title bar over a SlidingTabLayout and a ViewPager, with one
 * MedalFragment per tab. onCreateContent finds the views. onAfterCreate reads the UserForm, gives
 * its user id to a MedalTabPresenter, builds the TabPagerAdapter on those views and asks for tabs.
 * showTabs then attaches a fragment to each tab, and bindUserInfo fills in the avatar, name and
 * medal count. onDestroy releases the adapter.
 */
package com.tm.shipin.medal.tab;

import tabpager.TabPagerAdapter;

import statusbar.StatusBarPadder;

import medaltab.MedalTabPresenter;
import medaltab.MedalTabView;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseWidget;
import com.app.model.form.UserForm;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.StatusBarHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.tm.shipin.medal.R;
import com.tm.shipin.medal.fragment.MedalFragment;

import java.util.List;

import listener.BaseClickListener;

import mvp.MineDynamicContract;

public class MedalTabWidget extends BaseWidget implements MedalTabView {
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public SlidingTabLayout tabLayout;
    public List<TabMenu> tabMenus;
    public MedalTabPresenter presenter;
    /**
     * Only a click on view_top_left closes the widget; clicks on other views do nothing.
     */
    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left){
                finish();
            }
        }
    };

    public MedalTabWidget(Context context) {
        super(context);
    }

    public MedalTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedalTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_top_left,clickListener);
    }

    @Override
    public void showTabs(MedalsListP medals) {
        // The field is overwritten before the checks below, even with null.
        tabMenus = medals.getTabs();
        if (tabMenus == null) {
            return;
        }
        // pagerAdapter exists only if onAfterCreate found a UserForm; without one the tabs are
        // ignored and bindUserInfo never runs.
        if (pagerAdapter == null) {
            return;
        }
        if (tabMenus.size() == 0) {
            return;
        }
        for (TabMenu tab : tabMenus) {
            // A tab that already has a fragment in the adapter keeps it; otherwise a MedalFragment
            // is built from the tab's URL and the presenter's user id.
            Fragment tabFragment = pagerAdapter.getFragment(tab);
            if (tabFragment == null) {
                tabFragment = MedalFragment.newInstance(tab.getUrl(), presenter.getUserId());
            }
            tab.setFragment(tabFragment);
        }
        // The adapter gets the list only after every tab has a fragment attached.
        pagerAdapter.setData(tabMenus);
        bindUserInfo(medals);
    }

    public void bindUserInfo(MedalsListP medals){
        // Without user_info the avatar, name and description are left as they were.
        if (medals.getUser_info()!=null){
            displayImageWithCacheable(R.id.iv_avatar,medals.getUser_info().getAvatar_url(),-1);
            setText(R.id.tv_name,medals.getUser_info().getNickname());
            // For example 5 medals gives 已获得5枚勋章. The number holds the text's only digits, so
            // indexOf finds them at index 3 and both spans cover 3 to 4.
            SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(String.format("已获得%d枚勋章",medals.getUser_info().getMedal_num()));
            //合成字体大小颜色
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFff8650), spannableStringBuilder.toString().indexOf(String.valueOf(medals.getUser_info().getMedal_num())), spannableStringBuilder.toString().indexOf(String.valueOf(medals.getUser_info().getMedal_num()))+ String.valueOf(medals.getUser_info().getMedal_num()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This second span covers the same range and sets the number's size to 12; true means
            // the size is in dip.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12,true),spannableStringBuilder.toString().indexOf(String.valueOf(medals.getUser_info().getMedal_num())), spannableStringBuilder.toString().indexOf(String.valueOf(medals.getUser_info().getMedal_num()))+ String.valueOf(medals.getUser_info().getMedal_num()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(R.id.tv_desc,spannableStringBuilder);
        }
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (null == presenter) {
            presenter = new MedalTabPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        UserForm param = null;
        try {
            // A parameter of another type throws here and is treated like a missing one, so the
            // method returns before any setup.
            param = (UserForm) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (param == null) {
            return;
        }
        // Set before loadTabs so showTabs can give the user id to every new MedalFragment.
        presenter.setUserId(param.userid);
        pagerAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
        // setup uses viewPager and tabLayout, which only onCreateContent assigns.
        pagerAdapter.setup(this.viewPager, this.tabLayout);
        this.setText(R.id.txt_top_center, "荣耀殿堂");
        this.setTextColor(R.id.txt_top_center, this.getResources().getColor(R.color.white_normal));
        this.setImageResource(R.id.iv_top_left, R.mipmap.icon_chat_white_back);
        presenter.loadTabs();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_medal_tab);
        // The status bar is made transparent and switched to light mode, and the title bar is made
        // transparent and passed to StatusBarPadder.
        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent, true);
        StatusBarHelper.setStatusBarLightMode(getActivity());
        View topView = findViewById(R.id.layout_title);
        topView.setBackgroundColor(getResources().getColor(R.color.picture_color_transparent));
        StatusBarPadder.getInstance().applyTo(getActivity(),topView);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void onDestroy() {
        // pagerAdapter is null when onAfterCreate returned early, so release runs only on an
        // adapter that was built.
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
        super.onDestroy();
    }
}

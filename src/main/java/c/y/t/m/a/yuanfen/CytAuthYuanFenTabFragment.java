/*
 * Hosts a banner slider above a ViewPager of two child list fragments, recommend first and nearby
 * second, linked to a sliding tab bar. The YuanFenPresenter is created lazily, loads on first show
 * and hands banners back through showBanners, which rebuilds the slider each time. Two buttons
 * share one click listener: one opens a broadcast dialog created once and reused, and the other
 * starts the city person activity. When this fragment becomes visible, it forwards that change to
 * each attached child so the child can decide whether to refresh. CustomBus events are passed up
 * to the hosting activity.
 */
package c.y.t.m.a.yuanfen;

import tabpager.TabPagerAdapter;

import yuanfen.BannerView;
import yuanfen.YuanFenPresenter;


import com.app.presenter.BasePresenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.y.t.m.a.nearby.CytmAuNearbyFragment;
import c.y.t.m.a.recommend.CytmAuRecommendFragment;

import cn.a.city.broadcast.CityBroadcastDialog;
import cn.a.city.person.ACityPersonBaseActivity;

import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.CustomBus;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.List;

import listener.BaseClickListener;

public class CytAuthYuanFenTabFragment extends BaseFragment implements BannerView {
    public SliderLayout sliderLayout;
    public SlidingTabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public CityBroadcastDialog broadcastDialog;
    public YuanFenPresenter presenter;

    /**
     * Dispatches by view id; any other id does nothing. The dialog is built on the first click and
     * the same instance is shown on later clicks.
     */
    public BaseClickListener clickListener = new BaseClickListener(){
        @Override
        public void onNormalClick(View v) {
            if(v.getId() == R.id.tv_make_friends){
                if(broadcastDialog == null){
                    broadcastDialog = new CityBroadcastDialog(getCurrentActivity());
                }
                broadcastDialog.show();
            }else if(v.getId() == R.id.tv_same_city){
                goTo(ACityPersonBaseActivity.class);
            }
        }
    };

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_nearby_tab_auth_cyt);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        sliderLayout = (SliderLayout) findViewById(R.id.slider);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setup(viewPager, tabLayout);
        pagerAdapter.addFragment(new CytmAuRecommendFragment(), "热门");
        pagerAdapter.addFragment(new CytmAuNearbyFragment(), "关注");
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both child fragments alive, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        findViewById(R.id.tv_make_friends).setOnClickListener(clickListener);
        findViewById(R.id.tv_same_city).setOnClickListener(clickListener);
        setNeedStatistical(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // Banners that arrive before the views exist are dropped.
        if(sliderLayout == null){
            return;
        }
        // Old sliders are cleared on every call, so repeated loads replace the banners instead of
        // adding to them.
        sliderLayout.removeAllSliders();
        // A null or empty list hides the slider entirely.
        if (banners != null && banners.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                DiscoverySliderView sliderView = new DiscoverySliderView(getActivity());
                sliderView.image(banners.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                sliderView.setOnSliderClickListener(bannerClickListener);
                // Each slider receives its position i and its banner's redirect URL through kc11
                // and jS12.
                sliderView.kc11(i);
                sliderView.jS12(banners.get(i).getRedirect_url());
                sliderLayout.addSlider(sliderView);
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        // With exactly one banner, cycling stops and the indicator is hidden, so a single image
        // stays still. With two or more, neither setting is changed here.
        if (banners != null && banners.size() == 1) {
            sliderLayout.stopAutoCycle();
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }
    public BaseSliderView.OnSliderClickListener bannerClickListener = new BaseSliderView.OnSliderClickListener(){
        @Override
        public void onSliderClick(BaseSliderView slider) {
            // The URL read back through DD6 must be non-empty for anything to happen. If
            // adSliderClick returns true, it consumes the click and the router is not used.
            String url = slider.DD6();
            if (!TextUtils.isEmpty(url)) {
                if(adSliderClick(slider)){
                    return;
                }
                presenter.getRouter().openUrl(url);
            }
        }
    };

    @Override
    public void customBus(Object object) {
        // Objects that are not CustomBus are ignored. The cast requires the hosting activity to be
        // a BaseActivity.
        if (object instanceof CustomBus) {
            CustomBus customBus = (CustomBus) object;
            customBus.getWhat();
            customBus.getWhat();
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).customBus(customBus);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // JP14 is called only when onCreateContent has created the slider.
        if(sliderLayout!=null){
            sliderLayout.JP14();
        }
    }

    @Override
    public void onFirstLoad() {
        className = "YuanFenTabFragment";
        // This depends on getPresenter having already set presenter; otherwise loadData throws a
        // NullPointerException.
        presenter.loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only the change to visible is forwarded. Children not yet added are skipped, and each
        // child applies its own shouldRefresh check.
        if (isVisible) {
            if (pagerAdapter != null) {
                for (Fragment fragment : pagerAdapter.getFragments()) {
                    if (fragment instanceof BaseFragment && fragment.isAdded()) {
                        ((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
                    }
                }
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on the first call and returned on later calls; the banner click
        // handler and onFirstLoad both use this field.
        if (presenter == null) {
            presenter = new YuanFenPresenter(this);
        }
        return presenter;
    }
}

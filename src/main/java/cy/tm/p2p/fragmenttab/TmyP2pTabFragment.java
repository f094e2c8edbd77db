/*
 * Hosts a tab screen with a banner slider on top, a sliding tab strip bound to a ViewPager of
 * recommend and nearby child fragments, pull-to-refresh, and a guide overlay. TabPresenter drives
 * it: onFirstLoad asks it for user info and tabs, and it calls back showUserList and showBanners,
 * which build the tabs through initTabs and reInitFragments and fill the slider. The guide overlay
 * needs two things before it appears: banners have loaded, and the recommend fragment's video
 * widget has reported through its GuideListener that a guide is needed. Even then it appears only
 * while the presenter is not requesting and the user's goddess status is not 1. Pull-to-refresh is
 * forwarded to whichever child fragment backs the selected tab.
 */
package cy.tm.p2p.fragmenttab;

import tabpager.TabPagerAdapter;

import p2ptab.TabPresenter;
import p2ptab.TabView;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.DisplayHelper;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cy.tm.p2p.R;
import cy.tm.p2p.nearby.TmyP2pNearbyFragment;
import cy.tm.p2p.p2pvideo.TmyP2pVideoWidget;
import cy.tm.p2p.recommend.TmyP2pRecommendFragment;

import slideview.BannerSlide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import executor.ExecutorHolder;
import com.app.presenter.BasePresenter;
import app.api.ServiceProvider;

import java.util.List;

public class TmyP2pTabFragment extends BaseFragment implements TabView,  View.OnClickListener {

    private TabPresenter tPresenter;
    private SlidingTabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private ViewPager viewPager;
    private TabPagerAdapter tabAdapter;
    private SliderLayout bannerSlider;
    private List<TabMenu> tabMenus;
    private TmyP2pRecommendFragment recommendFragment;
    private TmyP2pNearbyFragment nearbyFragment;
    /**
     * Set in onDestroy and cleared in onCreateContent; it stops initTabs from re-posting itself
     * once the fragment is gone.
     */
    private boolean tabsDestroyed;

    /**
     * Slides with an empty URL ignore clicks; when adSliderClick reports the click as handled, the
     * router is not asked to open the URL.
     */
    BannerSlide.OnSliderClickListener bannerClickListener = new BannerSlide.OnSliderClickListener() {
        @Override
        public void onSliderClick(BannerSlide slider) {
            String url = slider.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (adSliderClick(slider)) {
                    return;
                }
                tPresenter.getRouter().openUrl(url);

            }
        }
    };
    /**
     * Set by showBanners even when the list is empty or the slider is missing; it is one of the
     * two conditions scheduleGuide checks.
     */
    private boolean bannerLoaded;
    /**
     * Window decor view that holds the guide; it is never reset in this class, so once set, later
     * scheduled runs skip adding the guide again.
     */
    private FrameLayout decorLayout;

    private ViewGroup guideView;
    private ImageView knowImage;
    /**
     * Set only by videoWidgetCallback; the other condition for the guide.
     */
    private boolean canShowGuide;
    protected void scheduleGuide()
    {

        // Both flags are set from different callbacks in either order, so each callback calls
        // showGuideIfNeeded and only the second one gets past this check.
        if (bannerLoaded && canShowGuide) {
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    // Rechecked after the 200 ms delay because the fragment may have been hidden,
                    // or the guide added, in the meantime.
                    if (isVisible() && decorLayout == null) {
                        // The presenter is told the guide was shown before it is inflated, even if
                        // the decor view lookup fails below.
                        tPresenter.markGuideShown(true);
                        decorLayout = (FrameLayout) getActivity().
                                getWindow().getDecorView();
                        if (decorLayout != null) {
                            guideView = (ViewGroup) LayoutInflater.from(getContext())
                                    .inflate(tPresenter.getCurrentUser().isMan() ?
                                            R.layout.layout_cytmvideo_call_guide :
                                            R.layout.layout_cytmvideo_goddess_guide, null);
                            decorLayout.addView(guideView);
                            layoutGuide();
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * The guide sits on the decor view, which covers the status bar, so its button margins add the
     * status bar height to the pager's top.
     */
    protected void layoutGuide()
    {

        //按页面位置调整引导层中按钮的上边距
        if (tPresenter.getCurrentUser().isMan()) {
            knowImage = guideView.findViewById(R.id.iv_video_call_know);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) knowImage.getLayoutParams();
            // Example: with a screen 1080 px wide and dp2px(30) returning 90, imageHeight is (1080
            // - 90) / 2 = 495, and the margin becomes pager top + status bar + 495 - dp2px(90).
            int imageHeight = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30))/2;
            rl.topMargin = viewPager.getTop() + DisplayHelper.getStatusBarHeight(getContext()) +
                     imageHeight - DisplayHelper.dp2px(90);
            knowImage.setLayoutParams(rl);
        } else {
            View applyButton = guideView.findViewById(R.id.tv_apply);
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) applyButton.getLayoutParams();
            // For the other layout the apply button sits 45 dp above the pager's top edge.
            rl.topMargin = viewPager.getTop() + DisplayHelper.getStatusBarHeight(getContext()) - DisplayHelper.dp2px(45);
            applyButton.setLayoutParams(rl);
        }

        // The listener is set on the guide root, so a tap anywhere not consumed by a child
        // dismisses it.
        guideView.setOnClickListener(guideClickListener);

    }

    View.OnClickListener guideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matches either guide layout's root id, since which layout was inflated depends on
            // the user's sex.
            if (v.getId() == R.id.rl_video_goddess_guide || v.getId() == R.id.rl_video_call_guide) {
                guideView.setVisibility(View.GONE);
                removeGuide();
            }
        }
    };


    TmyP2pVideoWidget.GuideListener videoWidgetCallback = new TmyP2pVideoWidget.GuideListener() {
        @Override
        public void onGuideNeeded() {
            canShowGuide = true;
            showGuideIfNeeded();
        }
    };

    /**
     * Guards the null-data path so that repeated empty results build the default tabs only once.
     */
    private boolean emptyTabsReported = false;
    @Override
    public void showUserList(UserListP data) {
        if (data == null) {
            if(!emptyTabsReported){
                initTabs(null);
                emptyTabsReported = true;
            }
            return;
        }
        // Stores the whole response in the app config service under the key "yuanfen" before the
        // tabs are built.
        ServiceProvider.getAppConfigService().put("yuanfen", data);
        initTabs(data.getTabs());
    }

    @Override
    public void showBanners(List<Banner> banners) {
        bannerLoaded = true;
        if (bannerSlider == null) {
            return;
        }
        // Old slides are cleared first, so repeated calls replace the banners rather than
        // appending to them.
        bannerSlider.removeAllSliders();
        if (null != banners && banners.size() > 0) {
            bannerSlider.setVisibility(View.VISIBLE);
            for (int i = 0; i < banners.size(); i++) {
                BannerSlide ds = new DiscoverySliderView(getActivity());
                ds.setImageUrl(banners.get(i).getImage_url()) .setScaleType(ImageView.ScaleType.FIT_XY);
                ds.setOnSliderClickListener(bannerClickListener);
                // Each slide keeps its list index and redirect URL; bannerClickListener reads the
                // URL back through getUrl.
                ds.setPosition(i);
                ds.setRedirectUrl(banners.get(i).getRedirect_url());
                bannerSlider.addSlider(ds);
            }
        } else {
            bannerSlider.setVisibility(View.GONE);
        }
        // With exactly one banner, auto-cycling stops and the page indicator is hidden.
        if (banners != null && banners.size() == 1) {
            bannerSlider.stopAutoCycle();
            bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
        showGuideIfNeeded();
    }
    public void removeGuide()
    {

        // The guide view is removed, but decorLayout stays set, so scheduleGuide will not show the
        // guide again.
        decorLayout.removeView(guideView);
    }
    /**
     * Status 1 shows the settings label; otherwise users with sex 0 see the apply label and
     * everyone else has the button hidden.
     */
    private void updateAdmissionButton() {

        User user = BaseRuntimeData.getInstance().getUser();
        if (user.getVideo_goddess_status() != 1) {
            if (user.getSex() == 0) {
                setText(R.id.tv_apply_admission, "申请入驻");
                setVisibility(R.id.tv_apply_admission, View.VISIBLE);
            } else {
                setVisibility(R.id.tv_apply_admission, View.GONE );
            }
        } else {
            setText(R.id.tv_apply_admission,"女神设置");
            setVisibility(R.id.tv_apply_admission, View.VISIBLE);
        }
    }
    @Override
    public void addViewAction() {
        // This fragment receives onRefresh; loading more is disabled in onCreateContent, so only
        // pull-down refresh fires.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setViewClickListener(R.id.tv_apply_admission, this);
    }

    /*
     * CustomBus交给宿主Activity处理
     * */
    @Override
    public void customBus(Object o) {
        // Only CustomBus objects are forwarded, and only while the fragment is attached to an
        // activity.
        if (o instanceof CustomBus) {
            CustomBus cb = (CustomBus) o;
            if (this.getActivity() != null) {
                ((BaseActivity) this.getActivity()).customBus(cb);
            }
        }
    }

    public void showGuideIfNeeded() {
        // The guide is skipped while a request is in flight or when the goddess status is 1.
        if (tPresenter.isRequesting() == false) {
            int status = tPresenter.getCurrentUser().getVideo_goddess_status();
            if (status != 1) {
                scheduleGuide();
            }
        }
    }

    @Override
    public int getCurrentFragmentIndex() {

        // Returns 0 before the view is created, which onRefresh also treats as the recommend tab.
        if (tabLayout != null) {
            return tabLayout.getCurrentTab();
        }
        return 0;
    }

    @Override
    public BasePresenter getPresenter() {
        if (tPresenter == null) {
            tPresenter = new TabPresenter(this);
        }
        return tPresenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {

        super.onAfterCreate(savedInstanceState);
        // Example: a banner width of 990 px with dp2px(5) at 15 gives a height of 13 * 990 / 70 =
        // 183 (integer division) plus 15, so 198 px.
        ViewGroup.LayoutParams layoutParams = bannerSlider.getLayoutParams();
        layoutParams.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30);
        layoutParams.height = 13 * layoutParams.width / 70 + DisplayHelper.dp2px(5);
        bannerSlider.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_apply_admission) {
            User user = BaseRuntimeData.getInstance().getUser();
            if (user.getVideo_goddess_status() == 1) {
                tPresenter.getRouter().openGoddessSetting();
            } else if (user.getVideo_goddess_status() == 0) {
                showToast("入驻申请审核中，请耐心等待");
            } else {
                tPresenter.getRouter().openVideoGoddess();
            }
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {

        // The content view is set before the base call and before the findViewById lookups below.
        setContentView(R.layout.fragment_cytmp2p_tab);
        super.onCreateContent(savedInstanceState);
        // Cleared again so a recreated view can build tabs after an earlier onDestroy.
        tabsDestroyed = false;
        this.setShowAd(false);

        bannerSlider = (SliderLayout) findViewById(R.id.slider);
        tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeping two offscreen pages lets both default tabs stay alive while the other is shown.
        viewPager.setOffscreenPageLimit(2);

        // 右上角按钮
        viewRight = findViewById(R.id.view_top_right);
        btnRight = (TextView) findViewById(R.id.btn_top_right);
        setNeedStatistical(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabsDestroyed = true;
        if (bannerSlider != null) {
            bannerSlider.JP14();
        }
    }
    /**
     * 刷新结束后通知刷新控件
     */
    @Override
    public void onFinishRefresh() {

        super.onFinishRefresh();
        if (refreshLayout == null)
            return;
        // Posted so the call runs on the refresh view's message queue after the current work
        // finishes.
        refreshLayout.post(new Runnable(){
            @Override
            public void run() {
                refreshLayout.wV25(0);
            }
        });
    }
    @Override
    public void onFirstLoad() {
        this.className = "P2pTabFragment";
        // User info is requested before tabs; both results return through the TabView callbacks.
        tPresenter.loadUserInfo();
        tPresenter.loadTabs();
        this.updateAdmissionButton();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Hiding is not forwarded to children; only becoming visible refreshes the button and
        // notifies them.
        if (!isVisible) {
            return;
        }

        updateAdmissionButton();

        /* 把可见状态传给已添加的子Fragment */
        if (tabAdapter == null){
            return;
        }
        // Only children that are BaseFragment instances and currently added receive the visibility
        // change.
        for (Fragment fragment : tabAdapter.getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded()) {
                ((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
            }
        }
    }

    /**
     * 下拉刷新当前Tab
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        // Without a menu list the default tabs are in use: index 0 is recommend and any other
        // index is nearby.
        if (tabMenus == null) {
            if(tabLayout.getCurrentTab() == 0 && recommendFragment != null){
                if(recommendFragment.isAdded()){
                    recommendFragment.loadFirstPage();
                }
            }else{
                if(nearbyFragment != null && nearbyFragment.isAdded()){
                    nearbyFragment.fetchFirstPage();
                }
            }
        } else {
            // With menus, style "recommend" reloads through loadFirstPage and every other style is
            // cast to the nearby type; an out-of-range index or a failed cast ends in the empty
            // catch, so nothing reloads.
            try {
                int index = tabLayout.getCurrentTab();
                TabMenu menu = tabMenus.get(index);
                if ("recommend".equals(menu.getStyle())) {
                    TmyP2pRecommendFragment fragment = (TmyP2pRecommendFragment) menu.getFragment();
                    if(fragment.isAdded()){
                        fragment.loadFirstPage();
                    }
                } else {
                    TmyP2pNearbyFragment fragment = (TmyP2pNearbyFragment) menu.getFragment();
                    if(fragment.isAdded()){
                        fragment.fetchFirstPage();
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Runs once the fragment is attached: until then it re-posts itself every 100 ms on the main
     * handler, and stops once the fragment is destroyed. Once tabAdapter exists, later calls
     * return at once, so tabs are built only once and
     * later menu lists go through reInitFragments.
     */
    public synchronized void initTabs( final List<TabMenu> menus) {
        // Pending retries posted before onDestroy end here instead of posting again.
        if (tabsDestroyed) {
            return;
        }
        if(!this.isAdded()){
            ExecutorHolder.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTabs(menus);
                }
            }, 100);
            return ;
        }

        if (tabAdapter != null) {
            return;
        }
        // The adapter is bound to both the pager and the tab strip before any fragments are added.
        tabAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabAdapter.setup(viewPager, tabLayout);
        // A non-empty list goes through reInitFragments; null or empty falls back to the two fixed
        // tabs.
        if (menus != null && menus.size() > 0) {
            reInitFragments(menus);
        } else {
            // These default fragments get no GuideListener, so on this path canShowGuide is never
            // set through them.
            recommendFragment = new TmyP2pRecommendFragment();
            tabAdapter.addFragment(recommendFragment, "推荐");
            nearbyFragment = new TmyP2pNearbyFragment();
            tabAdapter.addFragment(nearbyFragment, "附近");
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reInitFragments( final List<TabMenu> menus) {
        // Requires the adapter that initTabs creates; calls made before it exists change nothing.
        if (menus == null || tabAdapter == null || menus.size() == 0) {
            return;
        }
        tabMenus = menus;
        for (TabMenu item: tabMenus) {
            if ("recommend".equals(item.getStyle())) {
                // An existing fragment found for the item is reused; only when none is found is a
                // new one created and given the guide callback.
                Fragment recommend = tabAdapter.findFragment(item);
                if (recommend == null) {
                    recommendFragment = new TmyP2pRecommendFragment(item);
                    recommendFragment.setListener(videoWidgetCallback);
                    recommend = recommendFragment;
                }
                item.setFragment(recommend);
            } else if ("near".equals(item.getStyle())) {
                Fragment nearby = tabAdapter.findFragment(item);
                if (nearby == null) {
                    nearbyFragment = new TmyP2pNearbyFragment(item);
                    nearby = nearbyFragment;
                }
                item.setFragment(nearby);
            }
        }
        // The full menu list, including items without fragments, is handed to the adapter as the
        // new tab set.
        tabAdapter.setTabs(menus);
    }
}

/*
 * Shows a banner slider above a tab strip whose pages are recommend and nearby user-list
 * fragments, driven by VideoCategoryPresenter. onAfterCreate sizes the banner, then asks the
 * presenter for categories and subscribes to user lists. showUserList caches each list in app
 * config under "p2pvideo" and builds the tabs once, from its tab menus or, for a null list, from
 * two default fragments. Pull-to-refresh reloads the current tab's first page and closes the
 * indicator after a fixed delay. Recommend fragments report data changes through
 * videoStatusListener, which may show a guide overlay on the window's decor view that a tap
 * removes.
 */
package cy.tm.p2p.p2pvideo;

import tabpager.TabPagerAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ServiceProvider;
import app.video.VideoCategoryPresenter;
import app.video.VideoCategoryView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cy.tm.p2p.R;
import cy.tm.p2p.nearby.TmyP2pNearbyFragment;
import cy.tm.p2p.recommend.TmyP2pRecommendFragment;

import slider.SliderItemView;

import java.util.List;

import com.app.presenter.BasePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TmyP2pVideoWidget extends BaseWidget implements VideoCategoryView {

    public TabPagerAdapter tabPagerAdapter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TmyP2pRecommendFragment recommendFragment;
    public TmyP2pNearbyFragment nearbyFragment;
    public VideoCategoryPresenter presenter;
    /**
     * The activity's decor view, to which the guide overlay is added.
     */
    public FrameLayout rootLayout;
    public ViewGroup guideView;
    /**
     * Set only by bindTabMenus; it stays null with the default tabs, which is the case onRefresh
     * checks.
     */
    public List<TabMenu> tabMenus;
    public ImageView callKnowImage;
    public SliderLayout bannerSlider;
    /**
     * Set after the first null user list, so the default tabs are built only for that first one.
     */
    public boolean guideShown = false;
    public View.OnClickListener guideClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener sits on the inflated guide root, so a tap closes the guide only when
            // that view's id is one of these two.
            if (v.getId() == R.id.rl_video_goddess_guide || v.getId() == R.id.rl_video_call_guide) {
                TmyP2pVideoWidget.guideViewOf(TmyP2pVideoWidget.this).setVisibility(GONE);
                TmyP2pVideoWidget.this.removeGuideView();
            }

        }
    };

    public SliderItemView.OnItemClickListener bannerClickListener = new SliderItemView.OnItemClickListener() {
        @Override
        public void onItemClick(SliderItemView sliderItem) {
            final String redirectUrl = sliderItem.getRedirectUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                // The hook returns false here; an override returning true keeps the URL from
                // opening.
                if (shouldInterceptBannerClick(sliderItem)) return;

                TmyP2pVideoWidget.presenterOf(TmyP2pVideoWidget.this).getRouter().openUrl(redirectUrl);
            }
        }
    };

    public interface GuideListener {
        void onGuideNeeded();
    }

    public GuideListener videoStatusListener = new GuideListener() {
        @Override
        public void onGuideNeeded() {
            // The flag is set on the presenter before the guide is added, so later data changes do
            // not add it again; users whose video_goddess_status is 1 never get it.
            if (!TmyP2pVideoWidget.presenterOf(TmyP2pVideoWidget.this).isVideoGuideShown() && TmyP2pVideoWidget.presenterOf(TmyP2pVideoWidget.this).getCurrentUser().getVideo_goddess_status() != 1) {
                TmyP2pVideoWidget.presenterOf(TmyP2pVideoWidget.this).setVideoGuideShown(true);
                TmyP2pVideoWidget.showGuide(TmyP2pVideoWidget.this);
            }
        }
    };

    /**
     * Static accessors let the anonymous listeners above reach the widget's fields.
     */
    public static VideoCategoryPresenter presenterOf(TmyP2pVideoWidget TmyP2pVideoWidget2) {
        return TmyP2pVideoWidget2.presenter;
    }

    public static SmartRefreshLayout refreshLayoutOf(TmyP2pVideoWidget TmyP2pVideoWidget2) {
        return TmyP2pVideoWidget2.smartRefreshLayout;
    }

    public static void showGuide(TmyP2pVideoWidget TmyP2pVideoWidget2) {
        TmyP2pVideoWidget2.addGuideView();
    }

    public static ViewGroup guideViewOf(TmyP2pVideoWidget TmyP2pVideoWidget2) {
        return TmyP2pVideoWidget2.guideView;
    }

    public boolean shouldInterceptBannerClick(SliderItemView sliderItem) {
        return false;
    }

    public TmyP2pVideoWidget(Context context) {
        super(context);
    }

    public TmyP2pVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmyP2pVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addViewAction() {
        // The widget itself listens for pull-to-refresh on its own refresh layout.
        this.smartRefreshLayout.setOnRefreshLoadMoreListener(TmyP2pVideoWidget.this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new VideoCategoryPresenter(this);
        }
        return this.presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        //设置轮播图宽高
        ViewGroup.LayoutParams layoutParams = this.bannerSlider.getLayoutParams();
        // Example: if the screen is 1080 px and 20 dp is 40 px, the banner is 1040 px wide and 346
        // px plus 5 dp high.
        layoutParams.width = DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(20);
        layoutParams.height = (layoutParams.width / 3) + DisplayHelper.dp2px(5);
        this.bannerSlider.setLayoutParams(layoutParams);

        // Categories are requested first, then the user-list subscription that later calls
        // showUserList.
        this.presenter.loadVideoCategories();
        this.presenter.subscribeUserList();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.p2pvideo_cytmwidget);
        this.bannerSlider = (SliderLayout) findViewById(R.id.slider);
        this.smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        this.smartRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled here, because each tab fragment pages its own list.
        this.smartRefreshLayout.setEnableLoadMore(false);
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With a limit of 2, a pager holding up to three tabs keeps all of their fragments alive.
        this.viewPager.setOffscreenPageLimit(2);
    }

    public final void refreshCurrentTab() {
        try {
            // Any exception, such as a tab index past tabMenus or a fragment of another type, ends
            // the method with no reload.
            TabMenu tabMenu = this.tabMenus.get(this.tabLayout.getCurrentTab());
            // A "near" style reloads the nearby fragment; every other style is treated as a
            // recommend fragment.
            if ("near".equals(tabMenu.getStyle())) {
                TmyP2pNearbyFragment TmyP2pNearbyFragment = (TmyP2pNearbyFragment) tabMenu.getFragment();
                if (TmyP2pNearbyFragment.isAdded()) {
                    TmyP2pNearbyFragment.fetchFirstPage();
                    return;
                }
                return;
            }
            TmyP2pRecommendFragment TmyP2pRecommendFragment = (TmyP2pRecommendFragment) tabMenu.getFragment();
            if (TmyP2pRecommendFragment.isAdded()) {
                TmyP2pRecommendFragment.loadFirstPage();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (this.tabMenus == null) {
            // Default tabs: tab 0 refreshes recommend, while any other tab, or tab 0 with no
            // recommend fragment, refreshes nearby if it is attached.
            if (this.tabLayout.getCurrentTab() != 0 || this.recommendFragment == null) {
                if (this.nearbyFragment != null) {
                    if (this.nearbyFragment.isAdded()) {
                        this.nearbyFragment.fetchFirstPage();
                    }
                }
            } else {
                MLog.i("marlo", "P2pVideoWidget onRefresh");
                if (this.recommendFragment.isAdded()) {
                    this.recommendFragment.loadFirstPage();
                }
            }
        } else {
            refreshCurrentTab();
        }
        // The refresh indicator is closed after a fixed 1500 ms, regardless of load outcome.
        this.viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayoutOf(TmyP2pVideoWidget.this).finishRefresh();
            }
        }, 1500);
    }

    @Override
    public void showUserList(UserListP userListP) {
        // A null list builds the default tabs on the first call only; later null lists change
        // nothing.
        if (userListP == null) {
            if (!this.guideShown) {
                setupTabs(null);
                this.guideShown = true;
                return;
            }
            return;
        }
        ServiceProvider.getAppConfigService().put("p2pvideo", userListP);
        // setupTabs acts only while no adapter exists, so later lists update the cache but not the
        // tabs.
        setupTabs(userListP.getTabs());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void removeGuideView() {
        this.rootLayout.removeView(this.guideView);
    }

    public final void addGuideView() {
        this.rootLayout = (FrameLayout) getActivity().getWindow().getDecorView();
        if (rootLayout != null) {
            int layoutId;
            // Men get the call guide, everyone else the goddess guide; setupGuideLayout branches
            // on the same check.
            if (presenter.getCurrentUser().isMan()) {
                layoutId = R.layout.layout_cytmvideo_call_guide;
            } else {
                layoutId = R.layout.layout_cytmvideo_goddess_guide;
            }
            this.guideView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
            rootLayout.addView(this.guideView);
            setupGuideLayout();
        }
    }

    public final void setupGuideLayout() {
        if (this.presenter.getCurrentUser().isMan()) {
            this.callKnowImage = (ImageView) this.guideView.findViewById(R.id.iv_video_call_know);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.callKnowImage.getLayoutParams();
            // Example: a 1080 px screen with 30 dp as 90 px gives size 495; with a pager top of
            // 600, status bar 72 and 34 dp as 102, topMargin is 1065.
            int size = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(30)) / 2;
            int y = this.viewPager.getTop();
            MLog.d("quint", "viewpager.getTop():" + y);
            params.topMargin = y + DisplayHelper.getStatusBarHeight(getContext()) + size - DisplayHelper.dp2px(34);
            this.callKnowImage.setLayoutParams(params);
        } else {
            ((RelativeLayout) this.guideView.findViewById(R.id.rl_video_goddess_guide)).setPadding(0, DisplayHelper.getStatusBarHeight(getContext()), 0, 0);
        }
        this.guideView.setOnClickListener(this.guideClickListener);
    }

    @Override
    public void showBanners(List<Banner> dbBanners) {
        if (this.bannerSlider != null) {
            // The old slides are always cleared before rebuilding or hiding.
            this.bannerSlider.removeAllSliders();
            if (dbBanners == null || dbBanners.size() <= 0) {
                this.bannerSlider.setVisibility(GONE);
            } else {
                RelativeLayout relativeLayout = this.bannerSlider;
                int i = 0;
                relativeLayout.setVisibility(View.VISIBLE);
                // One slide per banner, each carrying its index and redirect URL for
                // bannerClickListener.
                while (i < dbBanners.size()) {
                    SliderItemView textSliderView = new DiscoverySliderView(getActivity());
                    textSliderView.setImageUrl(dbBanners.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                    textSliderView.setOnItemClickListener(this.bannerClickListener);
                    textSliderView.setPosition(i);
                    textSliderView.setRedirectUrl(dbBanners.get(i).getRedirect_url());
                    this.bannerSlider.addSlider(textSliderView);
                    i++;
                }
            }
            // One banner: auto cycling stops and the page indicator is hidden.
            if (dbBanners != null && dbBanners.size() == 1) {
                this.bannerSlider.stopAutoCycle();
                this.bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            }
        }
    }

    public void setupTabs(List<TabMenu> dbTabMenus) {
        // Tabs are built only the first time, while the adapter is null.
        if (this.tabPagerAdapter == null) {
            this.tabPagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
            this.tabPagerAdapter.setup(this.viewPager, this.tabLayout);
            // A null or empty list gives a recommend fragment and a nearby fragment, both without
            // a TabMenu, committed directly.
            if (dbTabMenus == null || dbTabMenus.size() <= 0) {
                this.recommendFragment = new TmyP2pRecommendFragment();
                this.tabPagerAdapter.addFragment(this.recommendFragment, "推荐");
                this.nearbyFragment = new TmyP2pNearbyFragment();
                this.tabPagerAdapter.addFragment(this.nearbyFragment, getString(R.string.nearby_person));
                this.tabPagerAdapter.commit();
                return;
            }
            bindTabMenus(dbTabMenus);
            // With a single tab the strip is hidden, and any other count shows it.
            if (dbTabMenus.size() == 1) {
                if (this.tabLayout != null) {
                    this.tabLayout.setVisibility(GONE);
                }
            } else if (this.tabLayout != null) {
                this.tabLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void bindTabMenus(List<TabMenu> dbTabMenus) {
        // Needs a non-empty list and an existing adapter; otherwise tabMenus stays unchanged.
        if (dbTabMenus != null && this.tabPagerAdapter != null && dbTabMenus.size() != 0) {
            this.tabMenus = dbTabMenus;
            for (TabMenu menu : dbTabMenus) {
                if ("recommend".equals(menu.getStyle())) {
                    // A fragment the adapter already holds for this menu is reused; only a newly
                    // created recommend fragment gets the guide listener and becomes
                    // recommendFragment.
                    Fragment fragment = this.tabPagerAdapter.getFragment(menu);
                    if (fragment == null) {
                        fragment = new TmyP2pRecommendFragment(menu);
                        this.recommendFragment = (TmyP2pRecommendFragment) fragment;
                        ((TmyP2pRecommendFragment) fragment).setListener(this.videoStatusListener);
                    }
                    menu.setFragment(fragment);
                } else if ("near".equals(menu.getStyle())) {
                    // Nearby fragments are created with their menu but without the guide listener.
                    Fragment fragment = this.tabPagerAdapter.getFragment(menu);
                    if (fragment == null) {
                        fragment = new TmyP2pNearbyFragment(menu);
                        this.nearbyFragment = (TmyP2pNearbyFragment) fragment;
                    }
                    menu.setFragment(fragment);
                }
            }
            // Menus of any other style reach the adapter without a fragment attached.
            this.tabPagerAdapter.setTabMenus(dbTabMenus);
        }
    }
}

/*
 * Runs a home-screen fragment: a pager of recommend, nearby and night-chat child fragments under a
 * collapsing header that holds a top-menu grid, two banner carousels, a news ticker, and birthday
 * and newbie-task prompts. The YuanfenPresenter, created lazily in getPresenter, loads the data
 * and calls back through the view methods here (showUserList, showBanners, showTopMenus,
 * onTelevisionsLoaded and others). Views are bound in onCreateContent and the ticker is wired in
 * onAfterCreate. onFirstLoad starts the loads, and showUserList builds the tab adapter through
 * setupTabs. Pull-to-refresh reloads only the current tab's child fragment, and EventBus messages
 * update the top menu.
 */
package selridex.btr.fpvzp;

import adapter.BaseViewHolder;

import tabpager.TabPagerAdapter;

import app.yuanfen.YuanfenFragmentCallback;

import app.yuanfen.YuanfenPresenter;

import app.yuanfen.YuanfenTopMenuAdapter;

import app.yuanfen.YuanfenView;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import filter.MentionHelper;

import news.TvNewsAdapter;

import audio.AudioManager;

import permission.DeniedPermission;

import permission.PermissionCallback;

import permission.PermissionManager;

import executor.ExecutorHolder;

import listener.BaseClickListener;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import banneradapter.BannerAdapter2;

import guide.GuideComponent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.app.presenter.BasePresenter;

import app.chat.ChatBubbleUtil;

import app.chat.MainThreadHelper;

import cache.UserListCache;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.t.nightchat.NightChatFragmentCT;
import c.t.recommend.RecommendFragmentCT;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.DialogUtil;
import com.app.model.BaseRuntimeData;
import com.app.model.CustomerCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.NewbieTaskGuide;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.SPManager;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideShape;
import com.app.views.guideview.GuideView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.dialog.BirthdayDialog;
import com.bravatro.kiwi.view.AppBarStateChangeListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import selridex.btr.tvnews.TvScrollView;

import torvedor.tm.nearby.nearby.CytmNearbyFragment;

/**
 * The fragment is its own pull-to-refresh listener; addViewAction registers it on refreshLayout.
 */
public class BmxYuanFenTabFragment extends BaseFragment implements YuanfenView, OnRefreshListener {


    /**
     * Null until setupTabs creates it, and setupTabs creates it only once. reInitFragments and the
     * child loop in onFragmentVisibleChange do nothing while it is null.
     */
    public TabPagerAdapter tabFragmentAdapter;
    public View bgView;
    public RecyclerView topMenuRecycler;
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public SmartRefreshLayout refreshLayout;
    public ImageView cakeImage;
    public ImageView topBgImage;
    public ImageView rankImage;
    public Banner banner;
    public AppBarLayout appBarLayout;
    public ImageView nightChatBg;
    public SVGAImageView nightChatBgSvga;
    public RelativeLayout slidingTabContainer;
    public SliderLayout bannerSlider;
    public PagerIndicator pagerIndicator;
    public YuanfenTopMenuAdapter topMenuAdapter;
    public View newbieTaskGuideView;
    public View bannerContainer;
    public YuanfenPresenter presenter;
    /**
     * Makes a null user list build the default two tabs only once, however many null lists arrive.
     */
    public boolean tabsFallbackShown = false;
    /**
     * Set in onDestroy and cleared in onCreateContent. setupTabs, including its delayed retries,
     * stops as soon as this is true.
     */
    public boolean tabsDestroyed = false;
    /**
     * Stays null when the default tabs were built. onRefresh uses that to choose between the
     * recommendFragment and nearbyFragment fields and the fragments stored on each menu.
     */
    public List<TabMenu> tabMenus;
    /**
     * Set by every onRefresh and used up by the next onFinishRefresh, so the post in
     * onFinishRefresh runs once per pull.
     */
    public boolean firstRefresh = true;

    public TvScrollView newsScrollView = null;
    public TvScrollView.SmoothScrollLayoutManager scrollLayoutManager = null;
    public TvNewsAdapter newsAdapter = null;
    /**
     * Assigned only when a new fragment is created, either in reInitFragments or for the default
     * tabs. A reused fragment leaves this field as it was.
     */
    public RecommendFragmentCT recommendFragment;
    public CytmNearbyFragment nearbyFragment;

    /**
     * Registered on the pager in setupTabs. It restyles the tab strip and header each time a page
     * is selected.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Index i follows the adapter's fragment order, so it picks the page that was just
            // selected.
            Fragment fragment = tabFragmentAdapter.getFragments().get(i);
            // The same params object is changed in both branches and applied at the end. In the
            // day branch with no home background URL, the margins keep whatever they last held.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)topMenuRecycler.getLayoutParams();
            int tabSelectColor = Color.parseColor("#333333");
            int tabNormalColor = Color.parseColor("#666666");
            int tabBackgroundColor = Color.parseColor("#f7f7f7");
            int slidingTabContainerBgColor = Color.parseColor("#FFFFFF");
            int bgViewColor = Color.parseColor("#FFFFFF");
            // Used only in night mode, for the tab strip and container backgrounds.
            int nightBgColor = getResources().getColor(R.color.picture_color_transparent);
            int indicator1Color = Color.parseColor("#FF33AF");
            int indicator2Color = Color.parseColor("#FF3355");
            int nightTabSelectColor = Color.parseColor("#6B116A");
            if(fragment instanceof NightChatFragmentCT){

                // The top margin is passed as a raw 10, without dp2px, while the side and bottom
                // values go through dp2px.
                layoutParams.setMargins(DisplayHelper.dp2px(10),10,0,DisplayHelper.dp2px(10));
                // Against setTabColors' parameter order, this gives: night select colour to the
                // bgView background, #f7f7f7 to both indicator colours, white to selected and
                // unselected text, and the transparent colour to the tab strip and container
                // backgrounds.
                setTabColors(nightTabSelectColor, tabBackgroundColor , tabBackgroundColor, bgViewColor, bgViewColor,nightBgColor,nightBgColor);
                setVisibility(nightChatBg, View.VISIBLE);
                setVisibility(nightChatBgSvga, View.VISIBLE);
                // The SVGA asset is loaded again every time the night tab is selected.
                if(nightChatBgSvga != null)
                    nightChatBgSvga.loadAsset("yuanfen_night_chat_bg.svga");

            }else{
                nightChatBg.setVisibility(View.GONE);
                if(nightChatBgSvga != null){
                    // Leaving the night tab releases the animation and clears its drawable before
                    // hiding it, so it does not keep showing.
                    nightChatBgSvga.release(true);
                    nightChatBgSvga.setImageDrawable(null);
                    setVisibility(nightChatBgSvga,View.GONE);
                }

                // Same rule as initTopMenu: a home background URL gives the top menu a 50dp bottom
                // margin.
                if(presenter.getClientConfig() != null && !TextUtils.isEmpty(presenter.getClientConfig().getHome_bg_url())){
                    layoutParams.setMargins(DisplayHelper.dp2px(10),0,0,DisplayHelper.dp2px(50));
                }


                // Day styling: white bgView, a #FF33AF to #FF3355 indicator pair, #333333 selected
                // text, #666666 unselected text, and white strip and container backgrounds.
                setTabColors(slidingTabContainerBgColor, indicator1Color,indicator2Color,tabSelectColor, tabNormalColor, bgViewColor,bgViewColor);

            }
            // Setting the params back is what applies the changed margins to the view.
            topMenuRecycler.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    //轮播图点击
    public BaseSliderView.OnSliderClickListener bannerClickListener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            // An empty value from DD6 ends the click without doing anything.
            String url = slider.DD6();
            if (!TextUtils.isEmpty(url)) {
                //广告点击
                if(adSliderClick(slider)){
                    return;
                }
                // Reached only when adSliderClick returned false, meaning it did not handle the
                // click.
                presenter.getRouter().openUrl(url);
            }
        }
    };

    /**
     * Rebuilds the bottom slider from nothing. A null layout is a no-op. removeAllSliders runs
     * first so repeated calls do not add duplicates, and a null or empty list leaves the layout
     * cleared and hidden.
     */
    public void initBanners(final List<com.app.model.protocol.bean.Banner> banners, SliderLayout layout) {
        if (layout == null){
            return;
        }
        layout.removeAllSliders();
        if (banners != null && banners.size() > 0) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            DiscoverySliderView textSliderView = new DiscoverySliderView(BaseRuntimeData.getInstance().getContext());
            textSliderView.image(banners.get(i).getImage_url())
                    .setScaleType(ImageView.ScaleType.FIT_XY);
            textSliderView.setOnSliderClickListener(bannerClickListener);
            // Each slider gets its list position through kc11 and its banner's redirect URL
            // through jS12.
            textSliderView.kc11(i);
            textSliderView.jS12(banners.get(i).getRedirect_url());
            layout.addSlider(textSliderView);
        }
        // With one banner there is nothing to cycle, so auto-cycling stops and the indicator is
        // hidden.
        if (banners.size() == 1){
            layout.stopAutoCycle();
            layout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }

    }

    /**
     * Nothing happens during a call. The per-user flag key is the user id followed by
     * "throw_ball_notice"; for id 42 that is "42throw_ball_notice". Once the flag is set, or when
     * there is no description text, the info loads at once. Otherwise the explanation dialog
     * shows. Dismissing it only stores the flag, so the load happens on the next call.
     */
    public final void checkThrowBallNotice() {
        if(AudioManager.getInstance().isInCall()){
            return;
        }
        if (SPManager.getInstance().getBoolean(presenter.getUserInfo().getId() + "throw_ball_notice", false) || TextUtils.isEmpty(presenter.getDescribe())) {
            presenter.loadThrowBallInfo();
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "玩法说明", presenter.getDescribe(), "我知道了", "", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm(String listener) {

                }

                @Override
                public void onDismiss(String listener, String option) {
                    SPManager.getInstance().putBoolean(presenter.getUserInfo().getId() + "throw_ball_notice", true);
                }

                @Override
                public void onCancel(String listener) {
                    DialogUtil.notifyCancel(this, listener);
                }
            });
            confirmDialog.setStyle(3);
            confirmDialog.show();
        }

    }

    /**
     * Both arguments are ignored; every request just starts a pull-to-refresh.
     */
    private void requestRefresh(String option, String extra) {
        startRefresh();
    }

    /**
     * Static entry point so code holding a fragment reference can reach the private
     * requestRefresh.
     */
    public static void dispatchRequestRefresh(BmxYuanFenTabFragment fragment, String option, String extra) {
        fragment.requestRefresh(option, extra);
    }

    /**
     * autoRefresh plays the refresh animation and calls onRefresh through the listener set in
     * addViewAction. It is skipped before the layout is bound.
     */
    public void startRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Fills the top banner. After onDestroy sets banner to null, this is a no-op. The adapter is
     * created once and later calls only swap data through setDatas. The click lambda keeps the
     * list from that first call, and onBannerClicked falls back to that list only when the clicked
     * item is not a Banner.
     */
    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> banners) {
        if (banner == null) {
            return;
        }

        if (banners == null || banners.size() < 1) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        if(banner.getAdapter() != null){
            banner.setDatas(banners);
        }else{
            BannerAdapter2 bannerImgAdapter = new BannerAdapter2(banners);
            banner.setAdapter(bannerImgAdapter)
                    .addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                    .setIndicator(new CircleIndicator(getActivity()))
                    .setOnBannerListener((data, position) -> onBannerClicked(banners, data, position));
        }
    }

    /**
     * Nothing is built until the presenter has menus. Each call creates a fresh three-column grid
     * adapter. Margins are changed on the existing params object without calling setLayoutParams.
     * A home background URL also loads that image into topBgImage.
     */
    public final void initTopMenu() {
        if (presenter.getTabMenus() == null){
            return;
        }
        topMenuRecycler.setItemAnimator(null);
        topMenuRecycler.setHasFixedSize(true);
        topMenuRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        topMenuAdapter = new YuanfenTopMenuAdapter(presenter);
        topMenuRecycler.setAdapter(topMenuAdapter);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)topMenuRecycler.getLayoutParams();
        if(presenter.getClientConfig() != null && !TextUtils.isEmpty(presenter.getClientConfig().getHome_bg_url())) {
            layoutParams.setMargins(DisplayHelper.dp2px(10),0,0,DisplayHelper.dp2px(50));
            imagePresenter.load(presenter.getClientConfig().getHome_bg_url(),topBgImage);
        }else{
            layoutParams.setMargins(DisplayHelper.dp2px(10),0,0,DisplayHelper.dp2px(10));
        }
    }

    /**
     * Swings the view between -10 and 10 degrees around its centre. A repeat count of 10 means 11
     * passes of 200 ms, about 2.2 seconds, with every other pass reversed. A null view is ignored.
     */
    public final void shakeView(View view) {
        if(view == null){
            return;
        }
        Animation shakeAnimation = new RotateAnimation(-10, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shakeAnimation.setDuration(200);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        shakeAnimation.setRepeatCount(10);
        view.startAnimation(shakeAnimation);
    }

    // 进入语音或视频速配
    public final void enterSpeedMode(String type){
        // Only "video" and "audio" reach the presenter; any other type is dropped.
        if(TextUtils.equals(type,"video") || TextUtils.equals(type,"audio")){
            presenter.joinSpeedDating(type);
        }
    }

    /**
     * Nothing happens unless client config exists and marks a birthday. Called from
     * onCreateContent, so a config that is not loaded yet means no cake. The cake stays visible
     * even after the guide was shown once, but the guide itself is skipped then.
     */
    public final void initBirthdayGuide() {
        ClientConfigP clientConfigP = presenter.getClientConfig();
        if (clientConfigP == null){
            return;
        }
        if (!clientConfigP.isIs_birthday()){
            return;
        }
        setVisibility(cakeImage, View.VISIBLE);
        if (presenter.hasShownBirthday()) {
            return;
        }

        // Posted on cakeImage with a 500 ms delay. The activity is checked again when it runs,
        // because the fragment may have left its activity by then.
        MainThreadHelper.postDelayed(cakeImage, new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    return;
                }
                GuideBuilder builder = new GuideBuilder(getCurrentActivity());
                builder.addComponent(cakeImage, new GuideComponent(R.layout.guide_birthday, R.id.iv_point));
                builder.setHighlightShape(GuideShape.NOLIGHT).setOnDismissListener(new GuideView.DismissListener() {
                    @Override
                    public void dismiss() {
                        presenter.markBirthdayShown();
                        // Dismissal marks the guide shown and posts the Integer 55; this
                        // fragment's own Integer handler ignores 55.
                        EventBus.getDefault().post(55);
                    }
                }).build();
                builder.show();
            }
        }, 500);
    }

    @Override
    public void showBirthday() {
        //do nothing
    }

    /**
     * targetKey is not used. The container and indicator are toggled by id, and initBanners then
     * fills bannerSlider.
     */
    @Override
    public void showBottomBanners(List<com.app.model.protocol.bean.Banner> banners, String targetKey) {
        if(banners != null && banners.size() != 0){
            setVisibility(R.id.fl_bannner, View.VISIBLE);
            setVisibility(R.id.pagerIndicator, View.VISIBLE);
            initBanners(banners,bannerSlider);
        }else{
            setVisibility(R.id.fl_bannner, View.GONE);
            setVisibility(R.id.pagerIndicator, View.GONE);
        }
    }

    /**
     * Needs a non-empty list and an existing adapter, which is why setupTabs creates the adapter
     * first. findFragment reuses a fragment the adapter already holds for a menu, so pages keep
     * their state. Menus with a style other than the three checked here get no fragment, yet the
     * whole list still goes to updateTabs.
     */
    @Override
    public void reInitFragments(List<TabMenu> tabMenus) {
        if (tabMenus == null || tabFragmentAdapter == null || tabMenus.size() == 0) {
            return;
        }
        this.tabMenus = tabMenus;
        for (TabMenu tabMenu : tabMenus) {
            if ("night_chat".equals(tabMenu.getStyle())) {
                Fragment fragment = tabFragmentAdapter.findFragment(tabMenu);
                if (fragment == null) {
                    fragment = new NightChatFragmentCT(tabMenu, this);
                }
                tabMenu.setFragment(fragment);
            } else if ("recommend".equals(tabMenu.getStyle())) {
                Fragment fragment = tabFragmentAdapter.findFragment(tabMenu);
                if (fragment == null) {
                    fragment = recommendFragment = new RecommendFragmentCT(tabMenu, this);
                }
                tabMenu.setFragment(fragment);
            } else if ("near".equals(tabMenu.getStyle())) {
                Fragment fragment = tabFragmentAdapter.findFragment(tabMenu);
                if (fragment == null) {
                    fragment = nearbyFragment = new CytmNearbyFragment(tabMenu, this);
                }
                tabMenu.setFragment(fragment);
            }
        }
        tabFragmentAdapter.updateTabs(tabMenus);
    }

    /**
     * 设置Tab的颜色
     *
     * @param bgViewColor             更新背景色
     * @param indictor1Color       更新指示器颜色
     * @param indictor2Color       更新指示器颜色
     * @param tabSelectColor       更新选中颜色
     * @param tabNormalColor       更新未选中颜色
     * @param tabBackgroundColor   更新视图背景色
     * @param containerBgColor 更新容器背景色
     */
    public void setTabColors(int bgViewColor,
                             int indictor1Color,
                             int indictor2Color,
                             int tabSelectColor,
                             int tabNormalColor,
                             int tabBackgroundColor,
                             int containerBgColor) {
        // Any missing view makes the whole call a no-op, so colours are never half-applied.
        if(bgView == null || slidingTabLayout == null || slidingTabContainer == null){
            return;
        }
        // bgView背景色
        bgView.setBackgroundColor(bgViewColor);

        // 指示器颜色
        slidingTabLayout.setIndicatorColors(indictor1Color, indictor2Color);

        // 未选中颜色和选中颜色
        slidingTabLayout.setTextSelectColor(tabSelectColor);
        slidingTabLayout.setTextUnselectColor(tabNormalColor);

        // slidingTabLayout 背景色
        slidingTabLayout.setBackgroundColor(tabBackgroundColor);

        // slidingTabContainer背景色
        slidingTabContainer.setBackgroundColor(containerBgColor);
    }

    /**
     * Does nothing until initTopMenu has created the adapter.
     */
    public final void refreshTopMenu() {
        if (topMenuAdapter != null) {
            topMenuAdapter.resetTitles();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting this first stops any setupTabs retry still waiting on the main handler. Nulling
        // banner makes later showBanners calls return early.
        tabsDestroyed = true;
        if(banner != null){
            banner.destroy();
            banner = null;
        }
        // Pairs with the register in onCreateContent.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent runs; every findViewById below depends on
        // it.
        setContentView(R.layout.fragment_nearby_tab_qpsbl);
        super.onCreateContent(savedInstanceState);
        tabsDestroyed = false;
        setShowAd(false);
        // Registers both onEventMainThread handlers. onDestroy unregisters them.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        pagerIndicator = (PagerIndicator) findViewById(R.id.pagerIndicator);
        //设置选中和未选中的颜色
        int colorSelected = 0xFFFF56A5;
        int colorUnselected = 0xFFDBDBDB;  // 灰色
        pagerIndicator.setDefaultIndicatorColor(colorSelected, colorUnselected);
        newbieTaskGuideView = findViewById(R.id.cl_new_people_task_guide);
        bannerContainer = findViewById(R.id.fl_bannner);
        bannerSlider = (SliderLayout) findViewById(R.id.slider_banner);
        // The slider drives this same indicator, which showBottomBanners shows and hides with it.
        bannerSlider.setCustomIndicator(pagerIndicator);
        topMenuRecycler = (RecyclerView) findViewById(R.id.recyclerview_top_menu);
        ImageView taskGuideImage = (ImageView) findViewById(R.id.iv_task_guide);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        cakeImage = (ImageView) findViewById(R.id.iv_cake);
        rankImage = (ImageView) findViewById(R.id.iv_rank);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to two pages on each side alive, so with the default two or three tabs every
        // child fragment stays created.
        viewPager.setOffscreenPageLimit(2);
        banner = (Banner) findViewById(R.id.banner);
        topBgImage = (ImageView) findViewById(R.id.iv_top_bg);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        bgView = findViewById(R.id.view_bg);
        nightChatBg = (ImageView) findViewById(R.id.night_chat_bg);
        nightChatBgSvga = (SVGAImageView) findViewById(R.id.svga_night_chat_bg);
        slidingTabContainer = (RelativeLayout) findViewById(R.id.rl_sliding_tab);

        setNeedStatistical(false);

        newsScrollView = (TvScrollView) findViewById(R.id.tv_news_view);

        // Must come after cakeImage is bound, because the guide anchors to it.
        initBirthdayGuide();


    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // Relies on newsScrollView from onCreateContent. The adapter and callback are attached
        // here, so ticker items bind through presenter data.
        newsScrollView.setItemAnimator(null);
        scrollLayoutManager = new TvScrollView.SmoothScrollLayoutManager(getContext());
        newsScrollView.setLayoutManager(scrollLayoutManager);
        newsAdapter = new TvNewsAdapter(presenter);
        newsScrollView.setNestedScrollingEnabled(false);
        newsScrollView.setCallBack(newsScrollCallback);
        newsScrollView.setAdapter(newsAdapter);
        if(presenter.getUserInfo() != null){
            // The filter icon's visibility follows isMan. It is left as laid out when user info is
            // null.
            setVisibility(R.id.iv_filtrate, presenter.getUserInfo().isMan());
        }

    }

    /**
     * Each time this fragment becomes visible: refresh the newbie entry, reload top menus, pass
     * the visibility to every added BaseFragment child, and start TV polling if it is idle.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            updateNewbieTaskGuide();
            presenter.loadTopMenus();
            if (tabFragmentAdapter != null){
                for (Fragment fragment : tabFragmentAdapter.getFragments()) {
                    if (fragment instanceof BaseFragment){
                        BaseFragment baseFragment = (BaseFragment) fragment;
                        if (!baseFragment.isAdded()){
                            continue;
                        }
                        baseFragment.onFragmentVisibleChange(isVisible);
                    }
                }
            }
            // A static flag, shared by every instance, that turns on or off polling for the
            // presenter class.
            YuanfenPresenter.pollingEnabled = true;
            // Polling starts only when nothing is loading and no countdown timer is running, so
            // two loops cannot overlap. onResume uses the same test.
            if (!presenter.isLoading() && presenter.getCountDownTimer() == null){
                presenter.pollTelevisions();
            }
        } else {
            YuanfenPresenter.pollingEnabled = false;
        }
    }

    @Override
    public void onFirstLoad() {
        // Starts every initial load. The user-list result arrives in showUserList, which builds
        // the tabs.
        this.className = "YuanFenTabFragment";
        presenter.loadUserList();
        presenter.loadBanners();
        presenter.loadBottomBanners("home_bottom");
        presenter.loadTopMenus();
        presenter.loadDescribe();
        updateNewbieTaskGuide();
    }

    /**
     * Builds the pager once. While not yet added, it reposts itself every 100 ms on the main
     * handler, because getChildFragmentManager needs an attached fragment. The loop stops on
     * tabsDestroyed or once added. With no menus, a fixed recommend tab and nearby tab are added.
     */
    public synchronized void setupTabs(List<TabMenu> tabMenus) {
        if (tabsDestroyed) {
            return;
        }
        if (!isAdded()) {
            ExecutorHolder.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupTabs(tabMenus);
                }
            },100L);
            return;
        }
        if (tabFragmentAdapter != null) {
            return;
        }
        // Created before reInitFragments runs, since that method returns early on a null adapter.
        tabFragmentAdapter = new TabPagerAdapter(getChildFragmentManager());
        tabFragmentAdapter.setup(viewPager,slidingTabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);

        if (tabMenus != null && tabMenus.size() > 0) {
            reInitFragments(tabMenus);
        } else {
            tabFragmentAdapter.addFragment(recommendFragment =new RecommendFragmentCT(), "推荐");
            tabFragmentAdapter.addFragment(nearbyFragment = new CytmNearbyFragment(), getString(R.string.nearby_person));
            tabFragmentAdapter.notifyDataChanged();
        }
    }

    /**
     * With the default tabs, tab 0 reloads recommendFragment. If that field exists it returns even
     * when the fragment is not added, and any other tab reloads nearby. With server menus, the
     * current tab index picks the menu, for example index 1 of [recommend, near] gives near and
     * then reload. A bad index, null fragment or wrong cast is silently caught.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        firstRefresh = true;
        if (tabMenus == null) {
            if (slidingTabLayout.getCurrentTab() == 0) {
                Fragment baseFragment = recommendFragment;
                if (baseFragment != null) {
                    if (baseFragment.isAdded()) {
                        recommendFragment.loadData();
                    }
                    return;
                }
            }
            Fragment baseFragment = nearbyFragment;
            if (baseFragment != null && baseFragment.isAdded()) {
                nearbyFragment.reload();
            }
        } else {
            try {
                TabMenu tabMenu = tabMenus.get(slidingTabLayout.getCurrentTab());
                if ("recommend".equals(tabMenu.getStyle())) {
                    RecommendFragmentCT fragment = (RecommendFragmentCT) tabMenu.getFragment();
                    if (fragment.isAdded()) {
                        fragment.loadData();
                    }
                } else if ("near".equals(tabMenu.getStyle())) {
                    CytmNearbyFragment fragment = (CytmNearbyFragment) tabMenu.getFragment();
                    if (fragment.isAdded()) {
                        fragment.reload();
                    }
                } else if ("night_chat".equals(tabMenu.getStyle())) {
                    NightChatFragmentCT fragment = (NightChatFragmentCT) tabMenu.getFragment();
                    if (fragment.isAdded()) {
                        fragment.loadData();
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Subscribe
    public void onEventMainThread(Integer msgType){
        // 20 marks the "throw_ball" item as matching. 6 and 21 clear the target user id and reset
        // the menu titles.
        if(msgType == 20){
            if (topMenuAdapter != null) {
                topMenuAdapter.showMatching("throw_ball");
            }
        } else if(msgType == 6 || msgType == 21){
            presenter.setTargetUserId(null);
            refreshTopMenu();
        }
    }

    @Subscribe
    public void onEventMainThread(CustomBus message){
        // Only what 8 is handled, and only once the menu adapter exists. The message's own data
        // wins; otherwise the presenter's target user id is used.
        if (message.getWhat() == 8 && topMenuAdapter != null) {
            if (!TextUtils.isEmpty(message.data)) {
                topMenuAdapter.showMatching(message.data);
            } else if (!TextUtils.isEmpty(presenter.getTargetUserId())) {
                topMenuAdapter.showMatching(presenter.getTargetUserId());
            }
        }
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        // Only the first finish after each onRefresh posts wV25(0) on the refresh layout; later
        // finishes skip it.
        if (refreshLayout != null && firstRefresh) {
            firstRefresh = false;
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.wV25(0);
                }
            });
        }
    }

    public void onDataCleared() {

    }

    public void onViewStateReset() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first call and reused afterwards, so every method shares one
        // presenter.
        if (presenter == null) {
            presenter = new YuanfenPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showNewbieGuide() {
        // Only clears the guide on the user info. The entry hides the next time
        // updateNewbieTaskGuide runs.
        presenter.getUserInfo().setNewbie_task_guide(null);
    }

    @Override
    public void showTopMenus(List<TabMenu> tabMenus) {
        // The list argument is ignored; initTopMenu reads the menus from the presenter.
        initTopMenu();
    }

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.iv_task_guide, clickListener);
        setViewClickListener(R.id.iv_cake, clickListener);
        setViewClickListener(rankImage, clickListener);
        setViewClickListener(R.id.iv_filtrate, clickListener);
        refreshLayout.setOnRefreshListener(this);
        // bgView is opaque only when the app bar is fully collapsed. Expanded and in-between
        // states keep it transparent.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    bgView.setAlpha(0);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    bgView.setAlpha(1);
                } else {
                    //中间状态
                    bgView.setAlpha(0);
                }
            }
        });


    }

    //筛选弹窗回调
    public ConfirmDialog.ConfirmDialogListener dialogCallback = new YuanfenFragmentCallback(this);

    //切换速配确认弹窗
    public ConfirmDialog.ConfirmDialogListener permissionDialogCallback = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm(String option) {
            // Hands the dialog's option to the presenter. onSpeedDatingClosed enters a mode when
            // the presenter later calls it.
            presenter.closeSpeedDating(option);
        }

        @Override
        public void onDismiss(String listener, String option) {

        }

        @Override
        public void onCancel(String listener) {
            DialogUtil.notifyCancel(this, listener);
        }
    };

    //关闭确认弹窗回调
    public ConfirmDialog.ConfirmDialogListener throwBallCallback = new ConfirmDialog.ConfirmDialogListener() {
        @Override
        public void onConfirm(String option) {
            // Each option string closes one activity. Throw-ball then joins the target user id;
            // the speed options reload "video" or "voice".
            if (TextUtils.equals(option, "close_throw_ball")) {
                presenter.closeThenJoin(presenter.getTargetUserId());
            } else if(TextUtils.equals(option, "close_video_speed")) {
                presenter.closeAndReload("video");
            } else if(TextUtils.equals(option, "close_voice_speed")) {
                presenter.closeAndReload("voice");
            }
        }

        @Override
        public void onDismiss(String listener, String option) {

        }

        @Override
        public void onCancel(String listener) {

        }
    };

    /**
     * One listener shared by several views and dispatched on the view id. Top-menu rows carry
     * their TabMenu as the view tag.
     */
    public BaseClickListener clickListener = new BaseClickListener(){

        @Override
        public void onNormalClick(View v) {
            if(v.getId() == R.id.rl_top_menu){
                Object object = v.getTag();
                if(object instanceof TabMenu){
                    TabMenu tabMenu = (TabMenu)object;
                    openMenu(tabMenu);
                }

            }else if(v.getId() == R.id.iv_task_guide){
                // The click time is stored before the task page opens.
                SPManager.getInstance().putLong("last_show_redpacket_guide_time", System.currentTimeMillis());
                presenter.getRouter().openUrl("url://m/tasks?refresh=1");

            } else if(v.getId() == R.id.iv_rank){
                // The rank link opens only once client config is available.
                if (presenter.getClientConfig() != null){
                    presenter.getRouter().openUrl(presenter.getClientConfig().getRank_client_url());
                }
            }else if (v.getId() == R.id.cl_new_people_task_guide){
                //跳转新手任务
                NewbieTaskGuide taskGuide = presenter.getUserInfo().getNewbie_task_guide();
                if (taskGuide != null && !TextUtils.isEmpty(taskGuide.getClient_url())){
                    presenter.getRouter().openUrl(taskGuide.getClient_url());
                }
            }else if(v.getId() == R.id.iv_cake){
                // Skipped when the fragment has no context, since the dialog needs one.
                if (getContext() == null) {
                    return;
                }
                new BirthdayDialog(getContext()).show();
            }else if (v.getId() == R.id.iv_filtrate){
                MentionHelper mentionHelper= new MentionHelper(getContext(),dialogCallback);
                mentionHelper.show();
            }
        }
    };



    @Override
    public void onResume() {
        super.onResume();
        // Restarts TV polling on resume under the same idle test used when the fragment becomes
        // visible.
        if (!presenter.isLoading() && presenter.getCountDownTimer() == null){
            presenter.pollTelevisions();
        }
        // The rank icon shows only when config is present and nothing is loading; otherwise it is
        // hidden.
        if(presenter.getClientConfig() != null && !presenter.isLoading()){
            rankImage.setVisibility(View.VISIBLE);
        }else {
            rankImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getCurrentFragmentIndex() {
        // Falls back to 0 before the tab layout is bound.
        if(slidingTabLayout != null){
            return slidingTabLayout.getCurrentTab();
        }else{
            return 0;
        }
    }

    @Override
    public void openMenu(TabMenu tabMenu) {
        // Checked in order: fast video, fast audio, the throw-ball dialog URL, and then any other
        // URL, which goes to the router.
        if (tabMenu.isFastVideo()) {
            checkSpeedModeSwitch("video");
            return;
        } else if (tabMenu.isFastAudio()) {
            checkSpeedModeSwitch("audio");
            return;
        }
        if ("app://dialogs/throw_ball".equals(tabMenu.getUrl())){
            checkThrowBallNotice();
            return;
        }
        presenter.getRouter().openUrl(tabMenu.getUrl());
    }

    /**
     * Nothing happens during a call. After permission is granted, the presenter's target user id
     * holds the running mode. If it is set and differs from the requested type, a confirm dialog
     * shows first: running "audio" with target "video" asks, while running "video" with target
     * "video" enters at once. A denied permission does nothing.
     */
    public final void checkSpeedModeSwitch(String targetType){
        if(AudioManager.getInstance().isInCall()){
            return;
        }
        PermissionManager.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onForceDenied(int type) {

            }

            @Override
            public void onPermissionsGranted(int type) {

                String targetUserId = presenter.getTargetUserId();
                if (!TextUtils.isEmpty(targetUserId)  && !TextUtils.equals(targetType, targetUserId)) {
                    // Stays empty when the running value is neither "audio" nor "video".
                    String content = "";
                    if(TextUtils.equals(targetUserId,"audio")){
                        content = "确定停止语音速配并进入视频速配吗？";
                    }else if(TextUtils.equals(targetUserId,"video")){
                        content = "确定停止视频速配并进入语音速配吗？";
                    }
                    ConfirmDialog confirmDialog= new ConfirmDialog(requireActivity(),content,targetType,permissionDialogCallback);
                    confirmDialog.setCancelText("取消");
                    confirmDialog.setCancelColor(getResources().getColor(R.color.other_color));
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.setConfirmColor(0xFFFF3395);
                    confirmDialog.setGravity(0);
                    confirmDialog.show();
                } else {
                    enterSpeedMode(targetType);
                }
            }

            @Override
            public void onPermissionsDenied(int type, List<DeniedPermission> deniedPermissions) {

            }


        });

    }


    @Override
    public void onSpeedDatingClosed(String type) {
        enterSpeedMode(type);
    }


    @Override
    public void showCloseDialog(String content,String title) {
        // Confirming runs throwBallCallback with the dialog's option.
        ConfirmDialog confirmDialog= new ConfirmDialog(requireActivity(),title,content, throwBallCallback);
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelColor(getResources().getColor(R.color.other_color));
        confirmDialog.setConfirmText("确定");
        confirmDialog.setConfirmColor(0xFFFF3395);
        confirmDialog.setGravity(0);
        confirmDialog.show();
    }

    public void updateNewbieTaskGuide() {
        // Assumes user info is not null. While a guide exists, the click listener is set again and
        // the shake replays on every call.
        if (presenter.getUserInfo().getNewbie_task_guide() != null) {
            setVisibility(newbieTaskGuideView,View.VISIBLE);
            setViewClickListener(findViewById(R.id.cl_new_people_task_guide),clickListener);
            shakeView(findViewById(R.id.cl_new_people_task_guide));
        } else {
            setVisibility(newbieTaskGuideView,View.GONE);
        }
    }

    @Override
    public void showUserList(UserListP userListP) {
        // A null list builds the default tabs only once. A real list is cached under "yuanfen" and
        // passed to setupTabs, but setupTabs builds only once, so tabs from a later list change
        // nothing after a first build.
        if(userListP == null){
            if(!tabsFallbackShown){
                setupTabs(null);
                tabsFallbackShown = true;
            }
        }else{
            UserListCache.getInstance().cacheUserList("yuanfen",userListP);
            setupTabs(userListP.getTabs());
        }
    }

    @Override
    public void customBus(Object bus) {
        if (bus instanceof CustomBus){
            CustomBus customBus = (CustomBus)bus;

            // Slides 31 (true) and 32 (false) run only when the top banners are not empty. The
            // message is still forwarded to the hosting activity either way.
            if(presenter.getBanners() != null && presenter.getBanners().size() > 0){
                if(customBus.getWhat() == 31){
                    ChatBubbleUtil.slideInWithFlag(bannerContainer,true,false);
                    ChatBubbleUtil.slideInWithFlag(pagerIndicator,true,false);
                    ChatBubbleUtil.slideInWithFlag(newbieTaskGuideView,true,false);

                } else if(customBus.getWhat() == 32){
                    ChatBubbleUtil.slideInWithFlag(bannerContainer,false,false);
                    ChatBubbleUtil.slideInWithFlag(pagerIndicator,false,false);
                    ChatBubbleUtil.slideInWithFlag(newbieTaskGuideView,false,false);
                }
            }

            if (getActivity() != null){
                // The host activity is assumed to be a BaseActivity.
                BaseActivity baseActivity = (BaseActivity) getActivity();
                baseActivity.customBus(customBus);
            }
        }
    }




    private void onBannerClicked(List<com.app.model.protocol.bean.Banner> banners , Object object, int position){
        // The clicked item is used when given; otherwise the position indexes into the list.
        com.app.model.protocol.bean.Banner banner = object instanceof com.app.model.protocol.bean.Banner ? (com.app.model.protocol.bean.Banner) object : banners.get(position);

        // A banner without a redirect URL is ignored.
        if (banner != null && !TextUtils.isEmpty(banner.getRedirect_url())){
            presenter.getRouter().openUrl(banner.getRedirect_url());
        }
    }



    // 新闻字幕滚动


    public TvScrollView.OnItemScrollListener newsScrollCallback = new TvScrollView.OnItemScrollListener(){


        // Starts a per-item countdown when the ticker selects an item. Out-of-range positions and
        // items with no laid-out view are skipped. The timer is stored on the item view under the
        // tv_news_view tag key, so a timer left from an earlier pass on that view is cancelled
        // first.
        @Override
        public void onItemSelected(RecyclerView parent, int position) {

            if (position < 0 || position >=  presenter.getTelevisions().size()){
                return;
            }


            Televisions televisions = presenter.getTelevision(position);

            View itemView = null;
            try {

                itemView = scrollLayoutManager.findViewByPosition(position);
            }catch (Exception e){
                itemView = null;
            }
            if (itemView == null){
                return;
            }

            BaseViewHolder viewHolder = (BaseViewHolder) newsScrollView.getChildViewHolder(itemView);

            if (televisions == null){
                return;
            }


            AnsenTextView tvGoto = (AnsenTextView) viewHolder.getView(R.id.tv_go_tv);
            AnsenTextView tvLock = (AnsenTextView) viewHolder.getView(R.id.tv_lock);
            View llLock = viewHolder.getView(R.id.ll_lock);
            SVGAImageView svgaImageView = (SVGAImageView) viewHolder.getView(R.id.iv_news_svga);

            bindNewsView(svgaImageView,televisions);

            CountDownTimer countDownTimer = (CountDownTimer) itemView.getTag(R.id.tv_news_view);
            if (countDownTimer != null){
                countDownTimer.cancel();

            }

            // Lasts getSeconds() seconds and ticks every second; a value of 0 finishes at once.
            // The label shows the whole seconds left plus one: 4998 ms left shows 5s, and 998 ms
            // shows 1s.
            CountDownTimer timer = new CountDownTimer(televisions.getSeconds() * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (tvLock != null){
                        tvLock.setText(String.format("锁屏中%ds", (millisUntilFinished / 1000 + 1)));
                    }
                }

                public void onFinish() {
                    cancel();

                    // 最后一条展示按钮，不再滚动
                    if (position == presenter.getTelevisions().size() - 1) {

                        newsScrollView.setStoped(true);
                        if (llLock != null && tvGoto != null && llLock.getVisibility() == View.VISIBLE){
                            llLock.setVisibility(View.INVISIBLE);
                            tvGoto.setVisibility(View.VISIBLE);
                        }
                        return;
                    }

                    // Any earlier item advances the ticker once its countdown ends.
                    newsScrollView.scrollToNext();
                }
            };
            itemView.setTag(R.id.tv_news_view,timer);
            timer.start();
        }

        @Override
        public void onItemUnselected(RecyclerView parent, int position) {
            // Releases the item's animation and cancels its timer, so an unselected item cannot
            // advance the ticker later.
            if (position < 0 || position >=  presenter.getTelevisions().size()){
                return;
            }


            View itemView = scrollLayoutManager.findViewByPosition(position);
            if (itemView == null){
                return;
            }



            SVGAImageView svgaImageView = (SVGAImageView) itemView.findViewById(R.id.iv_news_svga);

            if (svgaImageView != null) {
                svgaImageView.release(true);
                svgaImageView.setImageDrawable(null);
            }
            CountDownTimer countDownTimer = (CountDownTimer) itemView.getTag(R.id.tv_news_view);
            if (countDownTimer != null){
                countDownTimer.cancel();
            }


        }
    };

    @Override
    public void onTelevisionsLoaded() {
        setVisibility(newsScrollView,View.VISIBLE);
        // The first load starts scrolling. Later loads resume only a ticker that stopped at its
        // last item.
        if (firstScrollLoad){
            newsScrollView.startScroll();
            firstScrollLoad = false;
        }else{
            if(newsScrollView.isStoped()){
                newsScrollView.scrollToNext();
            }
        }
    }

    /**
     * Read and cleared by onTelevisionsLoaded, so startScroll runs only once per fragment
     * instance.
     */
    public boolean firstScrollLoad = true;

    /**
     * Nothing happens without a view or background URL. The old drawable is cleared before the new
     * SVGA loads, and the view is made visible only when the load callback reports a flag other
     * than -1.
     */
    public void bindNewsView(SVGAImageView imageView, Televisions data) {

        if (imageView == null ){
            return;
        }
        if (data==null||TextUtils.isEmpty(data.getBg_url())) {

            return;
        }



        imageView.setImageDrawable(null);

        imageView.loadSvga(data.getBg_url(),new CustomerCallback() {
            @Override
            public void customerCallback(int flag) {
                if(flag != -1){
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}

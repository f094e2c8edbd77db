/*
 * Hosts the family discovery page: a top banner, a tab strip whose new pages are
 * CytmFamilyRecommendFragment instances, a search icon, and a button that either opens the user's
 * family or starts creating one. onCreateContent finds the views, enables pull-to-refresh without
 * load-more, and decorates the top layout when topEnabled is set. onFirstLoad then asks the
 * presenter for the "family_activity" banners and the family list. The presenter calls back into
 * showBanners, setupTabs and the family-button methods. Pull-to-refresh is forwarded to the
 * fragment of the current tab, and needsRefresh makes onResume reload user info.
 */
package c.tm.family.list;

import tabpager.TabPagerAdapter;

import familylist.ListPagePresenter;
import familylist.ListPageView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.tm.family.R;
import c.tm.family.recommend.CytmFamilyRecommendFragment;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.dialog.FamilyCreateDialog;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import core.MineDynamicContract;

import banneradapter.BannerAdapter2;

import ui.TopLayoutDecorator;

import java.util.List;

public class CytmFamilyListPageFragment extends BaseFragment implements ListPageView {

    public ListPagePresenter presenter;
    public TabPagerAdapter pagerAdapter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public Banner banner;
    public boolean topEnabled = true; // 是否装饰顶部布局
    public ImageLoader pageState;
    public RelativeLayout topLayout;
    /**
     * While true, every onResume asks the presenter to refresh user info; a click on the family
     * button sets it.
     */
    public boolean needsRefresh = false;
    public boolean showBackButton = false;
    public String pageLevel = "1"; // 页面层级
    /**
     * Holds the tabs from setupTabs and stays null until they are built, which makes
     * onFragmentVisibleChange request the family list again.
     */
    public List<TabMenu> tabMenus;
    public FamilyCreateDialog createDialog;
    public ImageView backButton;
    public AnsenTextView myFamilyButton;

    /**
     * Neither flag goes through the argument Bundle; the no-argument constructor leaves both
     * false.
     */
    public CytmFamilyListPageFragment(boolean needsRefresh, boolean showBackButton) {
        this.needsRefresh = needsRefresh;
        this.showBackButton = showBackButton;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(myFamilyButton, clickListener);
        setViewClickListener(R.id.iv_family_search, clickListener);
        setViewClickListener(R.id.iv_title_back, clickListener);
    }

    @Override
    public void reloadFamilyList() {
        presenter.getFamilyRouter().showFamilyList();
    }

    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> banners, String action) {
        // Without a banner view in the layout nothing is shown, and a null or empty list hides the
        // banner.
        if(this.banner == null) {
            return;
        }
        if(banners == null || banners.size() < 1) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // The adapter, lifecycle observer and click listener are set up once, on the first
        // non-empty list; later calls only swap the data.
        if(banner.getAdapter() != null) {
            banner.setDatas(banners);
        }
        else {
            banner.setAdapter(new BannerAdapter2(banners))
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setOnBannerListener((data, position) -> onBannerClick(banners, data, position));

            // The circle indicator is added only if an activity is available at that moment.
            if(getCurrentActivity() != null) {
                banner.setIndicator(new CircleIndicator(getCurrentActivity()));
            }
        }

    }

    @Override
    public void setupTabs(FamilyListP bean) {
        // Tabs are built only once; later calls do nothing. A detached fragment has no usable
        // child FragmentManager, so it returns early, as does a response without tabs.
        if (bean == null || bean.getTabs() == null) {
            return;
        }
        if (pagerAdapter == null) {
            if (getActivity() == null) {
                return;
            }
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            pagerAdapter.setupWith(viewPager, tabLayout);
            if (bean != null && bean.getTabs() != null) {
                tabMenus = bean.getTabs();
                for (TabMenu tabMenu : bean.getTabs()) {
                    // An existing fragment for the tab is reused. Only a new one gets the page
                    // level, "1" by default, before it is wrapped around the TabMenu.
                    Fragment baseFragment = pagerAdapter.findFragment(tabMenu);
                    if (baseFragment == null) {
                        tabMenu.setPageLevel(pageLevel);
                        baseFragment = new CytmFamilyRecommendFragment(tabMenu);
                    }
                    tabMenu.setFragment(baseFragment);
                }
                // setTabs receives the list only after each TabMenu has its fragment attached.
                pagerAdapter.setTabs(tabMenus);
            }
        }
    }

    @Override
    public void refreshFamilyButton() {
        updateMyFamilyButton();
    }

    @Override
    public void onFamilyChanged(Family family) {
        updateMyFamilyButton();
    }

    /**
     * 根据用户状态刷新按钮显示
     */
    public final void updateMyFamilyButton() {
        // The button's selected state decides what a click does: selected opens the user's family,
        // and unselected creates one.
        User me = presenter.getUser();
        if (me == null || me.getFamily() == null) {
            setSelected(myFamilyButton, false);
            setText(myFamilyButton, "创建家族");
            // With no family, the presenter decides whether the button and the search icon are
            // hidden altogether.
            if(presenter.shouldHideFamilyEntry()) {
                setVisibility(myFamilyButton, View.GONE);
                setVisibility(R.id.iv_family_search, View.GONE);
            }
        } else {
            setSelected(myFamilyButton, true);
            setText(myFamilyButton, "我的家族");
        }
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new ListPagePresenter(this);
        }
        if (pageState == null) {
            // Created alongside the presenter on the first call.
            pageState = new ImageLoader(-1);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // backButton is assigned in onCreateContent, and only the showBackButton flag can make it
        // visible here.
        if(showBackButton) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_cytm_family_listpage);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled here, and onRefresh forwards it to the current tab.
        smartRefreshLayout.setEnableLoadMore(false);
        myFamilyButton = findViewById(R.id.tv_my_family);
        backButton = findViewById(R.id.iv_title_back);
        this.banner = findViewById(R.id.banner);
        topLayout = findViewById(R.id.rl_family_top);
        if (topLayout != null && topEnabled) {
            TopLayoutDecorator.getInstance()
                    .decorate(getCurrentActivity(), topLayout);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The banner and the family list are requested here, and the button is set from the
        // presenter's current user at once.
        presenter.loadBanner("family_activity");
        presenter.getFamilyList();
        updateMyFamilyButton();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // The family list is fetched again only while no tabs have been built. The banner is
            // reloaded each time the page becomes visible.
            if (tabMenus == null) {
                presenter.getFamilyList();
            }
            presenter.loadBanner("family_activity");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 刷新推荐列表
        if(pagerAdapter == null) {
            return;
        }
        // Only the fragment behind the currently selected tab is asked to reload; with no pager
        // yet, the method has already returned above.
        CytmFamilyRecommendFragment fragment = (CytmFamilyRecommendFragment) pagerAdapter.getFragmentAt(tabLayout.getCurrentTab());
        if (fragment != null) {
            fragment.requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMyFamilyButton();
        // Once a family-button click has set needsRefresh, every resume reloads user info.
        if (needsRefresh) {
            presenter.refreshUserInfo();
        }
    }

    @Override
    public void requestDataFinish() {
        // Extends the base behaviour by ending the refresh animation of this page's layout.
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public final void showCreateFamilyDialog() {
        // The dialog is built once, only when an activity exists, and reused on later clicks.
        // Confirming passes the entered text to presenter.searchFamily, and cancel does nothing.
        if (createDialog == null) {
            if (getCurrentActivity() == null) {
                return;
            }
            createDialog = new FamilyCreateDialog(getCurrentActivity(), new FamilyCreateDialog.FamilyCreateListener() {
                @Override
                public void onConfirm(String content) {
                    presenter.searchFamily(content);
                }

                @Override
                public void onCancel(String content) {

                }
            });
        }
        if(createDialog != null) {
            createDialog.show();
        }
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_my_family) {
                // Set before either action, so the next onResume reloads user info.
                needsRefresh = true;
                if (myFamilyButton.isSelected()) {
                    // 打开已有家族
                    User me = presenter.getUser();
                    if (me != null && me.getFamily() != null) {
                        presenter.getFamilyRouter().openFamily(me.getFamily());
                    }
                } else {
                    // 创建家族
                    presenter.createFamily();
                }
            } else if (i == R.id.iv_family_search) {
                // 家族搜索
                showCreateFamilyDialog();
            } else if (i == R.id.iv_title_back) {
                activity.finish();
            }
        }
    };

    private void onBannerClick(List<com.app.model.protocol.bean.Banner> banners, Object data, int position) {
        com.app.model.protocol.bean.Banner banner;
        // Takes the banner from the data argument, which follows the adapter's current list.
        banner = (com.app.model.protocol.bean.Banner) data;
        if (banner == null) {
            return;
        }
        // A banner with a redirect URL opens it through the app router; one without a URL does
        // nothing.
        if (!TextUtils.isEmpty(banner.getRedirect_url())) {
            presenter.getAppController().getRouter()
                    .openUrl(banner.getRedirect_url());
            return;
        }
    }

    /**
     * Android needs a public no-argument constructor to re-create the fragment; it leaves
     * needsRefresh and showBackButton false.
     */
    public CytmFamilyListPageFragment() {}
}

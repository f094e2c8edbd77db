/*
 * Runs the family list screen: a card for the user's own family, two banner sliders and a tab
 * pager of recommendation lists. getPresenter lazily creates the presenter and the image loader.
 * onAfterCreate hides the card and both sliders, then asks the presenter for the "family" and
 * "family_activity" banners and for the family. The presenter answers through showBanners,
 * showFamily, showTabs and hideFamilyRoot. onAfterCreate and setFamilyInfo use the presenter and
 * image loader without null checks, so getPresenter must run before them. Pull to refresh and
 * onResume reload through presenter.refresh, and requestDataFinish stops the refresh spinner.
 */
package c.tm.family.list;

import tabpager.TabPagerAdapter;

import familylist.ListPageAdapter;
import familylist.ListPageView;
import familylist.ListPagePresenter;
import familylist.MentionHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import c.tm.family.R;
import c.tm.family.recommend.CytmFamilyRecommendFragment;

import com.app.activity.BaseWidget;
import com.app.dialog.InputDialog;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.AutoSvgaImageView;
import com.app.views.LevelView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.kiwi.view.DrawTextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.List;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;
import core.MineDynamicContract;

public class CytmFamilyListPageWidget extends BaseWidget implements ListPageView {
    public ConstraintLayout familyRoot;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public SliderLayout familySlider, activitySlider;
    public ImageView avatarView;
    public LevelView levelView;
    public TextView nameText, descriptionText, personNumberText, activeScoreText;
    public TabPagerAdapter tabAdapter;
    public ListPagePresenter presenter;
    public ImageLoader imageLoader;
    public RecyclerView avatarList;
    public CytmFamilyRecommendFragment recommendFragment;
    public InputDialog inputDialog;
    /**
     * Raw page parameter from getParamStr; showTabs compares it with each tab's style to choose
     * the first page shown.
     */
    public String tabStyle;
    public AutoSvgaImageView tagSvgaView;

    public CytmFamilyListPageWidget(Context context) {
        super(context);
    }

    public CytmFamilyListPageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmFamilyListPageWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_family_list);
        // Read before any tabs exist, because showTabs compares against it on its single build.
        tabStyle = getParamStr();
        familyRoot = findViewById(R.id.cl_family_root);
        familySlider = findViewById(R.id.slider);
        activitySlider = findViewById(R.id.slider_activity);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        avatarView = findViewById(R.id.iv_family_avatar);
        levelView = findViewById(R.id.tv_family_level);
        nameText = findViewById(R.id.tv_family_name);
        descriptionText = findViewById(R.id.tv_family_announcement);
        personNumberText = findViewById(R.id.tv_person_number);
        activeScoreText = findViewById(R.id.tv_vitality_number);
        avatarList = findViewById(R.id.rv_family_avatar);
        DrawTextView detailText = findViewById(R.id.tv_family_detail);
        tagSvgaView = findViewById(R.id.svga_tag);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull down is enabled; the page has no load more, so the list below never asks for
        // further pages through this layout.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onDestroy() {
        // Each slider is released with mS4 and then nulled, so a second onDestroy call skips it.
        // The tab adapter is released but keeps its reference.
        if (familySlider != null) {
            familySlider.mS4();
            familySlider = null;
        }
        if (tabAdapter != null) {
            tabAdapter.release();
        }
        if (activitySlider != null) {
            activitySlider.mS4();
            activitySlider = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);
        setImageResource(R.id.iv_top_right, R.mipmap.icon_search);
        // The search icon and its tap area are hidden or shown together, so a hidden icon never
        // leaves an invisible tap target behind.
        if (presenter.shouldHideFamilyEntry()) {
            setVisibility(R.id.iv_top_right, View.GONE);
            setVisibility(R.id.view_top_right, View.GONE);
        } else {
            setVisibility(R.id.iv_top_right, View.VISIBLE);
            setVisibility(R.id.view_top_right, View.VISIBLE);
        }
        setText(R.id.txt_top_center, "家族");
        // Card and sliders start hidden; they only appear once showFamily or showBanners gets data
        // for them.
        setVisibility(familyRoot, GONE);
        setVisibility(familySlider, GONE);
        setVisibility(activitySlider, GONE);
        // The two keys must match the strings getSliderLayout checks, or the banners land in the
        // activity slider.
        presenter.loadBanner("family");
        presenter.loadBanner("family_activity");
        presenter.loadFamily();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        setViewOnClick(R.id.cl_family_root, clickListener);
        // The widget itself is the refresh listener, so pull down goes to onRefresh.
        smartRefreshLayout.setOnRefreshListener(this);
    }


    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            int id = view.getId();
            if (id == R.id.view_top_left) {
                finish();
            } else if (id == R.id.view_top_right) {
                showSearchDialog();
            } else if (id == R.id.cl_family_root) {
                // A tap on the card does nothing until the presenter holds a family id, for
                // example while the family is still loading.
                if (presenter.getFamilyId() != null)
                    presenter.getRouter().openFamilyDetail(presenter.getFamilyId());
            }
        }
    };

    /**
     * The dialog is built on first use and kept, so later opens reuse it and keep its listener.
     * Confirming sends the typed text to presenter.searchFamily, and cancelling does nothing.
     */
    public final void showSearchDialog() {
        if (inputDialog == null) {
            inputDialog = new InputDialog(getContext(), new InputDialog.Listener() {
                @Override
                public void onConfirm(String s) {
                    presenter.searchFamily(s);
                }

                @Override
                public void onCancel(String item) {

                }
            });
        }
        inputDialog.show();
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new ListPagePresenter(this);
        }
        if (imageLoader == null) {
            // Passed -1 as its only argument; it is kept in a field for the avatar and tag images
            // that setFamilyInfo loads.
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }


    @Override
    public void showTabs(FamilyListP familyListP) {
        // Tabs are built only once, and only while an activity is attached; every later call
        // returns without changes. A response without tabs leaves the adapter unbuilt.
        if (familyListP == null || familyListP.getTabs() == null) {
            return;
        }
        if (tabAdapter == null && mActivity != null) {
            tabAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
            tabAdapter.setup(viewPager, tabLayout);
            List<TabMenu> tabMenus = familyListP.getTabs();
            for (TabMenu tabMenu : familyListP.getTabs()) {
                // A fragment the adapter already holds for this menu is reused, and a new
                // recommend fragment is made only when none is found, so every tab page is a
                // CytmFamilyRecommendFragment.
                Fragment fragment = tabAdapter.findFragment(tabMenu);
                if (fragment == null) {
                    fragment = new CytmFamilyRecommendFragment(tabMenu);
                }
                tabMenu.setFragment(fragment);
            }
            tabAdapter.setTabs(tabMenus);
            // The first tab whose style equals tabStyle is selected. If none match, including a
            // null tabStyle against non-null styles, the pager keeps its default page.
            for (int i = 0; i < familyListP.getTabs().size(); i++) {
                if (TextUtils.equals(familyListP.getTabs().get(i).getStyle(), tabStyle)) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    // Opens the banner's url when a slide is tapped
    public BaseSliderView.OnSliderClickListener bannerClickListener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            // DD6 gives the url stored on the slide with jS12 in showBanners; an empty url makes
            // the tap do nothing.
            String url = slider.DD6();
            if (!TextUtils.isEmpty(url)) {
                presenter.getNavigator().openUrl(url);
            }
        }
    };

    @Override
    public void showFamily(Family family) {
        if (family == null) {
            hideFamilyRoot();
            return;
        }
        // Showing the card also hides the family banner slider, so a user who has a family sees
        // the card in place of that slider.
        setVisibility(familySlider, GONE);
        setVisibility(familyRoot, View.VISIBLE);
        setFamilyInfo(family);
    }

    @Override
    public void showBanners(List<Banner> list, String from) {
        // from picks the slider. "family" goes to familySlider; every other value, null included,
        // goes to activitySlider.
        SliderLayout res = getSliderLayout(from);
        if (res == null) {
            return;
        }
        // Old slides are cleared first, so each call replaces the banners rather than adding to
        // them.
        res.removeAllSliders();
        if (list != null && list.size() > 0) {
            res.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // For example, three banners give three slides, each holding its image, index and
                // redirect url, all sharing bannerClickListener.
                BaseSliderView slider = new DiscoverySliderView(getActivity());
                slider.image(list.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                slider.setOnSliderClickListener(bannerClickListener);
                slider.kc11(i);
                slider.jS12(list.get(i).getRedirect_url());
                res.addSlider(slider);
            }
        } else {
            // A null or empty list hides the slider completely.
            res.setVisibility(View.GONE);
        }
        // With exactly one banner, auto cycling stops and the page indicator is hidden, since
        // there is nothing to cycle to.
        if (list != null && list.size() == 1) {
            res.stopAutoCycle();
            res.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    public SliderLayout getSliderLayout(String from) {
        if ("family".equals(from)) {
            return familySlider;
        } else {
            return activitySlider;
        }
    }

    @Override
    public void hideFamilyRoot() {
        setVisibility(familyRoot, GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    private void setFamilyInfo(Family family) {
        setText(nameText, family.getName());
        setText(descriptionText, family.getDescriptions());
        setText(activeScoreText, family.getActive_score_text());
        setText(personNumberText, String.valueOf(family.getUser_num()));
        imageLoader.displayWithPlaceholder(family.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
        levelView.setLevel(family.getLevel_info());
        TagInfo tagInfo = family.getTag();
        // The tag view is hidden first and shown again only when a tag exists, so a family without
        // a tag never shows an earlier family's tag.
        setVisibility(R.id.svga_tag, View.GONE);
        if (tagInfo != null) {
            // SVGA tags are played by the view itself, and any other tag url is loaded as a still
            // image by the image loader.
            if (tagInfo.isSvga()) {
                tagSvgaView.loadSvgaUrl(tagInfo.getTag_url());
            } else {
                imageLoader.display(tagInfo.getTag_url(), tagSvgaView);
            }
            setVisibility(R.id.svga_tag, View.VISIBLE);
        }
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        avatarList.setLayoutManager(lm);
        // A new layout manager and adapter are made on every call. The adapter takes the presenter
        // as its data source for the avatar row.
        ListPageAdapter listPageAdapter = new ListPageAdapter(presenter);
        avatarList.setAdapter(listPageAdapter);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A pull to refresh before the tabs exist only reloads the presenter's data.
        if (tabAdapter == null) {
            presenter.refresh();
            smartRefreshLayout.finishRefresh();
            return;
        }
        // The current tab index maps to the adapter's fragment at that position. After the cast,
        // only that visible list reloads, and the spinner stops later through requestDataFinish.
        presenter.refresh();
        recommendFragment = (CytmFamilyRecommendFragment) tabAdapter.getFragmentAt(tabLayout.getCurrentTab());
        if (recommendFragment != null)
            recommendFragment.requestData();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Null check in case this callback arrives when the refresh layout is missing.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onMention() {
        MentionHelper.handle(this);
    }

}

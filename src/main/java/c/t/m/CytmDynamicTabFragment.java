package c.t.m;

import pager.TabPagerAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.ChatBubbleUtil;

import c.t.m.dynamiclist.CytmDynamicFragment;
import c.t.m.dynamiclist.R;

import app.api.ServiceProvider;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.MLog;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.bravatro.kiwi.view.AppBarStateListener;
import com.bravatro.kiwi.view.AutoPollRecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import dynamic.DynamicPresenter;
import dynamic.DynamicTabView;

import executor.ExecutorHolder;

import titlebar.TitleBarHelper;

import listener.BaseClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.app.presenter.ImageLoader;
import mvp.MineDynamicContract;

import adapter.LoveStoryAdapter;
import adapter.TopicAdapter;

import java.util.List;

/**
 * Tab page that hosts a pager of CytmDynamicFragment tabs above a love story strip and a topic
 * strip. It reacts to EventBus Integer codes 16, 17 and 28 and to CustomBus codes 31 and 32.
 */
public class CytmDynamicTabFragment extends BaseFragment implements DynamicTabView {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter fragmentAdapter;
    public DynamicPresenter presenter;
    public CytmDynamicFragment followFragment;
    public CytmDynamicFragment allFragment;
    public AppBarLayout appBarLayout;
    public View unreadLayout;
    public AnsenTextView unreadCountView;
    public View bgView;
    public List<TabMenu> tabMenus;
    /**
     * -1 means no follow tab is known. setupTabs sets it to 1 for the fallback tabs, and
     * reInitFragments sets it to the index whose url is "/api/feeds/follow".
     */
    public int followTabIndex = -1;
    public AutoPollRecyclerView loveStoryRecycler;
    public LoveStoryAdapter loveStoryAdapter;
    public ImageView titleImage;
    /**
     * Makes a null tab response add the two fallback tabs only once; a second null response would
     * otherwise append them again.
     */
    public boolean defaultTabsLoaded = false;
    public boolean tabsDestroyed = false;

    public RecyclerView topicsRecycler;
    public TopicAdapter topicAdapter;
    /**
     * Set by onRefresh and cleared by onFinishRefresh, so the list scrolls back once per refresh.
     */
    public boolean shouldScrollTop = true;
    
    public RelativeLayout titleLayout;
    public ImageLoader imageLoader;

    public final BaseClickListener clickListener = new BaseClickListener() {

        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.iv_create_dynamic) {
                presenter.getActions().startCreateDynamic();
            } else if (v.getId() == R.id.rl_dynamic_unread) {
                // Code 17 also reaches this fragment's own handler, which hides the unread count
                // before the unread list opens.
                EventBus.getDefault().post(17);
                presenter.getActions().openDynamicNotify();
            } else if(v.getId() == R.id.tv_more) {
                // An empty client url makes the "more" click do nothing.
                if(!TextUtils.isEmpty(presenter.getLoveStory().getClient_url())) {
                    presenter.openUrl(presenter.getLoveStory().getClient_url());
                }
            }
        }
    };

    /**
     * Other methods use presenter and imageLoader without null checks, so this must run before
     * them.
     */
    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            this.presenter = new DynamicPresenter(this);
        }
        if(imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return presenter;
    }
    

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The count is shown only when it is positive. Nothing here hides the badge, so the
        // layout's initial visibility stays otherwise.
        Integer count = (Integer) presenter.getStorage().getValue("show_dynamic_notice_count", false);
        if (count != null && count > 0) {
            unreadCountView.setText(count.toString());
            unreadCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tab_dynamic_cytm);
        setShowAd(false);
        super.onCreateContent(savedInstanceState);
        tabsDestroyed = false;
        EventBus.getDefault().register(this);
        bgView = findViewById(R.id.view_bg);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);

        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_main_dynamic_top);
        viewPager = (ViewPager) findViewById(R.id.vp_container_main_dynamic);

        unreadLayout = findViewById(R.id.rl_dynamic_unread);
        unreadCountView = (AnsenTextView) findViewById(R.id.tv_dynamic_unread_count);

        fragmentAdapter = new TabPagerAdapter(getChildFragmentManager());

        // ViewPager keeps up to 4 pages on each side of the current one alive, so tab fragments
        // keep their state while switching.
        viewPager.setOffscreenPageLimit(4);
        fragmentAdapter.bind(viewPager, tabLayout);

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        setNeedStatistical(false);
        TitleBarHelper.getInstance().fitTitleBar(getActivity(),titleLayout);
        // Both init methods pass presenter to their adapters, so it must already exist here.
        initLoveStory();
        initTopics();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabsDestroyed = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 16 re-reads the unread count from storage, 17 hides the badge, and 28 jumps to the follow
     * tab or reloads it. INVISIBLE keeps the badge's layout space.
     */
    @Subscribe
    public void onEventMainThread(Integer what) {
        if (what == 16) {
            Integer count = (Integer) presenter.getStorage().getValue("show_dynamic_notice_count", false);
            if (count == null || count <= 0) {
                unreadCountView.setVisibility(View.GONE);
            } else {
                unreadCountView.setText(count.toString());
                unreadCountView.setVisibility(View.VISIBLE);
            }
        } else if (what == 17) {
            unreadCountView.setVisibility(View.INVISIBLE);
        } else if (what == 28) {
            // Point to the follow tab, or reload it when it is already shown
            int currentTab = tabLayout.getCurrentTab();
            // A jump needs a known follow tab that is not the current tab, and tabMenus must still
            // hold that index with the follow url.
            if (currentTab != followTabIndex && followTabIndex != -1) {
                int size = tabMenus.size();
                if (size > followTabIndex) {
                    TabMenu tabMenu = tabMenus.get(followTabIndex);
                    if ("/api/feeds/follow".equals(tabMenu.getUrl())) {
                        scheduleScrollToTab(followTabIndex);
                        return;
                    }
                }
            }
            // Reload happens only when the follow tab is already showing and its fragment is
            // attached.
            if (currentTab == followTabIndex && "/api/feeds/follow".equals(tabMenus.get(followTabIndex).getUrl())) {
                TabMenu tabMenu = tabMenus.get(followTabIndex);
                if (tabMenu != null && tabMenu.getFragment() != null) {
                    Fragment fragment = tabMenu.getFragment();
                    if (fragment instanceof CytmDynamicFragment) {
                        CytmDynamicFragment fragment1 = (CytmDynamicFragment) fragment;
                        if (fragment1.isAdded())
                            fragment1.loadTabData();
                    }
                }

            }
        }
    }

    /**
     * The posted runnable runs on the UI thread after the current pass, so tabs just added by
     * notifyTabsChanged or updateTabs are counted.
     */
    public final void scheduleScrollToTab(int index) {
        tabLayout.post(() -> scrollToTab(index));
    }

    private void scrollToTab(int index) {
        // Accepts indexes up to tabCount - 1; with 3 tabs, 0..2 pass. Otherwise it only logs.
        if (tabLayout.getTabCount() - 1 >= index) {
            tabLayout.showMsg(index, 0);
            tabLayout.setMsgMargin(index, -5, 0);
            tabLayout.fM16(index, 8);
        } else {
            MLog.e("tablog", "数组下标越界，slidingTabLayout.getTabCount()<position");
        }
    }

    public final void selectTab(int index) {
        if (tabLayout.getTabCount() - 1 >= index) {
            tabLayout.hideMsg(index);
            tabLayout.fM16(index, 8);
        } else {
            MLog.e("tablog", "数组下标越界，slidingTabLayout.getTabCount()<position");
        }
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(R.id.iv_create_dynamic, clickListener);
        setViewClickListener(unreadLayout, clickListener);
        setViewClickListener(R.id.tv_more, clickListener);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The background is opaque only when the bar is fully collapsed; it is transparent when
        // expanded and in between.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    bgView.setAlpha(0);
                } else if (state == State.COLLAPSED) {
                    bgView.setAlpha(1);
                } else {
                    bgView.setAlpha(0);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                MLog.i("pagerlog", "onPageSelected " + position);
                // The "is_in_follow_dynamic" flag in storage tracks whether the follow tab is the
                // visible page. Entering the follow tab also clears the follow notice flag and
                // posts 29.
                if (position == followTabIndex) {
                    selectTab(position);
                    presenter.getStorage().putValue("show_follow_dynamic_notice", false);
                    EventBus.getDefault().post(29);
                    presenter.getStorage().putValue("is_in_follow_dynamic", true);
                } else {
                    presenter.getStorage().putValue("is_in_follow_dynamic", false);
                }
            }
        });
    }

    @Override
    public void customBus(Object object) {
        if (object instanceof CustomBus) {
            CustomBus bus = (CustomBus) object;
            if (bus.getWhat() == 31)
                ChatBubbleUtil.slideIn(unreadLayout, true);
            if (bus.getWhat() == 32) {
                ChatBubbleUtil.slideIn(unreadLayout, false);
            }
            // Every CustomBus is forwarded to the hosting activity while the fragment is attached,
            // including codes 31 and 32.
            if (getActivity() != null)
                ((BaseActivity) getActivity()).customBus(bus);
        }
    }

    @Override
    public void onDynamicListLoaded(DynamicListP dynamicListP) {
        // A non-null response is cached under "dynamictab" before the tabs are built.
        if (dynamicListP != null) {
            ServiceProvider.getAppConfigService().putValue("dynamictab", dynamicListP);
            setupTabs(dynamicListP.getTabs());
        } else if (!defaultTabsLoaded) {
            setupTabs(null);
            defaultTabsLoaded = true;
        }
    }

    /**
     * A non-empty list goes through reInitFragments. A null or empty list builds "all" at 0 and
     * "follow" at 1 and leaves tabMenus null, which onRefresh uses to tell the two modes apart.
     */
    public final void setupTabs(List<TabMenu> tabs) {
        if (tabs != null && tabs.size() > 0) {
            reInitFragments(tabs);
        } else {
            // No tabs from the server: fall back to "all" and "follow"
            allFragment = CytmDynamicFragment.newInstance("/api/feeds");
            fragmentAdapter.addFragment(allFragment, "全部");
            followFragment = CytmDynamicFragment.newInstance("/api/feeds/follow");
            fragmentAdapter.addFragment(followFragment, "关注");
            followTabIndex = 1;
            fragmentAdapter.notifyTabsChanged();
            // A pending follow notice moves the pager to the follow tab once the tabs exist.
            Boolean shouldShow = (Boolean) presenter.getStorage().getValue("show_follow_dynamic_notice", false);
            if (shouldShow != null && shouldShow)
                scheduleScrollToTab(followTabIndex);
        }
    }

    @Override
    public void reInitFragments(List<TabMenu> items) {
        if (tabsDestroyed) {
            return;
        }
        if (!isAdded()) {
            // Retry once the fragment is attached
            ExecutorHolder.getInstance().getExecutor().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    reInitFragments(items);
                }
            }, 100);
            return;
        }
        // Null or empty items keep the current tabs.
        if (items == null || fragmentAdapter == null || items.size() == 0) {
            return;
        }
        this.tabMenus = items;
        for (int i = 0; i < items.size(); i++) {
            TabMenu item = items.get(i);
            // Reuses the adapter's existing fragment for this item so its loaded state survives;
            // only unknown items get a new fragment.
            Fragment fragment = fragmentAdapter.findFragment(item);
            if (fragment == null)
                fragment = new CytmDynamicFragment(item, this, item.getTitle());
            // The last follow-url item wins. followTabIndex is not reset, so a list without a
            // follow tab keeps the earlier value.
            if ("/api/feeds/follow".equals(item.getUrl())) {
                followTabIndex = i;
            }
            item.setFragment(fragment);

        }
        fragmentAdapter.updateTabs(items);
        Boolean shouldShow = (Boolean) presenter.getStorage().getValue("show_follow_dynamic_notice", false);
        if (shouldShow != null && shouldShow) {
            scheduleScrollToTab(followTabIndex);
        }
    }

    @Override
    public int getCurrentFragmentIndex() {
        // Returns 0 before the view exists.
        if (tabLayout != null)
            return tabLayout.getCurrentTab();
        return 0;
    }

    @Override
    public void onFirstLoad() {
        className = "DynamicTabFragment";
        super.onFirstLoad();
        presenter.loadDynamicTabs();
        presenter.loadTopics();
        presenter.loadLoveStory();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (fragmentAdapter != null) {
            // Visibility is forwarded only to attached BaseFragment children; the love story
            // polling follows it too.
            for (Fragment fragment : fragmentAdapter.getFragments()) {
                if (fragment instanceof BaseFragment && fragment.isAdded()) {
                    ((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
                }
            }
        }
        if (isVisible) {
            loveStoryRecycler.startPolling();
        } else {
            loveStoryRecycler.stopPolling();
        }
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        // Only the first finish after a refresh scrolls. post defers the call until the refresh
        // layout has handled the finish.
        if (smartRefreshLayout != null && shouldScrollTop) {
            shouldScrollTop = false;
            smartRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    smartRefreshLayout.wV25(0);
                }
            });
        }
    }

    public void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        shouldScrollTop = true;
        // With the fallback tabs, tab 0 is "all" and any other tab is "follow".
        if (tabMenus == null) {
            if (tabLayout.getCurrentTab() == 0 && allFragment != null) {
                if (allFragment.isAdded())
                    allFragment.loadTabData();
            } else if (followFragment != null && followFragment.isAdded()) {
                followFragment.loadTabData();
            }
        } else {
            int count = tabLayout.getCurrentTab();
            // Both branches reload the current tab's fragment. Any exception, such as an index
            // outside tabMenus or a null fragment, leaves the refresh doing nothing.
            try {
                TabMenu menu = tabMenus.get(count);
                if ("/api/feeds".equals(menu.getUrl())) {
                    CytmDynamicFragment fragment = (CytmDynamicFragment) menu.getFragment();
                    if (fragment.isAdded())
                        fragment.loadTabData();
                } else {
                    CytmDynamicFragment fragment = (CytmDynamicFragment) menu.getFragment();
                    if (fragment.isAdded())
                        fragment.loadTabData();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void updateLoveStory() {
        // No stories hides the strip. Polling starts only above 3 stories, so 4 scroll and 3 stay
        // still. The header needs imageLoader from getPresenter.
        if(presenter.getLoveStoryCount() == 0){
            setVisibility(R.id.ll_love_story_container,View.GONE);
        }else {
            setVisibility(R.id.ll_love_story_container,View.VISIBLE);
            if(loveStoryAdapter!=null){
                loveStoryAdapter.notifyDataSetChanged();
                if(presenter.getLoveStoryCount()>3){
                    loveStoryRecycler.startPolling();
                }else {
                    loveStoryRecycler.stopPolling();
                }
            }
            LoveStoryListP loveStoryListP = presenter.getLoveStory();
            setText(R.id.tv_title,loveStoryListP.getTitle());
            imageLoader.display(loveStoryListP.getIcon(),titleImage);
        }
    }

    public final void initLoveStory() {
        titleImage = (ImageView) findViewById(R.id.iv_title);
        loveStoryRecycler = (AutoPollRecyclerView) findViewById(R.id.auto_recyclerview);
        loveStoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        loveStoryAdapter = new LoveStoryAdapter(presenter);
        loveStoryRecycler.setAdapter(loveStoryAdapter);
    }

    public final void initTopics() {
        topicAdapter = new TopicAdapter(presenter);
        topicsRecycler = (RecyclerView) findViewById(R.id.topics_recyclerview);
        topicsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        topicsRecycler.setAdapter(topicAdapter);

        setViewClickListener(findViewById(R.id.tv_topics_more), new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.getActions().openPritaDexList();
            }
        });

    }

    @Override
    public void setTopicsHidden(boolean hide) {
        // Showing also refreshes the adapter from the presenter's current topics.
        if (hide) {
            setVisibility(R.id.ll_topic_container, View.GONE);
        } else {
            setVisibility(R.id.ll_topic_container, View.VISIBLE);
            if(topicAdapter!=null){
                topicAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Lists active users in a refreshable list whose paging is run by ActiveUsersPresenter. Four
 * tappable labels set a gender (1 man, 2 woman) and a region (empty for all, else my home
 * province). Every change goes through filter, which marks the labels, passes the pair to the
 * presenter and refreshes. The starting gender comes from the app config once the widget is
 * created. requestDataFinish closes the refresh layout according to the user list's last-page
 * flag.
 */
package yuwa.tm.groupchat.activeusers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activeusers.ActiveUsersAdapter;
import app.activeusers.ActiveUsersPresenter;
import app.activeusers.ActiveUsersView;
import app.api.ServiceProvider;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import yuwa.tm.groupchat.R;

/**
 * The active users (CytActiveUsersActivity): men or women (the config value ACTIVE_USERS picks
 * the first, MAN or WOMEN), in the whole country or in my province; pull down to refresh, up for
 * more.
 */
public class CytmActiveUsersWidget extends BaseWidget implements ActiveUsersView {
    public ActiveUsersPresenter presenter;
    public RecyclerView recyclerView;
    public ActiveUsersAdapter adapter;
    /**
     * Stays 0 until a gender label is tapped or the config names one; filter keeps it in step with
     * the labels.
     */
    public int gender;
    /**
     * Empty means the whole country; otherwise it holds a province name.
     */
    public String region = "";

    public CytmActiveUsersWidget(Context context) {
        super(context);
    }

    public CytmActiveUsersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmActiveUsersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ActiveUsersPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cytm_active_users);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActiveUsersAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void addViewAction() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
        // Each label changes one half of the filter and keeps the other; e.g. tapping woman while
        // my province is selected loads women in that province.
        setViewOnClick(R.id.tv_man, v -> filter(1, region));
        setViewOnClick(R.id.tv_woman, v -> filter(2, region));
        setViewOnClick(R.id.tv_all_region, v -> filter(gender, ""));
        setViewOnClick(R.id.tv_my_province, v -> {
            User me = RuntimeData.getInstance().getUser();
            // With no logged-in user the region is empty, so the all-regions label ends up
            // selected instead.
            filter(gender, me == null ? "" : me.getHome_province_name());
        });
    }

    @Override
    public void onAfterCreate() {
        Object sex = ServiceProvider.getAppConfigService().getValue("ACTIVE_USERS", false);
        // Any other config value, or none, starts with gender 0 and all regions.
        filter("MAN".equals(sex) ? 1 : "WOMEN".equals(sex) ? 2 : 0, "");
    }

    /**
     * Shows the chosen filter and loads its first page (none while no gender is chosen).
     */
    public void filter(int gender, String region) {
        this.gender = gender;
        this.region = region;
        setSelected(R.id.tv_man, gender == 1);
        setSelected(R.id.tv_woman, gender == 2);
        // Exactly one region label is selected at a time: the empty string selects all regions,
        // any other value my province.
        setSelected(R.id.tv_all_region, region.isEmpty());
        setSelected(R.id.tv_my_province, !region.isEmpty());
        presenter.setFilter(gender, region);
        presenter.refresh();
    }

    @Override
    public void setEmptyState(boolean is) {
        setVisibility(R.id.tv_empty, is);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The refresh is closed on every finished request, whether it came from pull-down or
        // load-more.
        smartRefreshLayout.finishRefresh();
        // On the last page load-more is finished with no more data; otherwise the layout's pm19 is
        // called.
        if (presenter.getUserList().isLastPaged()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.pm19();
        }
    }
}

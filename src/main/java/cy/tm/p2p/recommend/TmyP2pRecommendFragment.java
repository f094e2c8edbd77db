/*
 * Shows a two-column grid of users supplied by a MineDynamicPresenter, loaded page by page through
 * the refresh layout's load-more. On first load it either applies a cached user list from the app
 * config, which happens only for a selected tab, or fetches the first page from the network.
 * Tapping a user opens that user's click URL. For dialog URLs it first saves a snapshot of the
 * list, its paging and its API URL under this class's simple name, and onResume later applies that
 * snapshot once and deletes it. Each data change updates the empty view, paging state and adapter,
 * then calls the guide listener.
 */
package cy.tm.p2p.recommend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.views.WGridLayoutManager;

import app.api.ServiceProvider;

import cy.tm.p2p.R;
import cy.tm.p2p.p2pvideo.TmyP2pVideoWidget;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import dynamic.MineDynamicAdapter;
import dynamic.MineDynamicPresenter;
import dynamic.MineDynamicView;

import com.app.presenter.BasePresenter;

/**
 * 推荐列表
 */
public class TmyP2pRecommendFragment extends ScrollListenerFragment implements MineDynamicView {

	public RecyclerView recyclerView;
	public MineDynamicAdapter adapter;
	public MineDynamicPresenter presenter;

	// 筛选标签
	public TabMenu tabMenu;

	/**
	 * Filled in onCreateContent from the host fragment only when that host is a BaseFragment, and
	 * told to end its refresh whenever a request finishes.
	 */
	public BaseFragment parentFragment;
	public TmyP2pVideoWidget.GuideListener listener;// 视频引导回调

	public TmyP2pRecommendFragment() {
	}

	/**
	 * The tab's URL becomes the presenter's request URL and the API URL stored with any saved
	 * list.
	 */
	@SuppressLint("ValidFragment")
	public TmyP2pRecommendFragment(TabMenu tabMenu2) {
		super();
		this.tabMenu = tabMenu2;
	}

	@Override
	public void onItemClick(int position) {
		final User user = presenter.getUserAt(position);
		if (user == null) {
			return;
		}
		if (TextUtils.isEmpty(user.getClick_url())) {
			return;
		}
		// The snapshot copies the current users into a new list, so the saved list does not grow
		// or shrink when the presenter's list changes later.
		if (user.getClick_url().startsWith("app://users/dialog")) {
			UserListP userListP = new UserListP();
			userListP.setCurrent_page(presenter.getUserListP().getCurrent_page());
			userListP.setTotal_page(presenter.getUserListP().getTotal_page());
			List<User> temp = new ArrayList<User>();
			temp.addAll(presenter.getUsers());
			userListP.setUsers(temp);
			// With no tab menu, the saved list falls back to the fixed video-category search URL.
			if (tabMenu == null) {
				userListP.setApiUrl("/api/user_search/video_category/1");
			} else {
				userListP.setApiUrl(tabMenu.getUrl());
			}
			userListP.setSelectIndex(position);
			// The key is this class's simple name, which is the same key restoreUserList checks,
			// reads and removes.
			presenter.getAppController().saveUserList(this.getClass().getSimpleName(), userListP);
			presenter.getPreferences().putString("user_list_key", this.getClass().getSimpleName());
		}
		// The URL is opened whether or not a snapshot was saved.
		presenter.getRouter().openUrl(user.getClick_url());
	}

	public void loadFirstPage() {
		MLog.i("rowan", "P2pRecommendFragment getFirst");
		showProgress();
		presenter.getFirstPage();
	}

	public void setListener(TmyP2pVideoWidget.GuideListener listener) {
		this.listener = listener;
	}

	// 恢复保存的用户列表
	public final void restoreUserList() {
		// The list is applied once and then removed, so later resumes do not apply it again.
		if (presenter.getAppController().hasUserList(this.getClass().getSimpleName())) {
			UserListP userListP = presenter.getAppController().getUserList(this.getClass().getSimpleName());
			if (userListP != null) {
				presenter.applyUserList(userListP);
				presenter.getAppController().removeUserList(this.getClass().getSimpleName());
			}
		}
	}

	@Override
	public void addViewAction() {
		super.addViewAction();
		recyclerView.addOnScrollListener(onScrollListener);
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			presenter = new MineDynamicPresenter(this);
		}
		return presenter;
	}

	@Override
	public void onDataChanged(boolean isSuccess) {
		// 显示空数据提示
		setVisibility(R.id.tv_empty, isSuccess);
		requestDataFinish(presenter.getUserListP().isLastPaged());
		refreshAdapter();

		// Runs after every data change, whether or not it succeeded.
		if (null != listener) {
			listener.onGuideNeeded();
		}
	}

	@Override
	public void onCreateContent(Bundle savedInstanceState) {
		if (parentFragment == null) {
			if (getParentFragment() instanceof BaseFragment) {
				parentFragment = (BaseFragment) getParentFragment();
			}
		}
		setContentView(R.layout.fragment_cytmp2p_recommend);
		super.onCreateContent(savedInstanceState);
		setShowAd(false);
		// Pull-to-refresh is disabled, so the layout only triggers onLoadMore.
		smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
		smartRefreshLayout.setEnableRefresh(false);
		recyclerView = rootView.findViewById(R.id.recyclerview);
		recyclerView.setItemAnimator(null);
		recyclerView.setLayoutManager(new WGridLayoutManager(getActivity(), 2));
		// The adapter reads data through the presenter, so the presenter field must already be set
		// when this runs.
		adapter = new MineDynamicAdapter(presenter);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onFirstLoad() {
		// Set before super.onFirstLoad so the base class sees this name.
		className = "P2pRecommendFragment";
		super.onFirstLoad();
		UserListP userListP = null;
		if (tabMenu != null) {
			presenter.setUrl(tabMenu.getUrl());
			// Only a selected tab tries the cached value. When the cache gives null, or there is
			// no tab, the first page is loaded instead.
			if (tabMenu.isIs_select()) {
				userListP = (UserListP) ServiceProvider.getAppConfigService().getValue(
						"yuanfen",
						true);
			}
		}
		if (userListP != null) {
			MLog.e("recommend", "userListP ");
			presenter.applyUserList(userListP);
		} else {
			MLog.e("recommend", "onFirstLoad");
			MLog.i("rowan", "P2pRecommendFragment onFirstLoad");
			loadFirstPage();
		}
	}

	@Override
	public void onFragmentVisibleChange(boolean isVisible) {
		super.onFragmentVisibleChange(isVisible);

		// The list is reloaded only when the presenter asks for it and the fragment has just
		// become visible. A non-empty list is scrolled to the top first so the new first page
		// shows from its start.
		if (presenter != null && presenter.needRefresh()) {
			if (isVisible) {
				if (recyclerView != null && adapter != null && presenter.getUsers().size() > 0) {
					recyclerView.scrollToPosition(0);
				}
				MLog.i("rowan", "P2pRecommendFragment onFragmentVisibleChange");
				presenter.getFirstPage();
			}
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		presenter.getNextPage();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume checks for a list saved by onItemClick and applies it.
		restoreUserList();
	}


	@Override
	public void requestDataFinish() {
		super.requestDataFinish();

		if (parentFragment != null) {
			parentFragment.onFinishRefresh();
		}
	}

	public final void refreshAdapter() {
		if (adapter != null && recyclerView != null) {
			adapter.notifyDataSetChanged();
		}
	}


}

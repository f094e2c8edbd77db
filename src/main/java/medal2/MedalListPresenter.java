/*
 * Loads one user's medals page by page, plus a single medal's detail, and hands the results to a
 * MedalView. loadMedals starts over by clearing the paging object's medals. medalListCallback then
 * resets the local list, swaps in the response as the new page and appends its medals.
 * loadNextPage repeats the request with that page until it reports the last one. setUserId must
 * come first, since every request sends userId.
 */
package medal2;

import android.os.Handler;

import app.api.ServerApi;
import app.api.ServiceLocator;
import mvp.BaseView;
import presenter.BasePresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.MedalsListP;
import com.app.model.protocol.bean.Medals;
import com.app.util.MLog;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章列表、勋章展示（勋章墙）、勋章详情
 */
@Deprecated
public class MedalListPresenter extends BasePresenter {
	
	public ServerApi model;
	public MedalView view;
	
	public MedalListPresenter(MedalView view) {
		this.view = view;
		this.model = ServiceLocator.roomApi();
		this.medals = new ArrayList<>();
		this.page = new MedalsListP();
	}
	
	// 勋章列表
	public List<Medals> medals;
	
	/** 当前查看的用户id */
	public int userId;
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public MedalsListP page;
	
	/** 加载成就列表 */
	public void loadMedals() {
		// A null medal list on the page marks a fresh load, which makes the callback clear earlier
		// results.
		page.setMedals(null);
		view.showProgress();
		MLog.d("userId：" + userId);
		model.fetchUserMedals(String.valueOf(userId), page, medalListCallback);
	}
	
	public List<Medals> getMedals2() {
		return medals;
	}
	
	public Medals getMedal(int position) {
		if (medals != null && medals.size() > 0) {
			// Only an empty list returns null; an index past the end still throws.
			Medals medal = medals.get(position);
			return medal;
		}
		return null;
	}
	
	public MedalsListP getCurrentPage() {
		return page;
	}
	
	/** 加载勋章详情 */
	public void loadMedalDetail(int medalId) {
		view.showProgress(R.string.loading, false, true);
		model.fetchMedals(String.valueOf(userId), String.valueOf(medalId),
				new RequestDataCallback<Medals>(false, true, this) {
					@Override
					public void dataCallback(Medals medal) {
						view.requestDataFinish();
						if (MedalListPresenter.this.checkCallbackData(medal, true)) {
							if (medal.isSuccess()) {
								// The fetched medal gets the viewed user's id before it is shown.
								medal.setUserid(userId);
								view.showMedalDetail(medal);
							} else {
								view.showToast(medal.getError_reason());
							}
						}
					}
				});
		
	}
	
	/** 上拉加载更多 */
	public void loadNextPage() {
		if (page.isLastPaged()) {
			// No request is made on the last page, but the short delay still ends the view's
			// loading state.
			finishRefreshDelayed();
		} else {
			model.fetchUserMedals(String.valueOf(userId), page, medalListCallback);
		}
	}
	
	public RequestDataCallback<MedalsListP> medalListCallback = new RequestDataCallback<MedalsListP>(false, true, this) {
		@Override
		public void dataCallback(MedalsListP p) {
			view.requestDataFinish();
			if (!MedalListPresenter.this.checkCallbackData(p, true))
				return;
			if (p.isSuccess()) {
				if (page.getMedals() == null) {
					medals.clear();
				}
				// The response replaces the page, so the next loadNextPage sends its paging state.
				page = p;
				if (page.getMedals() != null) {
					medals.addAll(p.getMedals());
				}
				view.showEmptyState(medals.isEmpty());
			} else {
				view.showToast(p.getError_reason());
			}
		}
	};
	
	/** 模拟上拉加载 */
	public final void finishRefreshDelayed() {
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				view.requestDataFinish();
			}
		}, 200);
	}
	
	@Override
	public BaseView getView() {
		return view;
	}
}

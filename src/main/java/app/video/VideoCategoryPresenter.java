/*
 * Drives a video category screen. subscribeUserList shows a progress indicator and fetches
 * recommended users; their callback ends the request and passes the data to the view.
 * loadVideoCategories fetches banners for the video_category slot and shows them, or shows a toast
 * with the error reason. A stored preference records whether the video guide was shown. Both
 * callbacks reach the view through viewOf.
 */
package app.video;

import app.api.AppDataApi;
import app.api.ServiceLocator;
import widget.BaseView;
import com.app.presenter.BasePresenter;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.UserListP;
import com.app.util.MLog;
import com.app.util.SPManager;

import cy.tm.p2p.R;

public class VideoCategoryPresenter extends BasePresenter {

    public VideoCategoryView view;
    public AppDataApi repository;
    /**
     * Created once per presenter and reused on every subscribeUserList call. The view is told the
     * request finished before it receives the data.
     */
    public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true, this) {
        @Override
        public void dataCallback(UserListP data) {
            viewOf(VideoCategoryPresenter.this).requestDataFinish();
            MLog.d("jdoe", "数据回来了");
            viewOf(VideoCategoryPresenter.this).showUserList(data);
        }
    };

    public VideoCategoryPresenter(VideoCategoryView videoCategoryView) {
        this.view = videoCategoryView;
        // repository serves the banner requests; the result of roomApi is discarded.
        repository = ServiceLocator.callApi();
        ServiceLocator.roomApi();
    }

    @Override
    public BaseView getView() {
        return viewOf(this);
    }

    public static VideoCategoryView viewOf(VideoCategoryPresenter presenter) {
        return presenter.view;
    }


    public boolean isVideoGuideShown() {
        // Reads false until setVideoGuideShown stores a value under the same key.
        return SPManager.getInstance().getBoolean("p2p_video_guide", false);
    }

    public void setVideoGuideShown(boolean isShown) {
        SPManager.getInstance().putBoolean("p2p_video_guide", isShown);
    }

    public void subscribeUserList() {
        view.showProgress(R.string.loading, false, true);
        MLog.d("jdoe", "videoCategoryTabs请求数据");
        ServiceLocator.recommendApi().fetchUserList(userListCallback);
    }


    public void loadVideoCategories() {
        repository.fetchBanners("video_category", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP data) {
                // Only a reply accepted by checkResponse goes further; an error code other than 0
                // shows the server's reason instead of the banners.
                if (VideoCategoryPresenter.this.checkResponse(data, true)) {
                    if (data.getError() == 0) {
                        viewOf(VideoCategoryPresenter.this).showBanners(data.getBanners());
                    } else {
                        view.showToast(data.getError_reason());
                    }
                }
            }
        });
    }
}

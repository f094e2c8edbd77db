/*
 * Loads the home banners for a BannerView and hands them over when the response passes the base
 * presenter's check.
 */
package yuanfen;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.presenter.BasePresenter;

import widget.BaseView;

/**
 * The review-mode home (CytAuthYuanFenTabFragment): its banners.
 */
public class YuanFenPresenter extends BasePresenter {
    public BannerView view;

    public YuanFenPresenter(BannerView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadData() {
        ServiceLocator.callApi().fetchBanners("home", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP obj) {
                // A response the check rejects calls nothing on the view, so it keeps whatever
                // banners it showed before.
                if (checkCallbackData(obj, false)) {
                    view.showBanners(obj.getBanners());
                }
            }
        });
    }
}

/*
 * Receives the banners YuanFenPresenter loads, besides BaseView's toast calls.
 */
package yuanfen;

import com.app.model.protocol.bean.Banner;

import java.util.List;

import widget.BaseView;

/**
 * The review-mode home's banners.
 */
public interface BannerView extends BaseView {

    void showBanners(List<Banner> banners);
}

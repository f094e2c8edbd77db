package k.i.w.i.m.live.seelive;

import com.app.model.protocol.WishP;

import wishdialog.WishPresenter;

/**
 * A viewer's answer to the host's wishes: the gift panel opens to send a wished gift.
 */
public class SeeLiveWishCallback implements WishPresenter.WishCallback {
    private final SeeLiveWidgetKiwi widget;

    public SeeLiveWishCallback(SeeLiveWidgetKiwi widget) {
        this.widget = widget;
    }

    @Override
    public void onWishLoaded(WishP wishes) {
        widget.openGiftPanel();
    }
}

package wishdialog;

import android.content.Context;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.WishP;

/**
 * Loads a host's wishes for a viewer, who helps one along with a gift.
 */
public class WishPresenter {

    public interface WishCallback {
        void onWishLoaded(WishP wishes);
    }

    private final Context context;
    private final WishCallback callback;

    public WishPresenter(Context context, WishCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The wishes of the host (userId). */
    public void loadWish(String userId, boolean showProgress) {
        ServiceLocator.liveApi().requestWishList(userId, "list", new RequestDataCallback<WishP>() {
            @Override
            public void dataCallback(WishP p) {
                if (p != null && p.isSuccess()) {
                    callback.onWishLoaded(p);
                }
            }
        });
    }
}

package nearbyuser;

import dynamic.MineDynamicPresenter;

/**
 * The nearby tab's users, as the other tabs' (under the names the nearby tab calls).
 */
public class NearbyPresenter extends MineDynamicPresenter {

    public NearbyPresenter(NearbyView view) {
        super(view);
    }

    public void setApiUrl(String url) {
        setUrl(url);
    }

    public void loadUserList() {
        getFirstPage();
    }

    public void loadMore() {
        getNextPage();
    }

    public boolean isReady() {
        return needRefresh();
    }

    public com.app.model.protocol.bean.User getUser(int position) {
        return getUserAt(position);
    }

    public com.app.model.protocol.UserListP getPageInfo() {
        return getUserListP();
    }
}

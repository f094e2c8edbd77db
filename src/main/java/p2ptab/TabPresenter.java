/*
 * Drives the 1v1 video home tab. loadUserInfo fetches my user and copies only its goddess status
 * and sex onto the cached current user. loadTabs fetches the user/tab list and the
 * "video_category" banners and passes each answer to the view, or null when the answer fails the
 * check. The requesting flag is true from the tab request until its answer arrives, and
 * markGuideShown stores the guide flag as a preference.
 */
package p2ptab;

import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.SPManager;

import widget.BaseView;

/**
 * The 1v1 video home tab: my user (for the apply / goddess settings button), the tabs and the
 * banners; the video guide is shown once.
 */
public class TabPresenter extends BasePresenter {
    public TabView view;
    public boolean requesting;

    public TabPresenter(TabView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void markGuideShown(boolean shown) {
        // The flag is stored under the key "p2p_video_guide".
        SPManager.getInstance().putBoolean("p2p_video_guide", shown);
    }

    public void loadUserInfo() {
        ServiceLocator.roomApi().fetchUserInfo(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (checkCallbackData(obj, false)) {
                    User me = getCurrentUser();
                    // Only these two fields are copied, so the rest of the cached user stays as it
                    // was.
                    me.setVideo_goddess_status(obj.getVideo_goddess_status());
                    me.sex = obj.sex;
                    RuntimeData.getInstance().setUser(me);
                }
            }
        });
    }

    public void loadTabs() {
        requesting = true;
        ServiceLocator.recommendApi().fetchUserList(new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // Cleared before the check, so a failed answer also ends the requesting state.
                requesting = false;
                view.showUserList(checkCallbackData(obj, false) ? obj : null);
            }
        });
        // Both requests are started here, and each answer is handled on its own, in whatever order
        // they come.
        ServiceLocator.callApi().fetchBanners("video_category", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP obj) {
                view.showBanners(checkCallbackData(obj, false) ? obj.getBanners() : null);
            }
        });
    }
}

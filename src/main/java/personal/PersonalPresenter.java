/*
 * Supplies the data behind the personal screen: a fixed list of five menu entries built in the
 * constructor, and a User fetched from the server whose top menus feed the top menu list. The user
 * stays null until loadUser succeeds, so until then the top-menu accessors fall back to an empty
 * list or null.
 */
package personal;

import widget.BaseView;

import app.api.ServerApi;
import app.api.ServiceLocator;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.AppMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import com.app.presenter.BasePresenter;

public class PersonalPresenter extends BasePresenter {

    public PersonalView view;
    public User user;
    public List<AppMenu> menus;
    public ServerApi model;

    public PersonalPresenter(PersonalView view) {
        this.view = view;
        model = ServiceLocator.roomApi();
        menus = new ArrayList<>();
        initMenus();
    }

    public final void initMenus() {
        menus.add(new AppMenu("我的相册","app://albums"));
        menus.add(new AppMenu("黑名单","app://users/blacklist"));
        menus.add(new AppMenu("手机绑定","app://users/bind_mobile"));
        menus.add(new AppMenu("问题反馈","app://advises"));
        menus.add(new AppMenu("设置","app://users/setting"));
    }

    public List<AppMenu> getTopMenus() {
        if (user != null && user.getTop_menus() != null) {
            return user.getTop_menus();
        }
        return new ArrayList<>();
    }

    public List<AppMenu> getMenus() {
        return menus;
    }

    /**
     * Unlike getMenu, returns null when there is no user; the position must still lie within the
     * top menu list, which is read anew from the user on each call.
     */
    public AppMenu getTopMenu(int position) {
        if (user != null && user.getTop_menus() != null) {
            return user.getTop_menus().get(position);
        }
        return null;
    }

    public AppMenu getMenu(int position) {
        return menus.get(position);
    }

    public User getUser2() {
        // Falls back to the user held by BaseRuntimeData while no user has been loaded here.
        return user == null ? BaseRuntimeData.getInstance().getUser() : user;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void loadUser() {
        model.fetchUserInfo(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, false)) {
                    if (user.isSuccess()) {
                        PersonalPresenter.this.user = user;
                        view.showUser(user);
                    } else {
                        view.showToast(user.getError_reason());
                    }
                }
                // Reached whatever the result, so the view can end its loading state even when the
                // check or the request fails.
                view.requestDataFinish();
            }
        });
    }
}

package profile;

import com.app.presenter.BasePresenter;

import widget.BaseView;

/**
 * The profile "data" tab's presenter: the tab hands on through the router and the shared data.
 */
public class UserDataPresenter extends BasePresenter {
    public UserDataView view;

    public UserDataPresenter(UserDataView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }
}

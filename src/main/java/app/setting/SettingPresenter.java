/*
 * Sends the auto-play switch to the room API as "1" when checked and "0" otherwise. The request
 * uses a bare RequestDataCallback with no override here, and the presenter hands its SettingView
 * to the base class.
 */
package app.setting;

import widget.BaseView;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;

import com.app.presenter.BasePresenter;

public class SettingPresenter extends BasePresenter {

    public SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
    }

    public void updateState(boolean checked) {
        ServiceLocator.roomApi().setAutoPlay(checked ? "1" : "0", new RequestDataCallback());
    }

    @Override
    public BaseView getView() {
        return this.view;
    }
}

/*
 * Presenter for the About screen. It loads the update info through the app controller and the
 * product channels through the call API. Each result reaches AboutMeView only when
 * checkCallbackData accepts it. The two loads are independent and can be called in any order.
 */
package com.module.aboutme;

import app.api.ServiceLocator;

import com.app.controller.AppController;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.presenter.BasePresenter;

import widget.BaseView;

/**
 * About: whether a newer version is out, and the service hours and phone.
 */
public class AboutMePresenter extends BasePresenter {
    private final AboutMeView view;

    public AboutMePresenter(AboutMeView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * This and getAppFunctions both return the same AppController singleton.
     */
    public AppController getAppController() {
        return AppController.getInstance();
    }

    public AppController getAppFunctions() {
        return AppController.getInstance();
    }

    public void loadUpdateInfo() {
        getAppController().checkUpdate(false, new RequestDataCallback<UpdateP>() {
            @Override
            public void dataCallback(UpdateP obj) {
                // Passes false to checkCallbackData, while loadProductChannels passes true.
                if (checkCallbackData(obj, false)) {
                    view.showUpdate(obj);
                }
            }
        });
    }

    public void loadProductChannels() {
        ServiceLocator.callApi().fetchProductChannels(new RequestDataCallback<ProductChannels>() {
            @Override
            public void dataCallback(ProductChannels obj) {
                if (checkCallbackData(obj, true)) {
                    view.showProductChannels(obj);
                }
            }
        });
    }
}

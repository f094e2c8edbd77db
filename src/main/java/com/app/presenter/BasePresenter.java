package com.app.presenter;

import android.app.Activity;
import android.content.Context;

import app.api.ServiceLocator;

import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import widget.BaseView;

/**
 * A screen's logic: talks to the server through app.api and to its view.
 */
public abstract class BasePresenter {

    public abstract BaseView getView();

    public ServiceRegistry.ServiceRegistry getRouter() {
        return ServiceLocator.serviceRegistry();
    }

    public Context getContext() {
        return RuntimeData.getInstance().getContext();
    }

    public Activity getActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    public User getCurrentUser() {
        return RuntimeData.getInstance().getUser();
    }

    /**
     * True for a successful reply; otherwise the server's reason (or a network message) is shown.
     */
    public boolean checkCallbackData(BaseProtocol protocol, boolean showError) {
        if (protocol != null && protocol.isErrorNone()) {
            return true;
        }
        if (showError && getView() != null) {
            getView().showToast(protocol == null || protocol.getError_reason() == null ? "网络连接失败" : protocol.getError_reason());
        }
        return false;
    }

    /**
     * True when a reply came (success or the server's refusal, which the caller reads).
     */
    public boolean checkResponse(BaseProtocol protocol, boolean showError) {
        if (protocol == null && showError && getView() != null) {
            getView().showToast("网络连接失败");
        }
        return protocol != null;
    }

    /**
     * The logged-in user.
     */
    public User getSelfUser() {
        return RuntimeData.getInstance().getUser();
    }

    public User getUser() {
        return RuntimeData.getInstance().getUser();
    }

    public boolean isGuest() {
        return !RuntimeData.getInstance().isLogin();
    }

    public void openUrl(String url) {
        getRouter().openUrl(url);
    }

    public ServiceRegistry.ServiceRegistry getNavigator() {
        return getRouter();
    }

    /**
     * Data handed from one screen to the next.
     */
    public app.api.ActivityNavigator getAppData() {
        return ServiceLocator.getAppConfigService();
    }

    public boolean checkResult(com.app.model.protocol.BaseProtocol protocol, boolean showError) {
        return checkResponse(protocol, showError);
    }

    private long refreshedAt = android.os.SystemClock.elapsedRealtime();

    /**
     * True when the page's data is a few minutes old, so a page coming back shows fresh data;
     * each true starts the wait again.
     */
    public boolean shouldRefresh() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - refreshedAt < 5 * 60 * 1000L) {
            return false;
        }
        refreshedAt = now;
        return true;
    }

    /**
     * Whether publishing needs a verified identity card; this app asks for none.
     */
    public boolean isAuthIdCardRequired() {
        return false;
    }

    public com.app.controller.AppController getAppController() {
        return com.app.controller.AppController.getInstance();
    }

    /**
     * The screen is gone; the presenter lets go of what it holds.
     */
    public void onDestroy() {
    }

    /**
     * The screen shows again / goes to the background.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The user's diamonds after something was paid for, kept with the stored user.
     */
    public void updateDiamond(int diamond) {
        User user = getCurrentUser();
        if (user != null) {
            user.setDiamond(diamond);
            com.app.model.RuntimeData.getInstance().setUser(user);
        }
    }
}

package com.app.model.net;

import com.app.presenter.BasePresenter;

/**
 * Receives a parsed server reply on the main thread; a failed request delivers null.
 */
public class RequestDataCallback<T> {

    public void dataCallback(T obj) {
    }

    public boolean showProgress;
    public boolean showError;
    public BasePresenter presenter;

    public RequestDataCallback() {
    }

    /**
     * A presenter's request; showProgress and showError say how its view follows it.
     */
    public RequestDataCallback(boolean showProgress, boolean showError, BasePresenter presenter) {
        this.showProgress = showProgress;
        this.showError = showError;
        this.presenter = presenter;
    }
}

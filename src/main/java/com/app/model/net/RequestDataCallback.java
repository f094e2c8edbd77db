package com.app.model.net;

import com.app.presenter.BasePresenter;

/**
 * Receives a parsed server reply on the main thread; a failed request delivers null.
 */
public class RequestDataCallback<T> {

    public void dataCallback(T obj) {
    }

    public RequestDataCallback() {
    }

    /**
     * A callback of the presenter's request; the presenter handles the reply itself.
     */
    public RequestDataCallback(BasePresenter presenter) {
    }

    /**
     * A callback that may show the request's progress.
     */
    public RequestDataCallback(boolean showProgress) {
    }

    /**
     * The form the presenters use; the reply reaches dataCallback the same way.
     */
    public RequestDataCallback(boolean showProgress, boolean showError, BasePresenter presenter) {
    }

    public RequestDataCallback(boolean showProgress, boolean showError) {
    }

    /**
     * A reply of a request that answers more than once; what tells which answer it is.
     */
    public void dataCallback(int what, T obj) {
    }
}

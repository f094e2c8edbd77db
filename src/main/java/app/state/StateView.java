/*
 * Callbacks that report a success flag and a code after a state change, a load or a refresh.
 */
package app.state;

import app.base.BaseView;

public interface StateView extends BaseView {
    void onStateChanged(boolean success, int code);

    void onLoadResult(boolean success, int code);

    void onRefreshResult(boolean success, int code);
}

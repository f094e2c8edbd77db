package widget;

/**
 * What a presenter talks to: a screen or a widget.
 */
public interface BaseView {

    void showToast(String text);

    void showProgress();

    void showProgress(int resId, boolean cancelable, boolean dimBehind);

    /**
     * A request the view waited for has answered.
     */
    void requestDataFinish();
}

package widget;

/**
 * What a presenter talks to: a screen or a widget.
 */
public interface BaseView {

    void showToast(String text);

    void showProgress();

    void showProgress(int messageId, boolean cancelable, boolean canceledOnTouchOutside);

    void requestDataFinish();
}

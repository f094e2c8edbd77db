package widget;

/**
 * What a presenter talks to: a screen or a widget.
 */
public interface BaseView {

    void showToast(String text);

    default void showProgress() {
    }

    default void startRequestData() {
    }

    default void requestDataFinish() {
    }
}

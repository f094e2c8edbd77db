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

    default void showProgress(int resId, boolean cancelable, boolean dimBehind) {
        showProgress();
    }

    /**
     * A request the view waited for has answered.
     */
    default void requestDataFinish() {
    }

    /** The text of a string resource. */
    default void showToast(int resId) {
        showToast(com.app.model.RuntimeData.getInstance().getContext().getString(resId));
    }
}

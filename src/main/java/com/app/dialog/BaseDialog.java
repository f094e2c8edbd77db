package com.app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialogs: a Dialog in one of the app's dialog themes.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        getPresenter();
    }

    /**
     * A dialog with a presenter makes it here, before its own constructor goes on.
     */
    public com.app.presenter.BasePresenter getPresenter() {
        return null;
    }

    /**
     * The progress of the screen the dialog belongs to, while the dialog loads.
     */
    public void showProgress(String message, boolean cancelable) {
        if (getOwnerActivity() instanceof com.app.activity.CoreActivity) {
            ((com.app.activity.CoreActivity) getOwnerActivity()).showProgress();
        }
    }

    public void requestDataFinish() {
        if (getOwnerActivity() instanceof com.app.activity.CoreActivity) {
            ((com.app.activity.CoreActivity) getOwnerActivity()).hideProgress();
        }
    }

    public void showToast(String text) {
        android.widget.Toast.makeText(getContext(), text, android.widget.Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getContext().getString(resId));
    }

    public void setVisibility(android.view.View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }
}

package com.app.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.app.activity.CoreActivity;
import com.app.controller.AppController;

/**
 * A screen shown as a dialog: its layout in a window placed at yGravity, the full width, and its
 * content's height when wWrapContent is set (else the full height).
 */
public abstract class BaseActivityDialog extends CoreActivity {
    private int yGravity = Gravity.CENTER;
    private boolean wWrapContent;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(getLayoutId());
        onCreateContent(savedInstanceState);
    }

    public void initWindow() {
        Window window = getWindow();
        window.setGravity(yGravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                wWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setyGravity(int yGravity) {
        this.yGravity = yGravity;
    }

    public void setwWrapContent(boolean wWrapContent) {
        this.wWrapContent = wWrapContent;
    }

    protected void onCreateContent(Bundle savedInstanceState) {
    }

    protected void setRequestedOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The object the opener left for this screen (AppRouter's skipPageWithParam).
     */
    public Object getParam() {
        return AppController.getInstance().getValue(getClass().getName() + "_form", false);
    }
}

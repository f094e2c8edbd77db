package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.widget.CoreWidget;

/**
 * A screen: onCreateContent sets the layout, onCreateWidget finds (and usually starts) the
 * widget that holds the screen's body, then addViewAction and onAfterCreate run.
 */
public class BaseActivity extends SimpleCoreActivity {
    public CoreWidget widget;
    public boolean showLocationRequest;
    public boolean showAd = true;
    public boolean needStatistical = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onBeforeCreate(savedInstanceState);
        setRequestedOrientation();
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        widget = onCreateWidget();
        addViewAction();
        onAfterCreate(savedInstanceState);
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public CoreWidget onCreateWidget() {
        return null;
    }

    public void addViewAction() {
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    /**
     * The string the opener passed with the screen.
     */
    public String getParamStr() {
        return getIntent().getStringExtra(AppController.EXTRA_PARAM);
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    /**
     * Review mode ("auth"): the app shows its reduced screens.
     */
    public boolean isAuthBlockDistrict() {
        return RuntimeData.getInstance().getAppConfig().authMode;
    }

    public void goTo(Class<? extends Activity> cls) {
        goTo(cls, 0);
    }

    public void goTo(Class<? extends Activity> cls, int flags) {
        startActivity(new Intent(this, cls).addFlags(flags));
    }

    /**
     * An app event; the screen hands it to its widget.
     */
    public void customBus(Object bean) {
        if (widget != null) {
            widget.customBus(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (widget != null) {
            widget.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (widget != null) {
            widget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (widget != null) {
            widget.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (widget != null) {
            widget.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Review mode, as the screens that hide paid or web entries ask for it.
     */
    public boolean isAuthVersion() {
        return isAuthBlockDistrict();
    }

    /**
     * The screen's name as the statistics know it.
     */
    public String className;

    /**
     * The title bar's text (layout_title's txt_top_center) follows the screen's title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View v = findViewById(R.id.txt_top_center);
        if (v instanceof TextView) {
            ((TextView) v).setText(title);
        }
    }

    /**
     * The title bar's left icon and what a tap on it does.
     */
    public void setLeftPic(int resId, View.OnClickListener listener) {
        View icon = findViewById(R.id.iv_top_left);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(resId);
        }
        View left = findViewById(R.id.view_top_left);
        if (left != null) {
            left.setOnClickListener(listener);
        }
    }

    public void showProgress(int resId, boolean cancelable, boolean dimBehind) {
        showProgress();
    }

    public void requestDataFinish() {
        hideProgress();
    }

    public Activity getActivity() {
        return this;
    }

    public void setRightText(int textId, View.OnClickListener listener) {
        TextView text = btnRight != null ? btnRight : findViewById(R.id.txt_top_right);
        if (text != null) {
            text.setText(textId);
            text.setVisibility(View.VISIBLE);
            (viewRight != null ? viewRight : text).setOnClickListener(listener);
        }
    }

    public void setRightTextColor(int color, float size) {
        TextView text = btnRight != null ? btnRight : findViewById(R.id.txt_top_right);
        if (text != null) {
            text.setTextColor(color);
            text.setTextSize(size);
        }
    }

    /**
     * Closes the screen, handing the opener RESULT_OK.
     */
    public void setResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Closes the screen, handing the opener RESULT_OK and the text (getExtra of the result).
     */
    public void setResult(String result) {
        setResult(RESULT_OK, new Intent().putExtra(AppController.EXTRA_PARAM, result).putExtra("str", result));
        finish();
    }

    /**
     * The widget sees the key first; what it does not take goes on as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (widget != null && widget.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The form the opener passed with the screen (AppController keeps it under the screen's class).
     */
    public Object getParam() {
        return AppController.getInstance().getValue(getClass().getName() + "_form", false);
    }

    /**
     * Marks the screen's result as OK for its opener, without finishing it.
     */
    public void setResultNoFinish() {
        setResult(RESULT_OK);
    }

    public void showProgress(String msg, boolean cancel, boolean showIcon) {
        showProgress();
    }

    /**
     * The user cancelled the waiting.
     */
    public void cancelProgress() {
        hideProgress();
    }

    /**
     * The screen's presenter: its widget's.
     */
    public mvp.MineDynamicContract getPresenter() {
        return widget != null && widget.getPresenter() instanceof mvp.MineDynamicContract ? (mvp.MineDynamicContract) widget.getPresenter() : null;
    }

    /**
     * A tap outside the focused text field closes the keyboard.
     */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (hideKeyboard(focus, ev)) {
                ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether the touch falls outside the text field that has the focus.
     */
    public boolean hideKeyboard(View v, android.view.MotionEvent event) {
        if (!(v instanceof android.widget.EditText)) {
            return false;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return event.getX() < at[0] || event.getX() > at[0] + v.getWidth() || event.getY() < at[1] || event.getY() > at[1] + v.getHeight();
    }

    /**
     * The title bar's right text; a tap on its area (view_top_right) does what the listener says.
     */
    public void setRightText(CharSequence text, View.OnClickListener listener) {
        TextView v = findViewById(R.id.txt_top_right);
        if (v != null) {
            v.setText(text);
            v.setVisibility(View.VISIBLE);
        }
        View area = findViewById(R.id.view_top_right);
        if (area != null) {
            area.setOnClickListener(listener);
        }
    }

    public ImageView ivRight;
    public View viewRight;

    /**
     * The title bar's right icon; a tap on its area does what the listener says.
     */
    public void setRightPic(int resId, View.OnClickListener listener) {
        ivRight = findViewById(R.id.iv_top_right);
        viewRight = findViewById(R.id.view_top_right);
        if (ivRight != null) {
            ivRight.setImageResource(resId);
            ivRight.setVisibility(View.VISIBLE);
        }
        if (viewRight != null) {
            viewRight.setOnClickListener(listener);
        }
    }

    /**
     * A screen's own title bar (btn_top_left, view_top_left, iv_top_left, btn_top_right,
     * view_top_right), when it binds them: the right text is btnRight, tapped on viewRight.
     */
    public TextView btnLeft;
    public View viewLeft;
    public ImageView ivLeft;
    public TextView btnRight;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (widget != null) {
            widget.onNewIntent(intent);
        }
    }

    /**
     * Screens are portrait; a screen that turns with the device overrides this.
     */
    protected void setRequestedOrientation() {
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}

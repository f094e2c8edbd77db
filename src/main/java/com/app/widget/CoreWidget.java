/*
 * Hosts a screen's content and logic inside its activity. start(activity) stores the activity and
 * runs empty hooks, which subclasses override, in a fixed order. The helpers look views up by id
 * and do nothing when the view is missing or of the wrong type. Progress, finishing and screen
 * parameters are forwarded to the stored activity, each guarded against a null one.
 */
package com.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.BaseActivity;
import com.app.controller.AppController;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;

import widget.BaseView;
import com.app.controller.AppController;
import com.app.presenter.ImageLoader;

/**
 * A screen's body: a view in the activity's layout (id widget) that loads its own layout and
 * holds the screen's logic. The activity starts it with start(activity).
 */
public class CoreWidget extends FrameLayout implements BaseView {
    /**
     * Null until start runs, so the activity-backed helpers do nothing before then.
     */
    public BaseActivity mActivity;

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(BaseActivity activity) {
        // Set first so every hook below can already reach the activity.
        mActivity = activity;
        // Only an activity that also implements BaseView is passed to setWidgetView.
        if (activity instanceof BaseView) {
            setWidgetView((BaseView) activity);
        }
        getPresenter();
        // onCreateContent comes before addViewAction, so views it inflates already exist for the
        // id lookups that wire the actions.
        onCreateContent();
        addViewAction();
        onAfterCreate();
    }

    public BasePresenter getPresenter() {
        return null;
    }

    public void setWidgetView(BaseView view) {
    }

    public void onCreateContent() {
    }

    public void addViewAction() {
    }

    public void onAfterCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void customBus(Object bean) {
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public void setText(int id, String text) {
        View v = findViewById(id);
        // instanceof also accepts TextView subclasses such as Button and EditText; other views and
        // missing ids are skipped.
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setImageResource(int id, int resId) {
        View v = findViewById(id);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
    }

    public void setSelected(int id, boolean selected) {
        View v = findViewById(id);
        if (v != null) {
            v.setSelected(selected);
        }
    }

    public void setViewOnClick(View v, View.OnClickListener listener) {
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public void setVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public void loadLayout(int layoutId) {
        // Attach is true, so the layout's views become children of this widget and findViewById
        // here can reach them.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setViewOnClick(int id, View.OnClickListener listener) {
        View v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public void setVisibility(int id, int visibility) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    public String getParamStr() {
        // Null when the widget has not been started.
        return mActivity == null ? null : mActivity.getParamStr();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getContext().getString(resId));
    }

    public void showProgress() {
        if (mActivity != null) {
            mActivity.showProgress();
        }
    }

    public void showProgress(boolean cancelable) {
        // The cancelable flag is not used; this shows the same progress as showProgress().
        showProgress();
    }

    public void hideProgress() {
        if (mActivity != null) {
            mActivity.hideProgress();
        }
    }

    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * The form the opener handed to this screen (AppController keeps it under the screen's class).
     */
    public Object getParam() {
        // The key is the activity's class name plus "_form", so an activity class com.app.X reads
        // the value under "com.app.X_form".
        return mActivity == null ? null : AppController.getInstance().getValue(mActivity.getClass().getName() + "_form", false);
    }

    public void startRequestData() {
        showProgress();
    }

    public void setVisibility(View v, boolean visible) {
        // false maps to GONE, not INVISIBLE, so the hidden view also gives up its space.
        setVisibility(v, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setText(int id, CharSequence text) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    public void setTextColor(int id, int color) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setTextColor(color);
        }
    }

    /**
     * Shows the image at url (a server file or a local path) in the ImageView; placeholder -1: none.
     */
    public void displayImageWithCacheable(int id, String url, int placeholder) {
        View v = findViewById(id);
        if (v instanceof ImageView) {
            // The placeholder goes to the ImageLoader constructor; views that are not ImageViews
            // are left alone.
            new ImageLoader(placeholder).display(url, (ImageView) v);
        }
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    @Override
    public void showProgress(int resId, boolean cancelable, boolean dimBehind) {
        // All three arguments go unused; this falls back to the plain showProgress.
        showProgress();
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    public void setText(TextView v, String text) {
        if (v != null) {
            v.setText(text);
        }
    }

    public void setImageResource(ImageView v, int resId) {
        if (v != null) {
            v.setImageResource(resId);
        }
    }

    /**
     * The screen was opened again with a new form.
     */
    public void onNewIntent(android.content.Intent intent) {
    }

    public void showProgress(int resId, boolean cancelable) {
        // Passes dimBehind as true, which the three-argument form then also leaves unused.
        showProgress(resId, cancelable, true);
    }

    public void setText(int id, int resId) {
        // Resolves the resource to a String and reuses the String overload, so the same TextView
        // check applies.
        setText(id, getContext().getString(resId));
    }
}

/*
 * Shows the user's own dynamics in the mine widget and puts an issue button in the top bar that
 * starts creating a new dynamic. Before it starts, the button asks userProvider for the current
 * user and whether ID-card verification is required. It stops with a toast when a required
 * verification is missing. The title bar is set up in addViewAction, which also hands the
 * right-side bar views to the widget.
 */
package c.y.t.assemble.activityb;

import widget.BaseView;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.api.ServiceLocator;

import c.t.m.minedynamic.CytmMineDynamicWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

import com.app.presenter.BasePresenter;
import mvp.MineDynamicContract;

public class CytMineDynamicActivity extends BaseActivity {

    public CytmMineDynamicWidget mineDynamicWidget;

    /**
     * Static accessor the issue click listener uses to reach this field through
     * CytMineDynamicActivity.this.
     */
    public static BasePresenter getUserProvider(CytMineDynamicActivity activity) {
        return activity.userProvider;
    }

    public static CytmMineDynamicWidget getMineDynamicWidget(CytMineDynamicActivity activity) {
        return activity.mineDynamicWidget;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_mine_dynamic);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        mineDynamicWidget = findViewById(R.id.mine_widget);
        mineDynamicWidget.start(this);
        return mineDynamicWidget;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "MineDynamicActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setTitle("我的动态");
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
        setRightTextColor(Color.parseColor("#CFCFCF"), 15.0F);
        setRightPic(R.mipmap.icon_cytm_dynamic_issue, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                User user = getUserProvider(CytMineDynamicActivity.this).getUser();
                // The check applies only when a user exists and verification is required; a null
                // user skips it and the create flow still starts.
                if (user != null && getUserProvider(CytMineDynamicActivity.this).isAuthIdCardRequired()) {
                    if (!user.isAuthIdCard()) {
                        showToast("发布动态需要进行实名认证");
                        return;
                    }
                }
                // Creation starts only after onCreateWidget has stored the widget.
                if (getMineDynamicWidget(CytMineDynamicActivity.this) != null) {
                    ServiceLocator.serviceRegistry().startCreateDynamic();
                }
            }
        });
        // Needs mineDynamicWidget to be set already, so onCreateWidget has to run before this
        // method.
        mineDynamicWidget.setPlaceholderViews(ivRight, viewRight);
    }

    @Override
    public MineDynamicContract getPresenter() {
        return super.getPresenter();
    }


    /**
     * Presenter with no view, used only for the user and verification queries in the issue click.
     */
    public BasePresenter userProvider = new BasePresenter() {
        @Override
        public BaseView getView() {
            return null;
        }
    };

    public BaseClickListener backClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            finish();
        }
    };
}

/*
 * Hosts the liveness certification result screen around a CytLivecertifResultWidget. Ads are
 * switched off in onBeforeCreate, and the title and back icon are set in onAfterCreate. The back
 * icon hands control to the widget's goBack rather than finishing directly. The static getWidget
 * accessor reads the widget field, which stays null until onCreateWidget runs. showProgress and
 * hideProgress pass through to the base class, while cancelProgress does nothing.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.livecertifresult.CytLivecertifResultWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class LivingResultActivity extends BaseActivity {
    public static CytLivecertifResultWidget getWidget(LivingResultActivity livingResultActivity) {
        return livingResultActivity.livecertifResultWidget;
    }

    public CytLivecertifResultWidget livecertifResultWidget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.living_certif);
        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The null check covers a click that arrives before onCreateWidget has assigned
                // the widget; in that case the tap is ignored.
                if (getWidget(LivingResultActivity.this) != null) {
                    getWidget(LivingResultActivity.this).goBack();
                }
            }
        });
    }




    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // 不显示广告
        setShowAd(false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_living_result);
        super.onCreateContent(savedInstanceState);
    }


    @Override
    public CoreWidget onCreateWidget() {
        livecertifResultWidget = findViewById(R.id.widget);
        livecertifResultWidget.start(this);
        return livecertifResultWidget;
    }

    @Override
    public void showProgress(String msg, boolean cancel, boolean showIcon) {
        super.showProgress(msg, cancel, showIcon);

    }


    @Override
    public void hideProgress() {
        super.hideProgress();

    }

    @Override
    public void cancelProgress() {

    }


}

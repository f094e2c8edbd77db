/*
 * Shows the outcome carried in the screen's parameter. onAfterCreate casts it to RealPersonAuth
 * and fills the title, description and retry button, and retry opens the check again through
 * serviceRegistry before closing this screen.
 */
package c.y.t.m.livecertifresult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.RealPersonAuth;

import listener.BaseClickListener;

/**
 * The real-person check's result; after a failure it can be tried again.
 */
public class CytLivecertifResultWidget extends BaseWidget {

    public CytLivecertifResultWidget(Context context) {
        super(context);
    }

    public CytLivecertifResultWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytLivecertifResultWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_living_result);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_retry, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                ServiceLocator.serviceRegistry().openLivingCertif();
                // Finishing after opening the check keeps this result screen from piling up under
                // the new attempt.
                finish();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        RealPersonAuth result = (RealPersonAuth) getParam();
        // A missing parameter counts as a failure, with a blank description and the retry button
        // shown.
        boolean passed = result != null && result.isPassed();
        setText(R.id.tv_result, getString(passed ? R.string.living_passed : R.string.living_failed));
        setText(R.id.tv_description, result == null ? "" : result.getDescription());
        // Retry is hidden once passed, so a passed check cannot be redone from here.
        setVisibility(R.id.tv_retry, passed ? View.GONE : View.VISIBLE);
    }

    public void goBack() {
        finish();
    }
}

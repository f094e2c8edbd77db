package c.t.m.userdynamic;

import android.content.Context;
import android.util.AttributeSet;

import app.form.UserProfileForm;

import c.t.m.minedynamic.CytmMineDynamicWidget;

/**
 * Another user's moments (the user of the screen's UserProfileForm), without publishing.
 */
public class CytmUserDynamicWidget extends CytmMineDynamicWidget {

    public CytmUserDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        UserProfileForm form = (UserProfileForm) getParam();
        if (form != null) {
            presenter.setUserId(form.userid);
        }
        setVisibility(createButton, GONE);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // Another user's empty list offers no publishing.
        findViewById(c.t.m.dynamiclist.R.id.tv_empty).setOnClickListener(null);
    }
}

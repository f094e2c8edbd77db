/*
 * Shows the account's bound phone and opens the bind-phone or real-name screens through
 * serviceRegistry. The user is fetched again on each onResume and kept in user, which the click
 * listener reads to decide whether binding is still needed.
 */
package c.y.t.m.mysetting.accountsetting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;

import listener.BaseClickListener;

/**
 * Account and security: the bound phone (binding one when there is none) and the real-name check.
 */
public class CytAccountSettingWidget extends BaseWidget {
    /**
     * Null until the first fetch succeeds; a tap before then is treated as having no phone and
     * opens binding.
     */
    private User user;

    private final BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.cl_bind_mobile) {
                // An account that already has a phone only gets a toast; there is no rebinding
                // from here.
                if (user != null && !TextUtils.isEmpty(user.mobile)) {
                    showToast(R.string.mobile_bound);
                } else {
                    ServiceLocator.serviceRegistry().openBindMobile();
                }
            } else if (v.getId() == R.id.cl_real_name) {
                ServiceLocator.serviceRegistry().openRealNameAuth("normal_verify");
            }
        }
    };

    public CytAccountSettingWidget(Context context) {
        super(context);
    }

    public CytAccountSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytAccountSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_account_setting_cyt);
    }

    @Override
    public void addViewAction() {
        // Both rows share one listener, which tells them apart by view id.
        setViewOnClick(R.id.cl_bind_mobile, clickListener);
        setViewOnClick(R.id.cl_real_name, clickListener);
    }

    /**
     * Shown again on each return, so that a phone bound meanwhile shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        ServiceLocator.roomApi().fetchCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User obj) {
                if (obj == null || !obj.isErrorNone()) {
                    // A failed fetch keeps the previous user and label unchanged.
                    return;
                }
                user = obj;
                // An empty mobile shows the unbound text instead of a blank.
                setText(R.id.tv_mobile, TextUtils.isEmpty(obj.mobile) ? getString(R.string.unbound) : obj.mobile);
            }
        });
    }
}

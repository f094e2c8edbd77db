/*
 * Backs a login page: it tracks the agreement box, refuses logins until the box is ticked, and
 * shows the privacy dialog. Clicks go through one shared listener. Confirming the dialog runs the
 * onPrivacyAccepted hook and then the launcher activity's follow-up. Cancelling it finishes the
 * activity.
 */
package com.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.BaseLauncherActivity;
import com.app.activity.BaseWidget;
import com.app.base.R;
import com.app.dialog.PrivacyPolicyDialog;

import launcher.LauncherView;

/**
 * A login page: the agreement box, the privacy dialog and the login buttons, each handed to the
 * LauncherView calls the page implements.
 */
public class LoginBaseWidget extends BaseWidget implements LauncherView {
    /**
     * When false the page needs no agreement, and isAgreementChecked always answers true.
     */
    public boolean showAgreementCheckbox;
    public View agreementView;
    public PrivacyPolicyDialog privacyPolicyDialog;

    public LoginBaseWidget(Context context) {
        super(context);
    }

    public LoginBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        // Kept so isAgreementChecked can read the box's selected state later.
        agreementView = findViewById(R.id.iv_agreement);
        setViewOnClick(R.id.iv_agreement, viewClickListener);
    }

    public boolean isAgreementChecked() {
        // Parsed as !show || (view != null && selected), so with the box shown a missing view
        // counts as unchecked.
        return !showAgreementCheckbox || agreementView != null && agreementView.isSelected();
    }

    public void showPrivacyPolicyDialog() {
        // Each call builds a fresh dialog and replaces the field.
        privacyPolicyDialog = new PrivacyPolicyDialog(getContext());
        privacyPolicyDialog.setListener(new PrivacyPolicyDialog.PrivacyListener() {
            @Override
            public void onConfirm() {
                // The hook runs before the launcher activity's own follow-up.
                onPrivacyAccepted(mActivity);
                if (mActivity instanceof BaseLauncherActivity) {
                    ((BaseLauncherActivity) mActivity).afterPrivacyPolicyDialog();
                }
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        privacyPolicyDialog.show();
    }

    public void onPrivacyAccepted(Activity activity) {
    }

    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public void resetLoginState() {
        hideProgress();
    }

    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The box is tested first so it can always be toggled, even while unchecked. Every
            // other id must pass the agreement check before its login runs.
            if (id == R.id.iv_agreement) {
                v.setSelected(!v.isSelected());
            } else if (!isAgreementChecked()) {
                showToastBottom(getContext().getString(R.string.login_agreement_first));
            } else if (id == R.id.ll_phone_login) {
                onPhoneLogin("");
            } else if (id == R.id.iv_weixin_login) {
                onWeChatLogin();
            }
        }
    };
}

/*
 * Shows the about page: the current version, whether an update is available, service hours and the
 * support phone number. Its rows open the agreement, privacy and account-cancel pages, check for
 * updates, dial support or open the log page. The presenter is created lazily in getPresenter.
 * After onAfterCreate asks it to load, it fills the page by calling back showUpdate and
 * showProductChannels.
 */
package com.module.aboutme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ProductChannels;
import com.app.presenter.BasePresenter;
import com.app.util.MLog;
import com.app.util.Util;
import com.module.mysetting.R;

import listener.BaseClickListener;

public class AboutMeWidget extends BaseWidget implements AboutMeView {

    private AboutMePresenter presenter;

    public AboutMeWidget(Context context) {
        super(context);
    }

    public AboutMeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutMeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AnsenTextView writeOffText;

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_about_me);
        // The cancel text may be missing from the layout, so later code checks it for null.
        writeOffText = findViewById(R.id.tv_write_off);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // presenter is used without a null check, so getPresenter must have run before this point.
        // A version name of 1.2.0 is shown as V1.2.0.
        setText(R.id.tv_current_version, "V" + Util.getVersionName(getContext()));
        presenter.loadUpdateInfo();
        presenter.loadProductChannels();

        if (writeOffText != null) {
            // A user status of 5 puts the cancel text in its selected style, and any other status
            // clears it. The status text replaces the layout's text only when it is non-empty.
            writeOffText.setSelected(presenter.getCurrentUser().getStatus() == 5);
            if (!TextUtils.isEmpty(presenter.getCurrentUser().getStatus_text())) {
                writeOffText.setText(presenter.getCurrentUser().getStatus_text());
            }
        }
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.rl_version, clickListener);
        setViewOnClick(R.id.rl_user_agreement, clickListener);
        setViewOnClick(R.id.rl_privacy_policy, clickListener);

        setViewOnClick(R.id.tv_write_off, clickListener);
        setViewOnClick(R.id.rl_write_off, clickListener);
        setViewOnClick(R.id.rl_service_tel, clickListener);
        // The log row is shown and clickable only when MLog.debug is set; otherwise it is hidden
        // and gets no listener.
        if (MLog.debug) {
            setVisibility(R.id.rl_log, View.VISIBLE);
            setViewOnClick(R.id.rl_log, clickListener);
        } else {
            setVisibility(R.id.rl_log, View.GONE);
        }
    }

    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.rl_user_agreement) {
                presenter.getAppController().getRouter().openUrl("url://m/product_channels/agree", true);
            } else if (v.getId() == R.id.rl_privacy_policy) {
                presenter.getAppController().getRouter().openUrl("url://m/product_channels/privacy", true);
            } else if (v.getId() == R.id.rl_version) {
                presenter.getAppController().checkUpdate(true);
            } else if (v.getId() == R.id.tv_write_off || v.getId() == R.id.rl_write_off) {
                presenter.getAppController().getRouter().openUrl("url://m/users/cancel", true);
            } else if (v.getId() == R.id.rl_service_tel) {
                // Dials whatever number showProductChannels put in tv_service_tel; while that text
                // is still empty, the tap does nothing.
                String phone = ((TextView) findViewById(R.id.tv_service_tel)).getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    presenter.getAppFunctions().callPhone(phone);
                }
            } else if (v.getId() == R.id.rl_log) {
                presenter.getAppFunctions().showLogPage();
            }
        }
    };

    @Override
    public void showUpdate(UpdateP updateP) {
        // A non-empty file_url counts as an available update, so the new version name and the red
        // dot appear; otherwise both are hidden.
        if (!TextUtils.isEmpty(updateP.file_url)) {
            setVisibility(R.id.tv_version, View.VISIBLE);
            setVisibility(R.id.iv_new_version_red, View.VISIBLE);
            setText(R.id.tv_version, updateP.version_name);
        } else {
            setVisibility(R.id.tv_version, View.GONE);
            setVisibility(R.id.iv_new_version_red, View.GONE);
        }
    }

    @Override
    public void showProductChannels(ProductChannels productChannels) {
        // Both values are written straight from the response, replacing whatever the layout
        // showed.
        setText(R.id.tv_work_time, productChannels.getService_time());
        setText(R.id.tv_service_tel, productChannels.getService_mobile());

    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and reused, so repeated calls return the same instance.
        if (null == presenter) {
            presenter = new AboutMePresenter(this);
        }
        return presenter;
    }
}

/*
 * Shows the About Us screen: the app version prefixed with "V" and a protocol sentence whose two
 * bracketed titles are tappable links. The user agreement opens through the presenter's router and
 * the privacy policy through the global service router. The presenter is created lazily in
 * getPresenter and is the only thing the agreement span needs.
 */
package c.y.t.m.auth.mysetting.aboutus;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import c.y.t.m.auth.mysetting.R;

import com.app.activity.BaseWidget;
import com.app.util.Util;

import app.api.ServiceProvider;

import aboutus.AboutUsPresenter;
import aboutus.AboutUsView;

import core.MineDynamicContract;

/**
 * @Action: 关于我们
 */
public class AboutUsWidget extends BaseWidget implements AboutUsView {
    private TextView versionView, protocolView;
    private AboutUsPresenter presenter;
    /**
     * This span dereferences presenter, which is assigned only in getPresenter, so getPresenter
     * must have run before a tap.
     */
    private ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            presenter.getAppController().getRouter().openUrl("url://m/product_channels/agree", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    };
    private ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ServiceProvider.getAppConfigService().getRouter().openUrl("url://m/product_channels/privacy", true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }
    };

    public AboutUsWidget(Context context) {
        super(context);
    }

    public AboutUsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutUsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        SpannableString spannableString = new SpannableString(getString(R.string.protocol));
        // The first 《…》 pair is the agreement link; adding 1 makes the exclusive end cover the
        // closing 》. For example, in "读《A》和《B》" the span covers 《A》, indices 1 to 4. The string
        // must contain both brackets, otherwise indexOf gives -1 and setSpan rejects the range.
        spannableString.setSpan(userAgreementSpan, spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The last 《…》 pair becomes the privacy link. If the text has only one pair, both spans
        // cover the same range.
        spannableString.setSpan(privacySpan, spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (protocolView != null) {
            //使文本可点击
            protocolView.setMovementMethod(LinkMovementMethod.getInstance());
            protocolView.setText(spannableString);
        }
    }

    @Override
    public MineDynamicContract getPresenter() {
        if (presenter == null) {
            presenter = new AboutUsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // versionView is used without a null check, so onCreateContent must have bound it. A
        // version name of 1.2.0 shows as "V1.2.0".
        versionView.setText("V" + Util.getVersionName(getContext()));
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_about_us);
        versionView = findViewById(R.id.tv_app_version);
        protocolView = findViewById(R.id.tv_protocol);
    }
}

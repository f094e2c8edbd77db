package com.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

/**
 * A web page inside the app: the url the opener passed as the screen's string. The app's server
 * gets the session as its cookie, so its pages are the user's.
 */
public class WebActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        User user = RuntimeData.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getSid())) {
            CookieManager.getInstance().setCookie(RuntimeData.getInstance().urlManager.currentUrl, "sid=" + user.getSid());
        }
        webView.loadUrl(getParamStr());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

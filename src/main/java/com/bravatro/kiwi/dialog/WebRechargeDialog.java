package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.ServiceLocator;
import app.listener.DialogActionListener;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.Recharge;

/**
 * The recharge page of the server in a dialog; an app:// link on it goes to the app (the call
 * back sees it first) and closes the dialog.
 */
public class WebRechargeDialog extends Dialog {
    public Recharge recharge;
    public DialogActionListener callBack;
    public WebView webView;

    public WebRechargeDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_web_recharge);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("app://")) {
                    return false;
                }
                dismiss();
                // onIntercept returning true means the call back handled the link; with no call
                // back, or on false, the registry opens it.
                if (callBack == null || !callBack.onIntercept(url)) {
                    ServiceLocator.serviceRegistry().openUrl(url);
                }
                return true;
            }
        });
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
        webView.loadUrl(recharge.getRecharge_url());
    }

    public void setCallBack(DialogActionListener callBack) {
        this.callBack = callBack;
    }
}

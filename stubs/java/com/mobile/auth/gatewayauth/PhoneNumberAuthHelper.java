// Stand-in for the carrier one-key login SDK (a sign-in service that cannot be had here). Its
// login page (LoginAuthActivity) shows the device's own number (the telephony line-1 number) with
// the login button, the agreement box and the app's custom views; the token it gives is that
// number. Without a number the token fails, as on a device without a SIM.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final String CODE_LOGIN_CLICK = "700002";
    public static final String CODE_CHECKBOX = "700003";

    public interface TokenResultListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String reason);
    }

    public interface UIClickListener {
        void onClick(String code, Object extData);

        void onPageShown(View page);

        void onPageClosed();
    }

    static PhoneNumberAuthHelper pending;

    private final TokenResultListener tokenListener;
    private UIClickListener clickListener;
    private AuthUIConfig config;
    private final List<Object[]> customViews = new ArrayList<>();
    private String number;
    private Activity page;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        tokenListener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.config = config;
    }

    public void setUIClickListener(UIClickListener listener) {
        clickListener = listener;
    }

    public void addCustomView(int layoutId, Map<Integer, String> viewTags) {
        customViews.add(new Object[]{layoutId, viewTags});
    }

    /**
     * timeoutMillis is ignored here, since the answer comes at once from the line-1 number,
     * whereas the SDK fails the request once the timeout passes.
     */
    public void getLoginToken(Context context, int timeoutMillis) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) {
            // The reason is plain text in this stub, not the SDK's JSON result with its code.
            tokenListener.onTokenFailed("no phone number on this device");
            return;
        }
        pending = this;
        Intent intent = new Intent(context, LoginAuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private int id(Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    @SuppressWarnings("unchecked")
    void showOn(Activity activity) {
        page = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView numberView = new TextView(activity);
        numberView.setText(number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(7) : number);
        numberView.setTextSize(27);
        root.addView(numberView);
        RelativeLayout protocol = new RelativeLayout(activity);
        protocol.setId(id(activity, "authsdk_protocol_view"));
        CheckBox agreement = new CheckBox(activity);
        agreement.setId(id(activity, "authsdk_checkbox_view"));
        agreement.setChecked(Boolean.TRUE.equals(config.get("privacyState")));
        agreement.setVisibility(Boolean.TRUE.equals(config.get("checkboxHidden")) ? View.GONE : View.VISIBLE);
        agreement.setOnCheckedChangeListener((b, checked) -> clickListener.onClick(CODE_CHECKBOX, checked));
        protocol.addView(agreement);
        TextView terms = new TextView(activity);
        terms.setText("同意《认证服务条款》");
        protocol.addView(terms, new RelativeLayout.LayoutParams(-2, -2));
        root.addView(protocol);
        Button login = new Button(activity);
        login.setId(id(activity, "authsdk_login_view"));
        Object text = config.get("logBtnText");
        login.setText(text == null ? "本机号码一键登录" : text.toString());
        login.setOnClickListener(v -> {
            boolean checked = agreement.getVisibility() != View.VISIBLE || agreement.isChecked();
            clickListener.onClick(CODE_LOGIN_CLICK, "{\"isChecked\":" + checked + "}");
            if (checked) {
                quitLoginPage();
                // The SDK's success callback gets a JSON result, first when the page is up and
                // later with the token; here it fires once, after a login tap with the box checked
                // or hidden, and carries the bare number.
                tokenListener.onTokenSuccess(number);
            }
        });
        root.addView(login);
        for (Object[] c : customViews) {
            View custom = LayoutInflater.from(activity).inflate((Integer) c[0], root, false);
            for (Map.Entry<Integer, String> e : ((Map<Integer, String>) c[1]).entrySet()) {
                View v = custom.findViewById(e.getKey());
                if (v != null) {
                    v.setOnClickListener(x -> clickListener.onClick(e.getValue(), null));
                }
            }
            root.addView(custom);
        }
        activity.setContentView(root);
        clickListener.onPageShown(root);
    }

    void onPageClosed() {
        page = null;
        clickListener.onPageClosed();
    }

    public void quitLoginPage() {
        if (page != null) {
            page.finish();
            page = null;
        }
    }
}

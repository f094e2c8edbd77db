// Stand-in for the carrier one-key login SDK (a sign-in service that cannot be had here). Its
// login page shows the device's own number (the telephony line-1 number) with a login button,
// the agreement box and the app's custom views; the token it gives is that number. Without a
// number the token fails, as on a device without a SIM.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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

    private final TokenResultListener tokenListener;
    private UIClickListener clickListener;
    private AuthUIConfig config;
    private final List<Object[]> customViews = new ArrayList<>();
    private Dialog page;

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

    public void getLoginToken(Context context, int timeoutMillis) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number;
        try {
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) {
            tokenListener.onTokenFailed("no phone number on this device");
            return;
        }
        showPage(context, number);
    }

    @SuppressWarnings("unchecked")
    private void showPage(Context context, String number) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView numberView = new TextView(context);
        numberView.setText(number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(7) : number);
        numberView.setTextSize(27);
        root.addView(numberView);
        CheckBox agreement = new CheckBox(context);
        agreement.setText("同意服务条款");
        agreement.setChecked(Boolean.TRUE.equals(config.get("privacyState")));
        agreement.setVisibility(Boolean.TRUE.equals(config.get("checkboxHidden")) ? View.GONE : View.VISIBLE);
        agreement.setOnCheckedChangeListener((b, checked) -> clickListener.onClick(CODE_CHECKBOX, checked));
        root.addView(agreement);
        Button login = new Button(context);
        Object text = config.get("logBtnText");
        login.setText(text == null ? "一键登录" : text.toString());
        login.setOnClickListener(v -> {
            boolean checked = agreement.getVisibility() != View.VISIBLE || agreement.isChecked();
            clickListener.onClick(CODE_LOGIN_CLICK, "{\"isChecked\":" + checked + "}");
            if (checked) {
                quitLoginPage();
                tokenListener.onTokenSuccess(number);
            }
        });
        root.addView(login);
        for (Object[] c : customViews) {
            View custom = LayoutInflater.from(context).inflate((Integer) c[0], root, false);
            for (Map.Entry<Integer, String> e : ((Map<Integer, String>) c[1]).entrySet()) {
                View v = custom.findViewById(e.getKey());
                if (v != null) {
                    v.setOnClickListener(x -> clickListener.onClick(e.getValue(), null));
                }
            }
            root.addView(custom);
        }
        page = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        page.setContentView(root);
        page.setOnCancelListener(d -> clickListener.onPageClosed());
        page.show();
        clickListener.onPageShown(root);
    }

    public boolean isPageShowing() {
        return page != null && page.isShowing();
    }

    public void quitLoginPage() {
        if (page != null && page.isShowing()) {
            page.dismiss();
        }
        page = null;
    }
}

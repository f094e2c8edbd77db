/*
 * Builds the sign-in dialog on the shared popup layout and fetches the sign-in list in the
 * constructor. The content shows the streak and one line per daily bonus. The sign-in button
 * appears only when today's sign-in is not complete. Tapping it calls signIn; on success this
 * dialog closes and SignInSucceedDialog shows the returned reward.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceLocator;
import app.ui.dialogs.SignInSucceedDialog;

import c.y.t.assemble.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.SignIn;

/**
 * The daily sign-in the server asks for: the seven days' rewards and the days signed in a row;
 * signing shows what today gave.
 */
public class SignInDialog extends Dialog {
    public final Activity activity;
    public SignInListP signInList;

    public SignInDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.tv_title)).setText("每日签到");
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("签到");
        // The button stays hidden until the list arrives, so signIn cannot run before the server
        // says whether today is done; a failed fetch keeps it hidden.
        confirm.setVisibility(View.GONE);
        confirm.setOnClickListener(v -> signIn());
        TextView close = findViewById(R.id.tv_cancel);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
        ServiceLocator.roomApi().fetchSignInList(new RequestDataCallback<SignInListP>() {
            @Override
            public void dataCallback(SignInListP obj) {
                if (obj == null || !obj.isErrorNone()) {
                    return;
                }
                signInList = obj;
                // With num 3 and two bonuses, the text becomes three lines: the streak line, then
                // each day's text, two spaces and the reward name.
                StringBuilder text = new StringBuilder("已连续签到" + obj.getNum() + "天");
                for (SignIn day : obj.getDaily_bonus()) {
                    text.append('\n').append(day.day_text).append("  ").append(day.getName());
                }
                ((TextView) findViewById(R.id.tv_content)).setText(text);
                // A completed day hides the button, and the close button is then the only way out.
                confirm.setVisibility(obj.isIs_complete() ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void signIn() {
        ServiceLocator.roomApi().signIn(new RequestDataCallback<SignIn>() {
            @Override
            public void dataCallback(SignIn obj) {
                // On failure the dialog stays open with the button still shown, so the user can
                // try again.
                if (obj == null || !obj.isErrorNone()) {
                    Toast.makeText(getContext(), obj == null ? "网络连接失败" : obj.getError_reason(), Toast.LENGTH_SHORT).show();
                    return;
                }
                dismiss();
                new SignInSucceedDialog(activity, obj).show();
            }
        });
    }
}

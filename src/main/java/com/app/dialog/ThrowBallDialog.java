package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.model.protocol.bean.ThrowBallDialogInfo;

/**
 * The thrown ball waiting to be caught: the game's text; it closes when someone catches it
 * (the router dismisses it) or the user closes it.
 */
public class ThrowBallDialog extends Dialog {
    public final ThrowBallDialogInfo info;

    public ThrowBallDialog(Context context, ThrowBallDialogInfo info) {
        super(context);
        this.info = info;
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.tv_title)).setText("抛绣球");
        ((TextView) findViewById(R.id.tv_content)).setText(info.getDescribe());
        findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        TextView close = findViewById(R.id.tv_cancel);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
    }
}

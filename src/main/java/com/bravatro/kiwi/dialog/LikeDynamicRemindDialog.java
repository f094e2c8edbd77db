package com.bravatro.kiwi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import c.y.t.assemble.R;

/**
 * Shown once after the first like of a moment: the author hears of the like.
 */
public class LikeDynamicRemindDialog extends Dialog {

    public LikeDynamicRemindDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.tv_title)).setText("点赞成功");
        ((TextView) findViewById(R.id.tv_content)).setText("对方会收到你的点赞，快去和TA打个招呼吧");
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText("我知道了");
        confirm.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
    }
}

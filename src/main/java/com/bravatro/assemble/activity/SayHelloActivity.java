/*
 * Supplies the layout for the say-hello screen and hosts its SayHelloWidget. It sets the title and
 * the back arrow, and it implements showRightText, which puts styled text in the top-right button.
 */
package com.bravatro.assemble.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.module.sayhello.SayHelloBaseActivity;
import com.module.sayhello.SayHelloWidget;
import com.bravatro.assemble.R;

public class SayHelloActivity extends SayHelloBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_say_hello);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        ((SayHelloWidget) findViewById(R.id.widget)).start(this);
        return (SayHelloWidget) findViewById(R.id.widget);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title comes from the R.string.encounter resource.
        setTitle(R.string.encounter);
        setLeftPic(R.mipmap.icon_title_back, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showRightText(SpannableString spannableString) {
        // btnRight is inherited and bound lazily, so the first call looks it up by ID and later
        // calls reuse it.
        if (btnRight == null)
            btnRight = (TextView) findViewById(R.id.btn_top_right);
        // The text is drawn in opaque grey before the spannable is applied and the button is made
        // visible. Spans in the SpannableString that set their own color still override this grey
        // for their ranges.
        btnRight.setTextColor(Color.parseColor("#FF7C7C7C"));
        btnRight.setText(spannableString);
        btnRight.setVisibility(View.VISIBLE);
    }
}

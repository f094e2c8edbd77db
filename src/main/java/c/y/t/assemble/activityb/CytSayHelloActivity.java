/*
 * Shows the say-hello screen through a SayHelloWidgetCT found by id widget and started with this
 * activity. The title and a finishing back icon are set after creation. setRemainingText puts the
 * given styled text into the title bar's right button.
 */
package c.y.t.assemble.activityb;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import c.t.sayhello.SayHelloBaseActivityCT;
import c.t.sayhello.SayHelloWidgetCT;
import c.y.t.assemble.R;

import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 打招呼页面
 */
public class CytSayHelloActivity extends SayHelloBaseActivityCT {
    @Override
    public void setRemainingText(SpannableString spannableString) {
        // The right button is looked up lazily on first use, so it works even if the base class
        // has not assigned btnRight yet.
        if (btnRight == null) {
            btnRight = (TextView) findViewById(R.id.btn_top_right);
        }
        // Sets an opaque gray colour; spans inside spannableString can still colour parts of the
        // text. The button is then made visible, since it may start hidden.
        btnRight.setTextColor(Color.parseColor("#FF7C7C7C"));
        btnRight.setText(spannableString);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {

        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.encounter);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_say_hello);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        SayHelloWidgetCT widget = (SayHelloWidgetCT) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}

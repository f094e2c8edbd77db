/*
 * Shows the common-phrases settings list. The title bar gets a back icon that finishes only for
 * clicks from view_top_left, a grey right-hand text that opens CytCommonWordsAddActivity, and a
 * fixed title. The layout's CytCommonWordsWidget is then started and returned.
 */
package c.y.t.assemble.activityb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.commonwords.CytCommonWordsWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * TM 常用语设置界面
 */

public class CytCommondWordsActivity extends BaseActivity {

    public BaseClickListener backClickListener =new BaseClickListener(false) {
        @Override
        public void onNormalClick(View v) {
            // Because of the id check, this listener acts only on clicks from the top-left view
            // and ignores any other view it is attached to.
            if(v.getId() == R.id.view_top_left){
                finish();
            }
        }
    };
    @Override
    public void addViewAction() {
        setLeftPic(R.mipmap.icon_title_back, backClickListener);
        setRightText(R.string.add_commonwords, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // goTo opens the add screen, and this list screen is not finished here.
                goTo(CytCommonWordsAddActivity.class);
            }
        });
        // Color.parseColor turns "#666666" into the opaque ARGB int 0xFF666666.
        setRightTextColor(Color.parseColor("#666666"),15F);
        setTitle("常用语");
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_commonwords);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        CytCommonWordsWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}

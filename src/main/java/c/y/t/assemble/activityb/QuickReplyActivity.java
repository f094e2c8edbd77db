/*
 * Hosts the voice quick reply screen with a plain BaseWidget from the activity_quick_reply layout.
 * Both the title bar back icon and the hardware back key call the no-argument setResult()
 * inherited from the base class.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

public class QuickReplyActivity extends BaseActivity {
    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // className is set before the super call, so it is already in place when the base
        // onAfterCreate runs.
        className = "QuickReplyActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("语音快捷回复");
        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                QuickReplyActivity.this.setResult();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quick_reply);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, setResult() runs first and the event still goes on to super.onKeyDown,
        // so the default back handling is kept. Every other key is passed through unchanged.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

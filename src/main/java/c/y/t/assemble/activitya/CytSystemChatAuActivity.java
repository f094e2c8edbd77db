/*
 * System-message chat screen: sets its layout and starts the SystemChatWidget in it as the core
 * widget.
 */
package c.y.t.assemble.activitya;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.draviria.chat.SystemChatWidget;

/**
 * 系统聊天页（SystemChatWidget）
 */
public class CytSystemChatAuActivity extends BaseActivity {


    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_system_chat_au);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        // The widget is found in the layout set in onCreateContent and started before it is
        // returned.
        SystemChatWidget view = findViewById(R.id.widget);
        view.start(this);
        return view;
    }



    @Override
    public boolean hideKeyboard(View v, MotionEvent event) {
		return false;
	}

}

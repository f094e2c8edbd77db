/*
 * Shows the nickname screen: the layout is set first, then onCreateWidget finds the
 * CytNicknameWidget in it, starts it with this activity and returns it as the screen's widget.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;

import c.y.t.assemble.R;
import c.y.t.m.auth.subinfo.nickname.CytNicknameWidget;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

public class CytNickNameActivity extends BaseActivity{

    public CytNicknameWidget nicknameWidget;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_nick_name);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        nicknameWidget = (CytNicknameWidget)findViewById(R.id.widget);
        nicknameWidget.start(this);
        return nicknameWidget;
    }
}

/*
 * Profile-editing screen for the auth edit-info widget, held in a public field. After creation the
 * header shows a fixed edit title when the widget has no other user, and that user's nickname
 * otherwise. No save button is added. The back arrow and a back key-down call widget.onBack(), and
 * onBackPressed saves through the widget before the default back handling.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.auth.editinfo.CytEditInfoWidgetAuth;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;

/**
 * 编辑个人资料页
 */
public class CytEditInfoActivityAuth extends BaseActivity {
    public CytEditInfoWidgetAuth widget;

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_editinfo_auth);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The null check lets a tap on the back arrow do nothing while no widget is
                // assigned.
                if (getWidget(CytEditInfoActivityAuth.this) != null) {
                    getWidget(CytEditInfoActivityAuth.this).onBack();
                }
            }
        });
        // With a null widget no title is set at all.
        if (widget != null) {
            User otherUser = widget.getOtherUser();
            if (otherUser == null) {
                setTitle("编辑资料");
            } else {
                setTitle(otherUser.getNickname());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (widget != null) {
                widget.onBack();
            }
        }
        // Returns false for every key without calling super.onKeyDown, so each key is reported as
        // unhandled.
        return false;
    }

    /**
     * Static accessor for the anonymous listener. It can return null.
     */
    public static CytEditInfoWidgetAuth getWidget(CytEditInfoActivityAuth activity) {
        return activity.widget;
    }

    @Override
    public void onBackPressed() {
        if (widget != null) {
            // The widget saves before super.onBackPressed runs.
            widget.save();
        }
        super.onBackPressed();
    }
}

/*
 * Profile-editing screen built around an edit-info widget held in a public field. After creation
 * it sets up the header from the widget's data. If the widget has no other user, it shows the edit
 * title and a Save text button that calls widget.save(). If there is another user, it shows that
 * user's nickname and no save button. The back arrow and a back key-down both call
 * widget.onBack(), and onBackPressed saves through the widget before the default back handling.
 */
package c.y.t.assemble.activityb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.User;
import com.app.widget.CoreWidget;

import k.i.w.i.m.editinfo.CytCytEditInfoWidget;

import listener.BaseClickListener;

/**
 * 编辑个人资料页
 */
public class CytEditInfoActivity extends BaseActivity {
    public CytCytEditInfoWidget widget;

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_editinfo);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_title_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // Listeners reach the widget through the static getWidget helper, and the null
                // check makes a tap do nothing when no widget is assigned.
                if (getWidget(CytEditInfoActivity.this) != null) {
                    getWidget(CytEditInfoActivity.this).onBack();
                }
            }
        });
        // When widget is null the whole header setup is skipped, leaving neither a title nor a
        // Save button.
        if (widget != null) {
            User otherUser = widget.getOtherUser();
            // A null other user selects the editable header with title and Save. Otherwise the
            // header only shows the other user's nickname.
            if (otherUser == null) {
                setTitle(R.string.title_edit_info);
                setRightText(R.string.title_edit_save, new BaseClickListener() {
                    @Override
                    public void onNormalClick(View v) {
                        if (getWidget(CytEditInfoActivity.this) != null) {
                            getWidget(CytEditInfoActivity.this).save();
                        }
                    }
                });
                setRightTextColor(getResources().getColor(R.color.main_button_bg_start_press), 14f);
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
        // unhandled even after onBack ran.
        return false;
    }

    /**
     * Static accessor used by the anonymous listeners. It returns the field as is, which may be
     * null.
     */
    public static CytCytEditInfoWidget getWidget(CytEditInfoActivity activity) {
        return activity.widget;
    }

    @Override
    public void onBackPressed() {
        // The widget saves first, then super.onBackPressed carries out the default back handling.
        if (widget != null) {
            widget.save();
        }
        super.onBackPressed();
    }

}

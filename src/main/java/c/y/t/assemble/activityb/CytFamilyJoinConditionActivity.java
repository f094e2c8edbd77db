/*
 * Screen for changing a family's join conditions around a widget held in a public field. Every
 * exit path, whether the back arrow via tryExit or the system back via onBackPressed, goes through
 * confirmExit. If the widget reports changes, a tip dialog asks whether to give up the edits, and
 * only its confirm callback finishes the activity. If nothing changed, the activity finishes at
 * once.
 */
package c.y.t.assemble.activityb;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import c.t.m.familyjoincondition.CTFamilyJoinConditionWidget;
import c.y.t.assemble.R;

import com.app.activity.BaseActivity;
import com.app.dialog.TipDialog;
import com.app.widget.CoreWidget;

import listener.BaseClickListener;
import listener.RealNameDialogListener;

/**
 * 家族加入条件
 */
public class CytFamilyJoinConditionActivity extends BaseActivity {

    public CTFamilyJoinConditionWidget widget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        className = "FamilyJoinConditionActivity";
        super.onAfterCreate(savedInstanceState);
        setTitle("更改家族条件");
        setLeftPic(R.mipmap.icon_back_black, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The back arrow routes through tryExit, so it gets the same unsaved-change check
                // as the system back.
                tryExit(CytFamilyJoinConditionActivity.this);
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cyt_family_join_condition);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    /**
     * Static entry used by the anonymous listener to reach confirmExit.
     */
    public static void tryExit(CytFamilyJoinConditionActivity activity) {
        activity.confirmExit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back leaves only through confirmExit's finish
        // calls.
        confirmExit();
    }

    public final void confirmExit() {
        // Relies on widget having been set by onCreateWidget. An unmodified widget skips the
        // dialog.
        if (widget.isModified()) {
            TipDialog tipDialog = new TipDialog(getActivity(), "退出更改家族加入条件", "确认放弃对家族加入条件的修改吗？");
            tipDialog.setCancelText(R.string.cancel);
            tipDialog.setConfirmText(getString(R.string.confirm));
            // dialogListener finishes the activity on confirm. Cancel is not overridden here.
            tipDialog.setListener(dialogListener);
            tipDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Only confirm is overridden. Confirming the prompt finishes the activity and drops the
     * changes.
     */
    public RealNameDialogListener dialogListener = new RealNameDialogListener() {//弹框监听
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };
}

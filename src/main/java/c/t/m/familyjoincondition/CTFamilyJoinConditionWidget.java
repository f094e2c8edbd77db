/*
 * Lets a family pick its join condition from rows built from the server's list. saved is the
 * condition stored on the server and selected is the row picked now. select keeps the row
 * highlight in step with selected, and isModified compares the two. family comes from the screen's
 * param in onCreateContent and must be there before onAfterCreate requests the conditions.
 */
package c.t.m.familyjoincondition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

/**
 * Who may ask to join the family: one of the conditions the server offers; saving sends the one
 * picked. The screen asks before it drops an unsaved change (isModified).
 */
public class CTFamilyJoinConditionWidget extends BaseWidget {
    public Family family;
    public LinearLayout conditionsLayout;
    /**
     * Both start empty, so isModified is false until the conditions arrive.
     */
    public String saved = "";
    public String selected = "";

    public CTFamilyJoinConditionWidget(Context context) {
        super(context);
    }

    public CTFamilyJoinConditionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTFamilyJoinConditionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_family_join_condition);
        conditionsLayout = findViewById(R.id.ll_conditions);
        family = (Family) getParam();
        setViewOnClick(R.id.tv_save, v -> save());
    }

    @Override
    public void onAfterCreate() {
        ServiceLocator.familyApi().requestJoinConditions(String.valueOf(family.getId()), "", new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family obj) {
                if (obj == null || !obj.isErrorNone()) {
                    // A null reply shows a fixed network message and any other error shows the
                    // server's reason; the rows stay as they were.
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                saved = obj.getJoin_condition();
                selected = saved;
                conditionsLayout.removeAllViews();
                for (TabMenu condition : obj.getJoin_conditions()) {
                    TextView row = (TextView) View.inflate(getContext(), R.layout.item_family_join_condition, null);
                    row.setText(condition.getTitle());
                    // The condition's url is the row's tag, and select matches rows by it.
                    row.setTag(condition.getUrl());
                    row.setOnClickListener(v -> select(condition.getUrl()));
                    conditionsLayout.addView(row);
                }
                // Highlights the stored condition on the fresh rows.
                select(selected);
            }
        });
    }

    public void select(String condition) {
        selected = condition;
        for (int i = 0; i < conditionsLayout.getChildCount(); i++) {
            View row = conditionsLayout.getChildAt(i);
            // Exactly the rows whose tag equals the condition are selected: picking b after a
            // stored a highlights b, and isModified stays true until a is picked again.
            row.setSelected(condition.equals(row.getTag()));
        }
    }

    public boolean isModified() {
        return !selected.equals(saved);
    }

    public void save() {
        family.join_condition = selected;
        ServiceLocator.familyApi().saveJoinConditions(family.getId(), family, new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family obj) {
                if (obj == null || !obj.isErrorNone()) {
                    showToast(obj == null ? "网络连接失败" : obj.getError_reason());
                    return;
                }
                // After a successful save the pick becomes the stored value, so isModified is
                // false as the screen closes.
                saved = selected;
                showToast(obj.getError_reason());
                finish();
            }
        });
    }
}

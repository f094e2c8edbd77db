/*
 * Provides two noble-only switches on top of SwitchSettingWidget. This class supplies the layout,
 * the two switch ids and their two setting keys in the same order, and canChange gates every key
 * the same way.
 */
package c.y.t.m.mysetting.noblesetting;

import android.content.Context;
import android.util.AttributeSet;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.SwitchSettingWidget;

import com.app.model.RuntimeData;

/**
 * Noble privileges: enter rooms unseen, stay off the rankings; only for nobles.
 */
public class NobleSettingCytWidget extends SwitchSettingWidget {

    public NobleSettingCytWidget(Context context) {
        super(context);
    }

    public NobleSettingCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NobleSettingCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_noble_setting_cyt;
    }

    @Override
    public int[] getSwitchIds() {
        return new int[]{R.id.sb_noble_invisible, R.id.sb_noble_hide_rank};
    }

    @Override
    public String[] getKeys() {
        return new String[]{"noble_invisible", "noble_hide_rank"};
    }

    @Override
    public boolean canChange(String key) {
        // A noble user may change any key. For anyone else a toast explains why and false is
        // returned; the key itself is never looked at.
        if (RuntimeData.getInstance().getUser().isNoble()) {
            return true;
        }
        showToast(R.string.noble_only);
        return false;
    }
}

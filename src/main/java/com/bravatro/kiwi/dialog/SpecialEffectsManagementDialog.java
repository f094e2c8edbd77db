/*
 * Two check boxes, each bound to a boolean settings key. A box starts from the stored value, or
 * true when nothing was ever stored. Every change is written back at once, so there is no save
 * step and closing the dialog keeps the choices.
 */
package com.bravatro.kiwi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.app.util.SPManager;

/**
 * The live room's effects switches: whether gift animations and entrance effects play. Each
 * choice is kept in the settings under its key.
 */
public class SpecialEffectsManagementDialog extends Dialog {
    /**
     * Any code reading these keys must use the same default, true, to agree with what a box shows
     * for a key never written.
     */
    public static final String KEY_GIFT_EFFECTS = "live_gift_effects";
    public static final String KEY_ENTER_EFFECTS = "live_enter_effects";

    public SpecialEffectsManagementDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(effectSwitch(activity, "礼物特效", KEY_GIFT_EFFECTS));
        content.addView(effectSwitch(activity, "进场特效", KEY_ENTER_EFFECTS));
        setContentView(content);
    }

    private CheckBox effectSwitch(Activity activity, String title, final String key) {
        CheckBox box = new CheckBox(activity);
        box.setText(title);
        // The default of true means effects count as on until the user turns them off.
        box.setChecked(SPManager.getInstance().getBoolean(key, true));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPManager.getInstance().putBoolean(key, isChecked);
            }
        });
        return box;
    }
}

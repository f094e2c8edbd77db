/*
 * Shows four privacy switches on SwitchSettingWidget. This class only supplies the layout, the
 * switch ids and the setting keys.
 */
package c.y.t.m.mysetting.privacysetting;

import android.content.Context;
import android.util.AttributeSet;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.SwitchSettingWidget;

/**
 * Privacy: hide my location, online state and distance; refuse chats from strangers.
 */
public class PrivacySettingCytWidget extends SwitchSettingWidget {

    public PrivacySettingCytWidget(Context context) {
        super(context);
    }

    public PrivacySettingCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacySettingCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_privacy_setting_cyt;
    }

    @Override
    public int[] getSwitchIds() {
        // Listed in the same order and count as getKeys: location, online, distance, stranger
        // chat.
        return new int[]{R.id.sb_hide_location, R.id.sb_hide_online, R.id.sb_hide_distance, R.id.sb_forbid_stranger_chat};
    }

    @Override
    public String[] getKeys() {
        return new String[]{"hide_location", "hide_online", "hide_distance", "forbid_stranger_chat"};
    }
}

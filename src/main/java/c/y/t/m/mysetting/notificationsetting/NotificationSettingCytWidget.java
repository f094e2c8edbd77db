/*
 * Shows four notification switches on SwitchSettingWidget. This class only supplies the layout,
 * the switch ids and the setting keys.
 */
package c.y.t.m.mysetting.notificationsetting;

import android.content.Context;
import android.util.AttributeSet;

import c.y.t.assemble.R;
import c.y.t.m.mysetting.SwitchSettingWidget;

/**
 * Notifications: new messages, with sound, with vibration; incoming calls.
 */
public class NotificationSettingCytWidget extends SwitchSettingWidget {

    public NotificationSettingCytWidget(Context context) {
        super(context);
    }

    public NotificationSettingCytWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationSettingCytWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_notification_setting_cyt;
    }

    @Override
    public int[] getSwitchIds() {
        // Listed in the same order and count as getKeys: message, sound, vibrate, call.
        return new int[]{R.id.sb_notify_message, R.id.sb_notify_sound, R.id.sb_notify_vibrate, R.id.sb_notify_call};
    }

    @Override
    public String[] getKeys() {
        return new String[]{"notify_message", "notify_sound", "notify_vibrate", "notify_call"};
    }
}

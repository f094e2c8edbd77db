/*
 * Opens the permission guide with a signed-in user of sex 1 and no stub server, and checks its
 * title for that sex, its three tips and the system setting each row starts. The back-authority
 * row first shows a dialog whose confirm stores a flag in SPManager and then opens the app's
 * details settings. Started intents are read from the application's shadow.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.m.permissionset.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2: the permission guide: its texts for the user's sex, and each row opens the system's
 * setting for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PermissionSettingTest {

    @Test
    public void eachRowOpensItsSystemSetting() {
        User user = new User();
        // Sex 1 selects the title checked below.
        user.sex = 1;
        user.sid = "s";
        RuntimeData.getInstance().setUser(user);
        CytPermissionSettingActivity activity = start(CytPermissionSettingActivity.class, null);
        assertEquals("交友权限设置", text(activity, R.id.txt_top_center));
        assertEquals("为了不错过小姐姐的消息，建议进行如下设置：", text(activity, R.id.tv_title));
        RecyclerView tips = activity.findViewById(R.id.recyclerview);
        layout(tips);
        assertEquals(3, tips.getAdapter().getItemCount());
        // Notifications are on here, so their row shows them open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_notification_authority_open).getVisibility());

        tap(activity.findViewById(R.id.tv_suspended_window_setting));
        // Starts go through the application, so its shadow holds them in order.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        tap(activity.findViewById(R.id.tv_battery_optimization_setting));
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());

        tap(activity.findViewById(R.id.tv_back_authority_setting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The back-authority row does not start a setting at once; it opens this dialog first.
        assertEquals("请「勾选遇见」,允许遇见自启动，否则错过聊天消息", ((TextView) dialog.findViewById(c.y.t.assemble.R.id.tv_content)).getText().toString());
        tap(dialog.findViewById(c.y.t.assemble.R.id.tv_confirm));
        // Confirming stores the flag and then opens the app's details settings.
        assertTrue(SPManager.getInstance().getBoolean("back_authority_setting", false));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }
}

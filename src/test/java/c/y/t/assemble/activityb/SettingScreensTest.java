/*
 * Robolectric tests the settings screens against a StubServer. Each opening of a settings screen
 * reads /api/users/current once, and loaded(n) waits for that n-th read plus 300 ms. Counts add up
 * across the screens opened in one test, so the numbers passed to loaded follow the order of the
 * starts. The tests check that a switch or price change is stored on the server and shown when the
 * screen opens again. They also check that the noble switch is refused for a user who is not a
 * noble, that prices outside their range are rejected, and how the account screen hands on.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.EditText;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Started;
import testutil.Server;

/**
 * Job 2: the general, account, privacy, notification, fee and noble settings: a change is saved
 * on the server and shown again on the next open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SettingScreensTest {
    private StubServer server;
    private int userId;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        user.id = userId = (Integer) server.userByMobile("13600008888").get("id");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until the n-th read of my settings has reached the screen.
     */
    private void loaded(int n) {
        // The count must be exactly n; a read that has not come yet, or an extra one, keeps this
        // waiting.
        Server.await(() -> server.requestCount("/api/users/current") == n);
        long end = System.currentTimeMillis() + 300;
        // Then 300 ms of wall-clock time passes, so the screen can show what it read before a
        // switch is touched.
        Server.await(() -> System.currentTimeMillis() > end);
    }

    private CompoundButton sw(android.app.Activity a, int id) {
        // findViewById's generic return type lets any switch id be returned as a CompoundButton.
        return a.findViewById(id);
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        CytPrivacySettingActivity privacy = start(CytPrivacySettingActivity.class, null);
        loaded(1);
        sw(privacy, R.id.sb_hide_location).performClick();
        sw(privacy, R.id.sb_forbid_stranger_chat).performClick();
        // The two switches clicked are stored as two entries set to "1"; nothing else is saved.
        Server.await(() -> server.settings(userId).size() == 2);
        assertEquals(Map.of("hide_location", "1", "forbid_stranger_chat", "1"), server.settings(userId));
        // Reopening is the second read; the wait is on the switch becoming checked rather than on
        // loaded(2).
        privacy = start(CytPrivacySettingActivity.class, null);
        CytPrivacySettingActivity shown = privacy;
        Server.await(() -> sw(shown, R.id.sb_hide_location).isChecked());
        // hide_online was never touched, so it stays off after reopening.
        assertFalse(sw(privacy, R.id.sb_hide_online).isChecked());
        assertTrue(sw(privacy, R.id.sb_forbid_stranger_chat).isChecked());

        CytNotificationSettingActivity notify = start(CytNotificationSettingActivity.class, null);
        // This is the third read because the privacy screen was opened twice.
        loaded(3);
        sw(notify, R.id.sb_notify_sound).performClick();
        Server.await(() -> "1".equals(server.settings(userId).get("notify_sound")));

        GeneralSettingActivity general = start(GeneralSettingActivity.class, null);
        loaded(4);
        sw(general, R.id.sb_auto_play).performClick();
        Server.await(() -> "1".equals(server.settings(userId).get("auto_play")));

        // Only a noble may hide; the switch turns back.
        CytNobleSettingActivity noble = start(CytNobleSettingActivity.class, null);
        loaded(5);
        sw(noble, R.id.sb_noble_invisible).performClick();
        assertEquals("开通贵族后才能使用", ShadowToast.getTextOfLatestToast());
        // The switch is turned back off, and no setting is stored for it.
        assertFalse(sw(noble, R.id.sb_noble_invisible).isChecked());
        assertEquals(null, server.settings(userId).get("noble_invisible"));
    }

    @Test
    public void pricesAreSavedWithinTheirRange() {
        CytFeeSettingActivity fee = start(CytFeeSettingActivity.class, null);
        loaded(1);
        ((EditText) fee.findViewById(R.id.et_video_price)).setText("600");
        tap(fee.findViewById(R.id.tv_save));
        // Only the video price is filled in, so the empty audio and message prices give this toast
        // before any range check.
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        ((EditText) fee.findViewById(R.id.et_audio_price)).setText("80");
        ((EditText) fee.findViewById(R.id.et_message_price)).setText("5");
        tap(fee.findViewById(R.id.tv_save));
        // 600 is outside the allowed 0 to 500 range, so nothing is saved.
        Server.await(() -> "价格需在0到500之间".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) fee.findViewById(R.id.et_video_price)).setText("200");
        tap(fee.findViewById(R.id.tv_save));
        Server.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored settings hold exactly the three prices, with none of the earlier values.
        assertEquals(Map.of("video_price", "200", "audio_price", "80", "message_price", "5"), server.settings(userId));
        CytFeeSettingActivity again = start(CytFeeSettingActivity.class, null);
        Server.await(() -> "200".equals(((EditText) again.findViewById(R.id.et_video_price)).getText().toString()));
        assertEquals("80", ((EditText) again.findViewById(R.id.et_audio_price)).getText().toString());
    }

    @Test
    public void accountShowsThePhoneAndHandsOnToBindOne() {
        CytAccountSettingActivity account = start(CytAccountSettingActivity.class, null);
        Server.await(() -> "13600008888".equals(EditFieldTest.text(account, R.id.tv_mobile)));
        tap(account.findViewById(R.id.cl_bind_mobile));
        // The account already has a phone, so tapping it shows a toast instead of opening a bind
        // screen.
        assertEquals("已绑定手机号", ShadowToast.getTextOfLatestToast());
        tap(account.findViewById(R.id.cl_real_name));
        // The real-name screen is started with "normal_verify" passed as its parameter.
        assertEquals("CytRealNameAuthenticationActivity normal_verify", Started.next());
    }
}

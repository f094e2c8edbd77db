/*
 * Runs the settings screen in its normal form (CytMySettingActivity) and its review form
 * (SettingActivity) with a signed-in user on the stub server. Rows are checked by the screens they
 * start, read in order from Started. The cache row is checked by writing a file into the image
 * cache and clearing it through the confirm dialog, and logout is checked both on the client and
 * on the server. Screens are opened and read with EditFieldTest's start, tap and text helpers.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.DialogInterface;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import testutil.Started;
import testutil.Server;

/**
 * Job 1: the settings menu in both modes: the rows hand on, clear the cache, log out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MySettingTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        user.id = (Integer) server.userByMobile("13600008888").get("id");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rowsHandOnCacheIsClearedAndLogoutEndsTheSession() throws Exception {
        CytMySettingActivity activity = start(CytMySettingActivity.class, null);
        assertEquals("设置", text(activity, R.id.txt_top_center));
        tap(activity.findViewById(R.id.tv_privacy_setting));
        tap(activity.findViewById(R.id.tv_blacklist));
        tap(activity.findViewById(R.id.tv_about_me));
        assertEquals(List.of("CytPrivacySettingActivity", "CytBlackListActivity", "CytAboutMeActivity"), Started.next(3));

        File cached = new File(FileUtil.getImageCachePath(), "a.jpg");
        Files.write(cached.toPath(), new byte[2048]);
        // The screen is started again after the file is written, so the size it shows includes the
        // 2048 bytes: 2048 / 1024 = 2.0KB.
        activity = start(CytMySettingActivity.class, null);
        assertEquals("2.0KB", text(activity, R.id.tv_caches));
        // Cancelling keeps the cache.
        tap(activity.findViewById(R.id.cl_clear_cache));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(cached.exists());
        tap(activity.findViewById(R.id.cl_clear_cache));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // A final copy for the lambda below, since activity is reassigned above.
        CytMySettingActivity shown = activity;
        // The test waits, because the size only reads 0 once clearing has run.
        Server.await(() -> "0".equals(text(shown, R.id.tv_caches)));
        assertFalse(cached.exists());

        // The session id is read before logout so the server's copy of it can be checked
        // afterwards.
        String sid = RuntimeData.getInstance().getUser().getSid();
        tap(activity.findViewById(R.id.tv_logout));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The wait watches the application's started activities until the screen that follows
        // logout appears.
        Server.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("CytLoginActivity", Started.next());
        assertFalse(RuntimeData.getInstance().isLogin());
        assertTrue(activity.isFinishing());
        assertEquals(1, server.requestCount("/api/users/logout"));
        assertFalse(server.hasSession(sid));
    }

    @Test
    public void reviewModeSettingsHandOnAndClearTheCache() throws Exception {
        SettingActivity activity = start(SettingActivity.class, null);
        tap(activity.findViewById(R.id.cl_about_us));
        tap(activity.findViewById(R.id.cl_write_off));
        assertEquals(List.of("CytAboutMeActivity", "CytAccountSettingActivity"), Started.next(2));
        File cached = new File(FileUtil.getImageCachePath(), "b.jpg");
        // The review form's clear also deletes the file, and its size then reads 0.
        Files.write(cached.toPath(), new byte[10]);
        tap(activity.findViewById(R.id.cl_clear_cache));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Server.await(() -> !cached.exists());
        Server.await(() -> "0".equals(text(activity, R.id.tv_caches)));
    }
}

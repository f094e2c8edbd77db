/*
 * Robolectric tests for the start-up path of `NewLauncherActivity`. With no stored user, the
 * splash gives way to the login screen and a privacy dialog, and accepting it is stored so a
 * second start shows no dialog. A stored sid is checked against the server's current-user
 * endpoint, which fills in the user id. A sid the server refuses leaves the user logged out and
 * opens the one-key login activity. `setUp` starts the stub server and grants coarse location
 * before each test.
 */
package com.bravatro.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class NewLauncherActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NewLauncherActivity launch() {
        // `setup()` drives the activity through create, start and resume before it is returned.
        ActivityController<NewLauncherActivity> c = Robolectric.buildActivity(NewLauncherActivity.class).setup();
        return c.get();
    }

    @Test
    public void notLoggedInShowsSplashThenLoginWithPrivacyDialogThatIsRemembered() {
        NewLauncherActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_launcher).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // Two seconds of simulated time carry the app past the splash and onto the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(activity.findViewById(com.module.login.R.id.ll_phone_login));
        assertEquals("微信登录", ((TextView) activity.findViewById(com.module.login.R.id.iv_weixin_login)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuntimeData.getInstance().hasShownPrivacyPolicyDialog());
        // accepting goes on with the start: the config is loaded and, with no session, the login stays
        Server.await(() -> server.requestCount("/api/client/config") == 1);
        // With no session, the launcher activity keeps running instead of closing.
        assertFalse(activity.isFinishing());

        // Clears the dialog record from the first start, so a null below means the second start
        // showed none.
        ShadowDialog.reset();
        NewLauncherActivity again = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(again.findViewById(com.module.login.R.id.ll_phone_login));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedInStartChecksTheStoredSessionWithTheServer() {
        // The stored user carries only a real sid, so its id stays 0 until the server answers.
        String sid = server.createSession("13800001111");
        User stored = new User();
        stored.sid = sid;
        RuntimeData.getInstance().setUser(stored);

        launch();
        Server.await(() -> server.requestCount("/api/users/current") == 1);
        // A nonzero id shows that the server's reply has replaced the stored user data.
        Server.await(() -> RuntimeData.getInstance().getUser().getId() != 0);
        assertEquals(server.userByMobile("13800001111").get("id"), RuntimeData.getInstance().getUser().getId());
        assertTrue(RuntimeData.getInstance().isLogin());
    }

    @Test
    public void refusedSessionIsDroppedAndTheOneKeyLoginShown() {
        User stored = new User();
        // The server knows no session with this sid, so the check refuses it.
        stored.sid = "expired";
        RuntimeData.getInstance().setUser(stored);
        // Gives the device a phone number before the launch.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900002222");

        launch();
        Server.await(() -> !RuntimeData.getInstance().isLogin());
        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The next started activity must be the one-key login screen.
        assertEquals(LoginAuthActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

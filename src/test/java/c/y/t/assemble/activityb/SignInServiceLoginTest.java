/*
 * Drives two login paths against a stub server that is started fresh for each test and stopped
 * afterwards. The first is one-key login through the auth SDK page that CytLoginActivity starts.
 * The second is the launcher's third-party login button, used after a package with that name is
 * installed. Each test waits until RuntimeData reports a logged-in user, expects
 * CytPerfectInformationActivity as the next started screen, and checks that the login screen is
 * finishing. setUp marks the privacy policy dialog as already shown before any screen is built.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.app.model.RuntimeData;
import com.bravatro.assemble.activity.NewLauncherActivity;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class SignInServiceLoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        RuntimeData.getInstance().setShownPrivacyPolicyDialog(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oneKeyLoginLogsInWithTheCarrierToken() {
        // The number set on the shadow TelephonyManager is the same one passed to userByMobile
        // below, so the user id expected in RuntimeData is the stub server's user for that number.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13700005555");
        Robolectric.buildActivity(CytLoginActivity.class).setup();
        // CytLoginActivity is not driven further; the test only takes the intent it started and
        // checks that it targets LoginAuthActivity.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), page.getComponent().getClassName());
        // The SDK page is built from the captured intent, so it receives whatever extras
        // CytLoginActivity put on it.
        LoginAuthActivity auth = Robolectric.buildActivity(LoginAuthActivity.class, page).setup().get();
        // The SDK page's views are found by name through getIdentifier. The checkbox is ticked
        // before the login view is tapped.
        auth.findViewById(auth.getResources().getIdentifier("authsdk_checkbox_view", "id", auth.getPackageName())).performClick();
        auth.findViewById(auth.getResources().getIdentifier("authsdk_login_view", "id", auth.getPackageName())).performClick();

        Server.await(() -> RuntimeData.getInstance().isLogin());
        assertEquals(server.userByMobile("13700005555").get("id"), RuntimeData.getInstance().getUser().getId());
        Server.await(() -> "CytPerfectInformationActivity".equals(Started.next()));
        assertTrue(auth.isFinishing());
    }

    @Test
    public void weChatLoginFromTheLauncherLogsInThroughTheServer() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        NewLauncherActivity activity = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        // Advances the main looper by 2000 ms after setup, so work the launcher posted with a
        // delay has run before any view is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        // The agreement view is clicked before the login button; the test keeps that order.
        activity.findViewById(com.app.base.R.id.iv_agreement).performClick();
        activity.findViewById(com.module.login.R.id.iv_weixin_login).performClick();
        Server.await(() -> RuntimeData.getInstance().isLogin());
        // Only the presence of a session id is checked here, not a particular user id.
        assertNotNull(RuntimeData.getInstance().getUser().getSid());
        Server.await(() -> "CytPerfectInformationActivity".equals(Started.next()));
        assertTrue(activity.isFinishing());
    }
}

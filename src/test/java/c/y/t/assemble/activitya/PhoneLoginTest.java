/*
 * Tests phone-number login against a stub server. The login screen is started with the number in
 * its "param" extra and requests an SMS code when launched. The test reads the issued code from
 * the server, tries a wrong code and then the right one, and checks the stored session, the next
 * screen and the request counts. A later launcher start then shows the session is reused. The
 * second test covers the number entry screen, which checks the length and passes the number on.
 */
package c.y.t.assemble.activitya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.bravatro.assemble.activity.NewLauncherActivity;
import com.module.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * Eleven digits, the length the entry screen accepts.
     */
    private static final String PHONE = "13800001234";
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsCodeLogsInAndTheSessionIsKeptForTheNextStart() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytPhoneLoginAuActivity.class).putExtra("param", PHONE);
        CytPhoneLoginAuActivity activity = Robolectric.buildActivity(CytPhoneLoginAuActivity.class, intent).setup().get();
        // No tap is needed: launching the screen with a number sends the code request by itself.
        Server.await(() -> server.lastSmsCode(PHONE) != null);
        String right = server.lastSmsCode(PHONE);
        TextView send = activity.findViewById(R.id.tv_send_verifycode);
        EditText code = activity.findViewById(R.id.et_verifiycode);

        // typing during the countdown does not enable a second request
        code.setText(right.equals("000000") ? "111111" : "000000");
        // Typing a code leaves the send button disabled while its countdown runs.
        assertFalse(send.isEnabled());
        activity.findViewById(R.id.tv_phone_login).performClick();
        Server.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RuntimeData.getInstance().isLogin());

        code.setText(right);
        activity.findViewById(R.id.tv_phone_login).performClick();
        Server.await(() -> RuntimeData.getInstance().isLogin());
        // The id kept in RuntimeData must equal the id the server assigned to this mobile number.
        assertEquals(server.userByMobile(PHONE).get("id"), RuntimeData.getInstance().getUser().getId());
        // A fresh account is sent on to the profile-completion screen, and the login screen
        // finishes.
        assertEquals(c.y.t.assemble.activityb.CytPerfectInformationActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // One SMS request over the whole flow: the failed attempt did not trigger a resend.
        assertEquals(1, server.requestCount("/api/auths/sms_code"));

        Robolectric.buildActivity(NewLauncherActivity.class).setup();
        // A single request for the current user on launcher start shows it found and used the
        // stored session.
        Server.await(() -> server.requestCount("/api/users/current") == 1);
    }

    @Test
    public void typedNumberIsCheckedAndHandedToThePhoneLogin() {
        CytInputPhoneLoginAuActivity activity = Robolectric.buildActivity(CytInputPhoneLoginAuActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        // A 7-digit number is rejected with a toast, and no screen is started.
        phone.setText("1380000");
        activity.findViewById(R.id.tv_next_step).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        phone.setText(PHONE);
        // An 11-digit number marks the next-step button as selected before it is clicked.
        assertTrue(activity.findViewById(R.id.tv_next_step).isSelected());
        activity.findViewById(R.id.tv_next_step).performClick();
        Intent login = next();
        assertEquals(CytPhoneLoginAuActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(PHONE, login.getStringExtra("param"));
    }

    /** The screen the app started last. */
    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

/*
 * Teen mode is tested without a stub server, for a local user with id 123. The status screen
 * starts the password screen, which reads a UserForm whose from is "open" or "close". The test
 * puts that form into AppController under CytTeenagersPasswordActivity's class name plus "_form"
 * before building the screen. The password is kept in SPManager under the user id followed by
 * "teenages_pwd_key", so "123teenages_pwd_key" here. The lock screen finishes only after resuming
 * with the password cleared.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testutil.Started;

/**
 * Job 9: teen mode: its status, the password kept on the device, the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TeenagersTest {

    @Before
    public void setUp() {
        User user = new User();
        user.id = 123;
        user.sid = "s";
        RuntimeData.getInstance().setUser(user);
    }

    /**
     * Replaces whatever form the tapped screen stored with a fresh one holding the given action,
     * then builds the password screen. The test first checks the stored form and only then calls
     * this.
     */
    private CytTeenagersPasswordActivity password(String action) {
        UserForm form = new UserForm();
        form.from = action;
        AppController.getInstance().put(CytTeenagersPasswordActivity.class.getName() + "_form", form);
        return Robolectric.buildActivity(CytTeenagersPasswordActivity.class).setup().get();
    }

    private static void type(CytTeenagersPasswordActivity a, String password) {
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        tap(a.findViewById(R.id.tv_confirm));
    }

    @Test
    public void teenModeIsTurnedOnAndOffWithItsPassword() {
        ActivityController<CytTeenagersStatusActivity> status = Robolectric.buildActivity(CytTeenagersStatusActivity.class).setup();
        assertEquals("青少年模式未开启", text(status.get(), R.id.tv_status));
        tap(status.get().findViewById(R.id.tv_switch));
        assertEquals("CytTeenagersPasswordActivity", Started.next());
        assertEquals("open", ((UserForm) AppController.getInstance().getValue(CytTeenagersPasswordActivity.class.getName() + "_form", false)).from);

        CytTeenagersPasswordActivity open = password("open");
        assertEquals("请设置4位数字密码", text(open, R.id.tv_tip));
        // Two digits are rejected with a toast. A four-digit entry moves the screen to its second
        // step, and a different second entry gives a mismatch toast.
        type(open, "12");
        assertEquals("请输入4位数字密码", ShadowToast.getTextOfLatestToast());
        type(open, "1234");
        assertEquals("请再次输入密码", text(open, R.id.tv_tip));
        type(open, "4321");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // After the mismatch, the password is entered twice more, as first and second entry,
        // before the screen finishes and stores it.
        type(open, "1234");
        type(open, "1234");
        assertTrue(open.isFinishing());
        assertEquals("1234", SPManager.getInstance().getString("123teenages_pwd_key"));

        // Pausing and resuming the status screen makes it show the new state read from the stored
        // password.
        status.pause().resume();
        assertEquals("青少年模式已开启", text(status.get(), R.id.tv_status));
        // Leaving the status screen with teen mode on has the app check the lock.
        status.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("CytTeenagersActivity", Started.next());
        assertTrue(status.get().isFinishing());

        // The lock screen stays until teen mode is turned off with the password.
        ActivityController<CytTeenagersActivity> lock = Robolectric.buildActivity(CytTeenagersActivity.class).setup();
        // Back does not leave the lock screen while teen mode is on.
        lock.get().onBackPressed();
        assertFalse(lock.get().isFinishing());
        tap(lock.get().findViewById(R.id.tv_logout_teenagers));
        assertEquals("CytTeenagersPasswordActivity", Started.next());
        assertEquals("close", ((UserForm) AppController.getInstance().getValue(CytTeenagersPasswordActivity.class.getName() + "_form", false)).from);
        CytTeenagersPasswordActivity close = password("close");
        // Closing checks the entry against the stored password; a wrong one only shows a toast.
        type(close, "1111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(close, "1234");
        assertTrue(close.isFinishing());
        // Turning teen mode off leaves an empty string under the key rather than a different
        // password.
        assertEquals("", SPManager.getInstance().getString("123teenages_pwd_key"));
        // Once the password is cleared, resuming the lock screen finishes it.
        lock.pause().resume();
        assertTrue(lock.get().isFinishing());
    }
}

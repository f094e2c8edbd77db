/*
 * Tests the profile completion screens in their normal form and their review form, against a stub
 * server that stores the profile. Each form refuses to finish while a required field is empty,
 * saves what was entered on the server, then starts MainActivity and finishes. A nickname already
 * held by another user is refused with the server's message. Dialog controls are reached through
 * ShadowDialog, and the wheel pickers through a depth-first search of the dialog's view tree.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import c.y.t.assemble.R;
import c.y.t.assemble.activitya.CytPerfectInformationAuActivity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class PerfectInformationTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600006666");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void assertStarted(Activity activity, Class<?> cls) {
        // Takes the next intent from the activity's started queue, so each call consumes one
        // start.
        assertEquals(cls.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameSexBirthdayAndAvatarAreKeptByTheServer() throws Exception {
        CytPerfectInformationActivity activity = Robolectric.buildActivity(CytPerfectInformationActivity.class).setup().get();
        tap(activity.findViewById(R.id.iv_avatar));
        // Tapping the avatar starts a picker, and its result carries the temp file's URI as data.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        tap(activity.findViewById(R.id.tv_finish));
        // Finishing with the nickname empty is refused with the enter-nickname prompt.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("小明");
        tap(activity.findViewById(R.id.iv_boy));
        tap(activity.findViewById(R.id.rl_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the screen shows 1995-05-20.
        date.updateDate(1995, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the chosen date is on the screen before the assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1995-05-20", ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString());

        tap(activity.findViewById(R.id.tv_finish));
        Server.await(activity::isFinishing);
        Map<String, Object> saved = server.userByMobile("13600006666");
        assertEquals("小明", saved.get("nickname"));
        // Sex 1 is what the boy icon saves; the review test saves 0 for the girl icon.
        assertEquals(1, saved.get("sex"));
        assertEquals("1995-05-20", saved.get("birthday"));
        assertTrue(((String) saved.get("avatar_url")).startsWith(server.url() + "/files/"));
        // After saving, the user's redirect URL is empty.
        assertEquals("", RuntimeData.getInstance().getUser().getRedirect_url());
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void takenNicknameIsRefusedWithTheServersMessage() {
        User other = new User();
        other.sid = server.createSession("13600007777");
        RuntimeData.getInstance().setUser(other);
        // Another user takes the nickname first, and waiting for that screen to finish makes sure
        // the server holds it.
        CytPerfectInformationActivity first = fill("小红");
        Server.await(first::isFinishing);

        User mine = new User();
        mine.sid = server.createSession("13600006666");
        RuntimeData.getInstance().setUser(mine);
        CytPerfectInformationActivity activity = fill("小红");
        Server.await(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save leaves this user's nickname empty on the server and keeps the screen
        // open.
        assertEquals("", server.userByMobile("13600006666").get("nickname"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Fills the form with the given nickname, the girl icon and the date picker's default date,
     * then taps finish; the caller waits for the outcome.
     */
    private static CytPerfectInformationActivity fill(String nickname) {
        CytPerfectInformationActivity activity = Robolectric.buildActivity(CytPerfectInformationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nickname)).setText(nickname);
        tap(activity.findViewById(R.id.iv_girl));
        tap(activity.findViewById(R.id.rl_birthday));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.tv_finish));
        return activity;
    }

    @Test
    public void reviewModeKeepsSexAgeIncomeAndMarriage() {
        CytPerfectInformationAuActivity activity = Robolectric.buildActivity(CytPerfectInformationAuActivity.class).setup().get();
        tap(activity.findViewById(c.y.t.m.perfectinformationpauth.R.id.tv_finish));
        // Finishing with no sex chosen is refused with the choose-sex prompt.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(c.y.t.m.perfectinformationpauth.R.id.iv_girl));
        tap(activity.findViewById(c.y.t.m.perfectinformationpauth.R.id.rl_age));
        // Index 7 of the age wheel shows as 25.
        pick(7);
        tap(activity.findViewById(c.y.t.m.perfectinformationpauth.R.id.rl_income));
        pick(2);
        tap(activity.findViewById(c.y.t.m.perfectinformationpauth.R.id.rl_marriage));
        pick(0);
        assertEquals("25岁", ((TextView) activity.findViewById(c.y.t.m.perfectinformationpauth.R.id.tv_select_age)).getText().toString());

        tap(activity.findViewById(c.y.t.m.perfectinformationpauth.R.id.tv_finish));
        Server.await(activity::isFinishing);
        Map<String, Object> saved = server.userByMobile("13600006666");
        assertEquals(0, saved.get("sex"));
        // Age is stored as a string, while sex is stored as a number.
        assertEquals("25", saved.get("age"));
        // Index 2 of the income wheel and index 0 of the marriage wheel give these stored values.
        assertEquals("1万-2万", saved.get("income"));
        assertEquals("未婚", saved.get("marriage"));
        assertStarted(activity, MainActivity.class);
    }

    /**
     * A user's tap: not right after the previous one, which the screens drop as a double tap.
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    /**
     * Turns the open picker's wheel to the item and confirms.
     */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // NumberPicker.setValue sets a value, not a position, so it matches the index only when
        // the wheel's minimum value is 0.
        find(root, NumberPicker.class).setValue(index);
        // The confirm button is found by its text, so changing that label breaks this helper.
        findText(root, "确定").performClick();
    }

    /**
     * Depth-first search in child order that returns the first view of the type, or null if there
     * is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        // contentEquals compares the characters of whatever CharSequence the TextView holds,
        // styled text included.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

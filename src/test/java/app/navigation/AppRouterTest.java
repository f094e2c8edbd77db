/*
 * Robolectric tests that drive the app from its launcher through its own router: a logged-in start
 * reaching the home, a first phone login, a new user's profile step, and logging out. The static
 * helpers keep one shared list of started screens. start pauses and stops the top resumed screen,
 * then builds and records the next one. startNext waits for the app's next start request, checks
 * its target class and starts it with the app's own intent. destroyAll destroys the screens newest
 * first. RoutesTest uses the same helpers, so the list is shared and is emptied after every test
 * in either class.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;
import c.y.t.assemble.activitya.CytInputPhoneLoginAuActivity;
import c.y.t.assemble.activitya.CytPhoneLoginAuActivity;
import c.y.t.assemble.activityb.CytLoginActivity;
import c.y.t.assemble.activityb.CytMySettingActivity;
import c.y.t.assemble.activityb.CytPerfectInformationActivity;
import c.y.t.m.person.PersonCytFragment;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MainWidget;
import com.bravatro.assemble.activity.NewLauncherActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import selridex.btr.fpvzp.BmxYuanFenTabFragment;
import stubserver.StubServer;
import testutil.Server;

/**
 * The app from its start through the real router: to the home, the first login, logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        // Coarse location is granted up front, so any check for it by the screens started later
        // finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the server stops.
        destroyAll();
        server.stop();
    }

    /** The screens a test started; destroyed after it, so that none hears the next test's events. */
    public static final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /**
     * Only the last recorded screen is moved to the background, and only if it isn't finishing and
     * has reached RESUMED; a finishing or already stopped screen is left alone. The intent may be
     * null, as for the launcher. Robolectric's setup() takes the new screen through create, start
     * and resume. The controller stays in started until destroyAll.
     */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // the screen below goes to the background, as on a device
        if (!started.isEmpty() && !started.get(started.size() - 1).get().isFinishing()
                && ((androidx.lifecycle.LifecycleOwner) started.get(started.size() - 1).get()).getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            started.get(started.size() - 1).pause().stop();
        }
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    public static void destroyAll() {
        // The list is copied and cleared first, so started is empty even if a destroy throws. It
        // is reversed so the newest screen is destroyed first, as a back stack unwinds.
        java.util.List<org.robolectric.android.controller.ActivityController<?>> all = new java.util.ArrayList<>(started);
        started.clear();
        java.util.Collections.reverse(all);
        for (org.robolectric.android.controller.ActivityController<?> c : all) {
            c.destroy();
        }
    }

    /**
     * Starts the screen the app started last, as the host would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Class<T> expected) {
        // peekNextStartedActivity leaves the request queued, and getNextStartedActivity then takes
        // it off. Each call therefore consumes exactly one start request, and a wrong target fails
        // the assertion with both class names.
        Server.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    private static void tap(View v) {
        // 900 ms of main-looper time first runs delayed posts left by the previous step; the idle
        // after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks only at the list's direct children and returns the first one whose subtree has a
     * TextView with exactly this text. It returns null when there is none, for example before the
     * list is laid out.
     */
    private static View row(View list, String text) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (hasText(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches depth-first. A TextView (EditText included) matches only on its whole text, and a
     * view that is neither a TextView nor a group never matches.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private MainActivity loggedInHome(String mobile) {
        // The stored user carries only a session id, which the launcher starts with before routing
        // to the home.
        User stored = new User();
        stored.sid = server.createSession(mobile);
        RuntimeData.getInstance().setUser(stored);
        start(NewLauncherActivity.class, null);
        return startNext(MainActivity.class);
    }

    @Test
    public void loggedInStartReachesTheHomeWithItsTabs() {
        MainActivity home = loggedInHome("13800001111");
        MainWidget tabs = home.findViewById(R.id.widget);
        // MainWidget keeps one fragment per tab, indexed by its TAB_ constants.
        assertTrue(tabs.fragments[MainWidget.TAB_HOME] instanceof BmxYuanFenTabFragment);
        tap(home.findViewById(R.id.tv_main_me));
        assertTrue(tabs.fragments[MainWidget.TAB_ME] instanceof PersonCytFragment);
        // Switching to the me tab hides the home fragment rather than removing it, so its slot
        // stays filled.
        assertTrue(tabs.fragments[MainWidget.TAB_HOME].isHidden());
    }

    @Test
    public void phoneLoginOnAFreshInstallAsksForTheNumberThenSendsTheCode() {
        NewLauncherActivity launcher = start(NewLauncherActivity.class, null);
        // 2000 ms lets the launcher show its first-run dialog, and its positive button is clicked
        // next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(launcher.findViewById(com.module.login.R.id.iv_agreement));
        tap(launcher.findViewById(com.module.login.R.id.ll_phone_login));
        CytInputPhoneLoginAuActivity input = startNext(CytInputPhoneLoginAuActivity.class);
        ((EditText) input.findViewById(R.id.et_phone)).setText("13700004444");
        tap(input.findViewById(R.id.tv_next_step));
        startNext(CytPhoneLoginAuActivity.class);
        // The code screen has started, and the server records the code sent to this number.
        Server.await(() -> server.lastSmsCode("13700004444") != null);
    }

    @Test
    public void newUsersLoginReachesTheFirstLoginProfileThenTheHome() {
        String phone = "13700002222";
        // Starts directly at the code screen, with the number as the "param" extra, and skips the
        // launcher.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytPhoneLoginAuActivity.class).putExtra("param", phone);
        CytPhoneLoginAuActivity login = start(CytPhoneLoginAuActivity.class, intent);
        Server.await(() -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_verifiycode)).setText(server.lastSmsCode(phone));
        tap(login.findViewById(R.id.tv_phone_login));

        CytPerfectInformationActivity profile = startNext(CytPerfectInformationActivity.class);
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("小新");
        tap(profile.findViewById(R.id.iv_girl));
        tap(profile.findViewById(R.id.rl_birthday));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(profile.findViewById(R.id.tv_finish));
        MainActivity home = startNext(MainActivity.class);
        // The nickname typed on the profile screen reached the server.
        assertEquals("小新", server.userByMobile(phone).get("nickname"));
        assertNotNull(((MainWidget) home.findViewById(R.id.widget)).fragments[MainWidget.TAB_HOME]);
    }

    @Test
    public void settingsLogOutToTheLoginPageAndTheNextStartIsLoggedOut() {
        MainActivity home = loggedInHome("13800003333");
        // Read before logout, so the test can check afterwards that the server dropped this
        // session.
        String sid = RuntimeData.getInstance().getUser().getSid();
        tap(home.findViewById(R.id.tv_main_me));
        View me = ((MainWidget) home.findViewById(R.id.widget)).fragments[MainWidget.TAB_ME].getView();
        RecyclerView menus = me.findViewById(R.id.rv_menus);
        Server.await(() -> {
            // The RecyclerView creates its rows only when measured and laid out, so layout repeats
            // inside the wait until the settings row exists.
            menus.measure(0, 0);
            menus.layout(0, 0, 1080, 1920);
            return row(menus, "设置") != null;
        });
        tap(row(menus, "设置"));

        CytMySettingActivity settings = startNext(CytMySettingActivity.class);
        tap(settings.findViewById(R.id.tv_logout));
        // Confirms the logout dialog.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        CytLoginActivity login = startNext(CytLoginActivity.class);
        assertFalse(RuntimeData.getInstance().isLogin());
        assertFalse(server.hasSession(sid));
        assertTrue(settings.isFinishing());
        assertNotNull(login);

        AppController.getInstance().getTempData("launcher_from_logout", true);
        NewLauncherActivity next = start(NewLauncherActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(next.findViewById(com.module.login.R.id.ll_phone_login));
        // The count covers the whole test and equals one, so the launch after logout adds no
        // request for the current user.
        assertEquals(1, server.requestCount("/api/users/current"));
    }
}

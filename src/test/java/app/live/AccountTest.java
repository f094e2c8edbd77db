/*
 * Robolectric tests of account prompts that run real activities against a StubServer and the
 * socket. The privacy-policy dialog is marked as already shown. Each test logs in either by
 * putting a User into RuntimeData or through the launcher's login button. It then waits with
 * Server.await for the dialog, taps it, and checks both the app and the server side. tearDown
 * disconnects the socket before stopping the server.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.navigation.AppRouter;

import c.y.t.assemble.R;
import c.y.t.assemble.activityb.CytTeenagersStatusActivity;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.NewLauncherActivity;

import dialogs.UserDialog;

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
import org.robolectric.shadows.ShadowToast;

import socket.SocketHelper;
import stubserver.StubServer;
import teenagers.TeenagersPasswordDialog;
import testutil.Server;

/**
 * The account prompts: restoring an account in its deregistration cooling-off period, turning
 * do-not-disturb off, the teen-mode prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;
    private AppRouter router;

    @Before
    public void setUp() {
        server = Server.start();
        router = (AppRouter) AppController.getInstance().getRouter();
        RuntimeData.getInstance().setShownPrivacyPolicyDialog(true);
    }

    @After
    public void tearDown() {
        SocketHelper.getInstance().disconnect();
        server.stop();
    }

    @Test
    public void anAccountBeingDeregisteredIsRestoredAtLogin() {
        // Registers that package as installed through the package manager shadow before either
        // login. The first login creates the account; clearing the user and marking it cancelling
        // on the server makes the second login meet the restore prompt.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        weChatLogin();
        int me = RuntimeData.getInstance().getUser().getId();
        RuntimeData.getInstance().setUser(null);
        server.startCancelling(me);

        weChatLogin();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof UserDialog);
        UserDialog prompt = (UserDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_confirm).performClick();
        Server.await(() -> "账号已恢复".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.isCancelling(me));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void theDoNotDisturbPromptTurnsItOffOnTheServer() {
        int me = server.addUser("13900001111", "小白");
        // Turns do-not-disturb on at the server and matches it in the local User with
        // disturb_status 1. Accepting the prompt must bring both back to 0.
        Server.post(server, server.createSession("13900001111"), "/api/users/disturb", "status", "1");
        User user = new User();
        user.id = me;
        user.disturb_status = 1;
        user.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
        Robolectric.buildActivity(MainActivity.class).setup();
        SocketHelper.getInstance().connect();
        Server.await(() -> GreetTest.showing("你已开启免打扰，将收不到来电，是否关闭？"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.await(() -> RuntimeData.getInstance().getUser().getDisturb_status() == 0);
        assertEquals("0", server.settings(me).get("disturb"));
    }

    @Test
    public void theTeenModePromptLeadsToTurningItOn() {
        int me = server.addUser("13900001111", "小白");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Confirming the prompt must start the teen-mode status activity, which is read from the
        // application shadow's queue of started activities.
        router.showTeenagersPasswordDialog("");
        TeenagersPasswordDialog prompt = (TeenagersPasswordDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertEquals(CytTeenagersStatusActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the launcher and idles the main looper for 2 seconds. It then ticks the agreement
     * box, taps the login button and waits until RuntimeData reports a login.
     */
    private void weChatLogin() {
        NewLauncherActivity activity = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.findViewById(com.app.base.R.id.iv_agreement).performClick();
        activity.findViewById(com.module.login.R.id.iv_weixin_login).performClick();
        Server.await(() -> RuntimeData.getInstance().isLogin());
    }
}

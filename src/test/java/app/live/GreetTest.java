/*
 * Logs in one user with MainActivity built, keeps a second user as the greeting partner, and calls
 * AppRouter directly. The accost test changes the sex field to switch between the verification
 * offer and a real greeting, and checks the server's relation record each time. The call test
 * receives an invitation over the socket and checks that showPendingCallDialog shows it again
 * until it is declined. showing is also used by AccountTest to check the latest AlertDialog's
 * message.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import app.navigation.AppRouter;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import dialogs.PopupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import socket.SocketHelper;
import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;

/**
 * Greeting a user (a woman not yet verified is offered the real-person check first), and a call
 * left unanswered shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetTest {
    private StubServer server;
    private AppRouter router;
    private int me, ming;
    private User user, partner;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小红");
        ming = server.addUser("13900002222", "阿明");
        user = new User();
        user.id = me;
        user.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
        partner = new User();
        partner.id = ming;
        router = (AppRouter) AppController.getInstance().getRouter();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        SocketHelper.getInstance().disconnect();
        server.stop();
    }

    @Test
    public void aWomanIsOfferedTheRealPersonCheckBeforeGreeting() {
        // With sex 0 both locally and on the server, accost shows the PopupDialog offer.
        // Confirming it makes one plugin_update request, and no greeting is recorded.
        user.sex = 0;
        server.setSexAndProvince(me, 0, "");
        router.accost(partner, "你好");
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog);
        PopupDialog offer = (PopupDialog) ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tv_confirm).performClick();
        Server.await(() -> server.requestCount("/api/users/plugin_update") == 1);
        assertEquals(false, UserDetailApi.relations(server, me, ming).get("accosted"));

        // Only the local sex changes to 1, and the same call now greets straight away, with the
        // relation showing accosted.
        user.sex = 1;
        router.accost(partner, "你好");
        Server.await(() -> "搭讪成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, UserDetailApi.relations(server, me, ming).get("accosted"));
    }

    @Test
    public void aCallLeftUnansweredIsShownAgain() {
        SocketHelper.getInstance().connect();
        Server.await(() -> server.connections(me) == 1);
        server.invite(ming, me, "video");
        Server.await(() -> showing("阿明邀请你视频通话"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        router.showPendingCallDialog();
        assertEquals(true, showing("阿明邀请你视频通话"));
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        // Declining with the negative button clears the pending call. After the shadow's record is
        // reset, a second showPendingCallDialog opens no dialog.
        call.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        router.showPendingCallDialog();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * True only when the latest AlertDialog exists, is showing and has a message exactly equal to
     * the given string.
     */
    static boolean showing(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }
}

/*
 * Robolectric tests that check red packets pushed by a stub server reach the signed-in user over
 * the socket, and that claiming one moves coins on the server. setUp registers a receiver and a
 * sender, gives the sender coins, stores the receiver's session in RuntimeData and opens the home.
 * It then connects the socket and waits until the server counts one connection for the receiver,
 * so no push is sent before the socket is live. One test sends a platform packet, which shows as a
 * dialog over the home. The other posts friend packets with the sender's session and checks where
 * the dialog appears as the sender's chat screen opens and closes.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import app.ui.dialogs.RedPacketDialog;
import app.ui.dialogs.SystemRedPacketDialog;

import c.y.t.assemble.R;
import c.y.t.assemble.activityb.CytChatActivity;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import socket.SocketHelper;
import stubserver.StubServer;
import testutil.Server;

/**
 * Red packets pushed to the user: shown where they may be, opened and claimed on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    private StubServer server;
    /**
     * Ids the stub server returned: me receives the packets and ming sends them.
     */
    private int me, ming;
    /**
     * The sender's session, so send() posts as ming and not as the signed-in user.
     */
    private String mingSid;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小白");
        ming = server.addUser("13900002222", "阿明");
        mingSid = server.createSession("13900002222");
        // Three sends of 10 coins each in the friend test need 30 of these 100.
        server.setCoins(ming, 100);
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900001111");
        // The receiver is stored before the home is built and before connect(), so both run as
        // that user.
        RuntimeData.getInstance().setUser(user);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        SocketHelper.getInstance().connect();
        // Without this wait, a packet sent at once could go out before the socket is registered.
        Server.await(() -> server.connections(me) == 1);
    }

    @After
    public void tearDown() {
        // The socket is closed before the server stops, while the server can still see the
        // disconnect.
        SocketHelper.getInstance().disconnect();
        server.stop();
    }

    @Test
    public void aPlatformPacketShowsAnywhereAndIsClaimedOnce() {
        // The returned packet id is checked after the claim; the packet holds 20 coins.
        int packet = server.sendSystemRedPacket(me, 20);
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof SystemRedPacketDialog);
        SystemRedPacketDialog dialog = (SystemRedPacketDialog) ShadowDialog.getLatestDialog();
        assertEquals("平台红包", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The claim is asynchronous, so the test waits for the toast naming the 20 coins before
        // reading the server.
        Server.await(() -> "领到20钻石".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.packetClaimed(packet));
        // setUp never gives me any coins, so this balance of 20 is the packet's amount.
        assertEquals(20, server.coins(me));
    }

    @Test
    public void aFriendsPacketShowsOnlyOnTheirChatAndWaitsForAUsableScreen() {
        send();
        // An absence can't be awaited, so a fixed half second passes before the check.
        waitAMoment();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RedPacketDialog);

        // The form stored under the class name plus "_form" names ming as the chat partner, so the
        // chat built next is the sender's.
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        ActivityController<CytChatActivity> chat = Robolectric.buildActivity(CytChatActivity.class).setup();
        send();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        // Dismissed so that the dialog checked later must be a newly shown one.
        ShadowDialog.getLatestDialog().dismiss();

        // the chat closes as the packet comes: it shows once the next screen is up
        chat.get().finish();
        send();
        waitAMoment();
        ActivityController<CytChatActivity> again = Robolectric.buildActivity(CytChatActivity.class).setup();
        // 300 ms of main-looper time lets the held packet be shown on the new screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the new chat activity, not the finished one.
        assertEquals(again.get(), ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    private void send() {
        // Sends a 10-coin packet in the chat scene, with scene_id set to the receiver.
        Server.post(server, mingSid, "/api/red_packets/send", "scene", "chat", "scene_id", String.valueOf(me), "coins", "10");
    }

    private static void waitAMoment() {
        // Polls through Server.await until 500 ms of wall time have passed.
        long until = System.currentTimeMillis() + 500;
        Server.await(() -> System.currentTimeMillis() > until);
    }
}

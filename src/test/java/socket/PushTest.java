/*
 * Checks the message socket of a logged-in user against a stub server with two users, each holding
 * a session. The first test registers one listener for "gift" and "group_chats", starts
 * MainActivity and connects. The second user then sends a chat, a gift and a group message over
 * HTTP, and the server sends a system red packet. The test checks the dialogs, the router's top
 * tip, what the listener heard, and that a second login shows a TipDialog. The second test checks
 * that a family review makes the conversation list ask for its menus again. tearDown disconnects
 * and unregisters, since SocketHelper is a singleton shared by tests.
 */
package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;

import app.api.ServiceLocator;
import app.navigation.AppRouter;
import app.ui.dialogs.SystemRedPacketDialog;

import com.app.dialog.TipDialog;
import com.bravatro.kiwi.dialog.SignInDialog;

import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import t.m.chatlist.CytmChatListFragment;
import testutil.Server;

/**
 * The message socket of a logged-in user: what other users do on the server reaches the app, the
 * screen that registered for it and the router.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private StubServer server;
    private int me, ming;
    private String mingSid;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小白");
        ming = server.addUser("13900002222", "阿明");
        // A session for the second user, whose HTTP posts below stand for that user acting
        // elsewhere.
        mingSid = server.createSession("13900002222");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        SocketHelper.getInstance().disconnect();
        SocketHelper.getInstance().unregister(PushTest.class);
        server.stop();
    }

    @Test
    public void whatOthersDoReachesTheAppWhereverItIs() {
        // Set before the home screen starts; the test then expects the sign-in dialog to appear.
        server.signedIn(me, 1);
        List<String> heard = new ArrayList<>();
        MentionHelper screen = new MentionHelper() {
            @Override
            public void onMessage(String key, List value) {
                // Only the first item of each pushed list is read. A Gift gives its sender's
                // nickname; anything else is cast to Chat for its group id and would throw if it
                // is neither.
                Object item = value.get(0);
                heard.add(key + " " + (item instanceof Gift ? ((Gift) item).getSender().getNickname() : ((Chat) item).getGroup_id()));
            }

            @Override
            public void onStatusChanged(int stateCode) {
            }
        };
        // Both keys are registered under this test class, which tearDown unregisters.
        SocketHelper.getInstance().register(PushTest.class, "gift", false, screen);
        SocketHelper.getInstance().register(PushTest.class, "group_chats", false, screen);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocketHelper.getInstance().connect();
        // Waits until the server counts this user's socket before anything is sent over it.
        Server.await(() -> server.connections(me) == 1);
        Server.await(() -> shown(SignInDialog.class));

        int rose = server.addGift("玫瑰", 10);
        server.setCoins(ming, 100);
        // No listener here is registered for plain chats, so heard ends up with only the gift and
        // group entries.
        Server.post(server, mingSid, "/api/chats/send", "receiver_id", String.valueOf(me), "type", "text", "content", "在吗");
        Server.post(server, mingSid, "/api/gifts/send", "gift_id", String.valueOf(rose), "user_id", String.valueOf(me));
        int group = server.addGroup("同城", 10, ming, me);
        Server.post(server, mingSid, "/api/groups/messages/send", "group_id", String.valueOf(group), "content_type", "text/normal", "content", "{\"content\":\"大家好\"}");
        int packet = server.sendSystemRedPacket(me, 20);
        // Showing the red-packet dialog must not claim the packet; the check below reads the
        // server's record.
        Server.await(() -> shown(SystemRedPacketDialog.class));
        AppRouter router = (AppRouter) ServiceLocator.serviceRegistry();
        assertTrue(router.topTipView.isShowing());
        assertFalse(server.packetClaimed(packet));
        // One entry per registered event, in the order they were sent: gift first, then the group
        // message.
        assertEquals(List.of("gift 阿明", "group_chats " + group), heard);

        // a second login elsewhere: this app is told its session ended
        Server.post(server, "", "/api/auths/sms_code", "mobile", "13900001111", "type", "login");
        Server.post(server, "", "/api/auths/login_phone", "mobile", "13900001111", "code", server.lastSmsCode("13900001111"));
        Server.await(() -> shown(TipDialog.class));
    }

    /**
     * True only if the latest dialog is of the given type and still showing; with no dialog at
     * all, isInstance returns false.
     */
    private static boolean shown(Class<? extends Dialog> type) {
        return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void aFamilysAnswerReachesTheConversationList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The conversation list is added over the activity's content and attached at once by
        // commitNow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CytmChatListFragment()).commitNow();
        SocketHelper.getInstance().connect();
        Server.await(() -> server.connections(me) == 1);
        int family = server.addFamily("快乐家族", 0, ming);
        server.apply(family, me);
        // Waits half a second of wall time so the requests set off by the application settle
        // before the menu requests are counted; otherwise they could raise the count on their own.
        long settled = System.currentTimeMillis() + 500;
        Server.await(() -> System.currentTimeMillis() > settled);
        int menus = server.requestCount("/api/chats/menus");
        Server.post(server, mingSid, "/api/families/review", "family_id", String.valueOf(family), "user_ids", String.valueOf(me), "status", "1");
        // A rise in menu requests after the review is the sign that the push reached the
        // conversation list.
        Server.await(() -> server.requestCount("/api/chats/menus") > menus);
        // Sorted so the comparison does not depend on the order in which the server lists the
        // family's members.
        assertEquals(List.of(me, ming), server.members(family).stream().sorted().toList());
    }
}

/*
 * Each test logs in a user, builds MainActivity and connects the socket. It then makes the server
 * push something, either through the server's own calls or by posting to the API as either user.
 * awaitDialog polls until the latest dialog has the wanted type and is showing, so each step waits
 * for its popup before text reads it.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import app.navigation.AppRouter;
import app.ui.dialogs.NoticeDialog;
import app.ui.dialogs.SignInSucceedDialog;

import c.y.t.assemble.R;

import com.app.activity.WebActivity;
import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.dialog.SignInDialog;
import com.bravatro.kiwi.view.TopTipView;

import dialogs.MentionHelper;

import k.i.w.i.m.upgrade_remind_ggff.FortuneOrCharmUpgradeDialog;
import k.i.w.i.m.upgrade_remind_ggff.MedalLightUpRemindDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import socket.SocketHelper;
import stubserver.StubServer;
import testutil.Server;

/**
 * The server's popups and the new-message banner, pushed through the socket to the screen the
 * user is on.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    private StubServer server;
    private int me, ming, rose;
    private String mySid, mingSid;
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小白");
        ming = server.addUser("13900002222", "阿明");
        mingSid = server.createSession("13900002222");
        rose = server.addGift("玫瑰", 100);
        User user = new User();
        user.id = me;
        user.sid = mySid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        SocketHelper.getInstance().disconnect();
        server.stop();
    }

    /**
     * Keeps the controller in home so the banner test can pause it later. Waiting for one
     * connection gives pushes sent afterwards a socket to arrive on.
     */
    private void connect() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        SocketHelper.getInstance().connect();
        Server.await(() -> server.connections(me) == 1);
    }

    /**
     * Checks both the type and isShowing, so a dismissed dialog of the same type from an earlier
     * step does not end the wait.
     */
    private static <T extends Dialog> T awaitDialog(Class<T> type) {
        Server.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesMedalsLevelsAndTheFirstRechargeOffer() {
        connect();
        server.notice("系统公告", "今晚十点维护");
        NoticeDialog notice = awaitDialog(NoticeDialog.class);
        assertEquals("今晚十点维护", text(notice, R.id.tv_content));
        notice.findViewById(R.id.tv_confirm).performClick();

        // The notice was confirmed first, so the medal popup from following the other user becomes
        // the latest dialog.
        Server.post(server, mySid, "/api/follows/create", "user_id", String.valueOf(ming));
        MedalLightUpRemindDialog medal = awaitDialog(MedalLightUpRemindDialog.class);
        assertEquals("恭喜点亮勋章「交友达人」", text(medal, R.id.tv_title));
        medal.dismiss();

        // The user has 100 coins and the gift costs 100. The first send raises the wealth level to
        // Lv.1 and leaves the balance at 0, and the second send brings the first-recharge offer,
        // whose confirm opens WebActivity.
        server.setCoins(me, 100);
        Server.post(server, mySid, "/api/gifts/send", "gift_id", String.valueOf(rose), "user_id", String.valueOf(ming));
        FortuneOrCharmUpgradeDialog level = awaitDialog(FortuneOrCharmUpgradeDialog.class);
        assertEquals("财富等级提升 Lv.1", text(level, R.id.tv_title));
        level.dismiss();

        Server.post(server, mySid, "/api/gifts/send", "gift_id", String.valueOf(rose), "user_id", String.valueOf(ming));
        MentionHelper offer = awaitDialog(MentionHelper.class);
        assertEquals("首充优惠", text(offer, R.id.tv_title));
        offer.findViewById(R.id.tv_confirm).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDailySignInIsAskedOfAReturningUser() {
        // Marking one day of sign-in before connecting makes the sign-in dialog appear on connect.
        // Its list arrives asynchronously, hence the second wait before the streak text is read.
        server.signedIn(me, 1);
        connect();
        SignInDialog signIn = awaitDialog(SignInDialog.class);
        Server.await(() -> signIn.signInList != null);
        assertTrue(text(signIn, R.id.tv_content).startsWith("已连续签到1天"));
        signIn.findViewById(R.id.tv_confirm).performClick();
        awaitDialog(SignInSucceedDialog.class);
        assertEquals(1, server.requestCount("/api/sign_in/create"));
    }

    @Test
    public void aNewMessageShowsItsBannerOnlyInTheForeground() {
        connect();
        Server.post(server, mingSid, "/api/chats/send", "receiver_id", String.valueOf(me), "type", "text", "content", "在吗");
        ViewGroup content = home.get().findViewById(android.R.id.content);
        // The banner is added as the last child of the activity's content view, so the wait checks
        // that child. Tapping it starts the chat activity.
        Server.await(() -> content.getChildAt(content.getChildCount() - 1) instanceof TopTipView);
        TopTipView tip = (TopTipView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("在吗", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.performClick();
        assertEquals(c.y.t.assemble.activityb.CytChatActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // After the pause, the test waits until the server holds both messages and then another
        // 500 ms. The router's banner must then have no parent, so it was not attached while the
        // activity was in the background.
        home.pause();
        Server.post(server, mingSid, "/api/chats/send", "receiver_id", String.valueOf(me), "type", "text", "content", "人呢");
        Server.await(() -> server.conversation(me, ming).size() == 2);
        long until = System.currentTimeMillis() + 500;
        Server.await(() -> System.currentTimeMillis() > until);
        assertNull(((AppRouter) AppController.getInstance().getRouter()).topTipView.getParent());
    }
}

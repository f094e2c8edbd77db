/*
 * Logs in a user with MainActivity running and the socket connected, and sets up a second user
 * with 100 coins and a gift costing 10. Each give() then posts a gift send as that second user,
 * and the server pushes it to the first. Assertions read the router's gift animation controller
 * directly: its banner view, its svga view's source URL and its queue.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.navigation.AppRouter;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.view.RingGiftView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import socket.SocketHelper;
import stubserver.StubServer;
import testutil.Server;

/**
 * Gifts another user gives reach the app through the socket and play over the current screen,
 * as the user's effect setting allows; a greeting plays its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
    private StubServer server;
    private AppRouter router;
    private int me, ming, rose;
    private String mingSid;
    private MainActivity activity;
    private User user;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "小白");
        ming = server.addUser("13900002222", "阿明");
        mingSid = server.createSession("13900002222");
        rose = server.addGift("玫瑰", 10);
        server.setCoins(ming, 100);
        user = new User();
        user.id = me;
        user.nickname = "小白";
        user.sid = server.createSession("13900001111");
        RuntimeData.getInstance().setUser(user);
        router = (AppRouter) AppController.getInstance().getRouter();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SocketHelper.getInstance().connect();
        // Waits until the server counts one connection for this user, so later pushes have a
        // socket to arrive on.
        Server.await(() -> server.connections(me) == 1);
    }

    @After
    public void tearDown() {
        SocketHelper.getInstance().disconnect();
        server.stop();
    }

    @Test
    public void aReceivedGiftPlaysAsTheEffectSettingAllows() {
        give();
        Server.await(() -> router.giftAnimationController != null && router.giftAnimationController.bannerView != null);
        ViewGroup layer = activity.findViewById(R.id.rl_gift_container);
        TextView text = layer.findViewById(R.id.tv_gift_text);
        assertEquals("阿明 送给 小白 玫瑰 x1", text.getText().toString());
        assertEquals(server.url() + "/gifts/" + rose + ".svga", router.giftAnimationController.svgaView.source);

        // the next one waits for the first to end; dimmed effects play the dimmed animation
        user.getSettings().put("special_effects_type", "dim");
        give();
        Server.await(() -> router.giftAnimationController.queue.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Server.await(() -> router.giftAnimationController.svgaView != null);
        assertEquals(server.url() + "/gifts/" + rose + ".svga?alpha=50", router.giftAnimationController.svgaView.source);

        // effects turned off: only the banner
        user.getSettings().put("gift_effect_shielding", "1");
        give();
        Server.await(() -> router.giftAnimationController.queue.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        Server.await(() -> router.giftAnimationController.bannerView != null);
        assertNull(router.giftAnimationController.svgaView);
    }

    @Test
    public void aGreetingPlaysItsPictureOverTheScreen() {
        Server.post(server, mingSid, "/api/rings/accost", "from", "nearby", "user_id", String.valueOf(me));
        ViewGroup content = activity.findViewById(android.R.id.content);
        Server.await(() -> content.findViewById(R.id.fl_ring_gift) instanceof RingGiftView);
        // After 2.6 seconds of idle time the greeting view must have removed itself from the
        // content view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertNull(content.findViewById(R.id.fl_ring_gift));
    }

    private void give() {
        Server.post(server, mingSid, "/api/gifts/send", "gift_id", String.valueOf(rose), "user_id", String.valueOf(me));
    }
}

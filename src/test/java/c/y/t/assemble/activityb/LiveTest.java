/*
 * Exercises three live-broadcast screens against a stub server, with a session for a user the
 * server already holds. The search test starts rooms with set viewers, checks the empty-query
 * guard and the matches, and checks the room list saved when a room is entered. The viewers test
 * checks the message shown with no broadcast, then the current and past viewer tabs. The rain test
 * advances the main looper to let packets fall, grabs two of them, and checks the running total,
 * the server's record and the end state.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceProvider;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.User;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * Live broadcasts: searching the rooms on air, the viewers tab and the red-packet rain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class LiveTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600001111");
        // No `addUser` call is made for this mobile, so the id is read from the server's own
        // record.
        me = (int) server.userByMobile("13600001111").get("id");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFindsTheRoomsOnAirAndEntersOne() {
        int anna = server.addUser("13600002222", "安娜");
        int annie = server.addUser("13600003333", "安妮");
        int bob = server.addUser("13600004444", "Bob");
        // `startLive(host, viewers...)`: `anna`'s room has two viewers, `annie`'s room has one,
        // and `bob`'s room has none.
        server.startLive(anna, bob, me);
        server.startLive(annie, bob);
        server.startLive(bob);
        LiveRoomSearchActivityTMSP activity = start(LiveRoomSearchActivityTMSP.class, null);
        tap(activity.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // An empty query shows a toast and sends no search request.
        assertEquals(0, server.requestCount("/api/rooms/search"));

        ((EditText) activity.findViewById(R.id.et_search)).setText("安");
        tap(activity.findViewById(R.id.tv_search));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The query matches the two hosts whose names contain it; `bob`'s room is not returned.
        Server.await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("安娜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("2人在看", ((TextView) list.getChildAt(0).findViewById(R.id.tv_online)).getText().toString());
        assertEquals("1人在看", ((TextView) list.getChildAt(1).findViewById(R.id.tv_online)).getText().toString());
        tap(list.getChildAt(1));
        assertEquals("SeeLiveActivityTMSP", Started.next());
        LiveRoomP rooms = (LiveRoomP) ServiceProvider.getAppConfigService().getValue("live_rooms", false);
        // Entering row 1 saves both found rooms with index 1 selected, so the check reads "1/2".
        assertEquals("1/2", rooms.getSelectIndex() + "/" + rooms.getRooms().size());

        ((EditText) activity.findViewById(R.id.et_search)).setText("Carl");
        tap(activity.findViewById(R.id.tv_search));
        Server.await(() -> list.getAdapter().getItemCount() == 0);
        // A query with no match empties the adapter and shows the empty view.
        assertTrue(activity.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void viewersTabListsWhoWatchesNowAndWhoCame() {
        start(CytWatcherTabActivity.class, null);
        // Before `me` has ever broadcast, opening the tab only shows this toast.
        Server.await(() -> "你还没有开过直播".equals(ShadowToast.getTextOfLatestToast()));

        int bob = server.addUser("13600004444", "Bob");
        int carl = server.addUser("13600005555", "Carl");
        int room = server.startLive(me, bob, carl);
        // `carl` leaves, so the watching tab holds only `bob`, while the watched tab holds both
        // `bob` and `carl`.
        server.leaveLive(room, carl);
        CytWatcherTabActivity activity = start(CytWatcherTabActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Server.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(activity.findViewById(R.id.tv_tab_watching).isSelected());
        tap(activity.findViewById(R.id.tv_tab_watched));
        Server.await(() -> list.getAdapter().getItemCount() == 2);
        tap(EditFieldTest.find(list, "Carl"));
        assertEquals("CytUserDetailActivity " + carl, Started.userDetail());
    }

    @Test
    public void redPacketRainPacketsFallAndATapClaimsOne() {
        InterAction rain = new InterAction();
        // Three packets sharing 100: each grab here adds 33, so two grabs total 66.
        rain.id = server.startRedPacketRain(3, 100);
        rain.num = 3;
        AppController.getInstance().put(CytmRedPacketRainActivity.class.getName() + "_form", rain);
        CytmRedPacketRainActivity activity = start(CytmRedPacketRainActivity.class, null);
        ViewGroup sky = activity.findViewById(R.id.fl_rain);
        // After 900 ms all three packets are on screen, and the first one has fallen the furthest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(3, sky.getChildCount());
        View first = sky.getChildAt(0);
        assertTrue(first.getTranslationY() > sky.getChildAt(2).getTranslationY());
        first.performClick();
        Server.await(() -> "已抢到 33 钻石".equals(EditFieldTest.text(activity, R.id.tv_amount)));
        // Tapping the same packet again sends no request, so three taps give two grab requests.
        tap(first);
        tap(sky.getChildAt(2));
        Server.await(() -> "已抢到 66 钻石".equals(EditFieldTest.text(activity, R.id.tv_amount)));
        assertEquals(2, server.requestCount("/api/red_packets/rain/grab"));
        // The server maps each grabbed packet's index to the user who took it.
        assertEquals(Map.of(0, me, 2, me), server.redPacketRain(rain.id));
        // Four more seconds let every packet leave the screen, and the final message keeps the
        // total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, sky.getChildCount());
        assertEquals("红包雨结束了，已抢到 66 钻石", EditFieldTest.text(activity, R.id.tv_amount));
    }
}

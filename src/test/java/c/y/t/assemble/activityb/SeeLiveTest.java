/*
 * Robolectric tests the live viewer against a StubServer. watch() hands a list of rooms to the
 * screen through AppController under "live_rooms", as the room list does, and until() advances the
 * main-looper clock while it polls. Together these let the tests check joining and leaving, chat,
 * a gift paid in coins, following the host, and swiping between rooms. They also cover a room that
 * ends, the top-up guide, a blocked viewer, and the end page. tearDown clears LiveRoomManager and
 * SessionManager before the server stops, so no room or session carries over to the next test.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.dialog.RechargeDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.live.seelive.SeeLiveWidgetKiwi;

import livestate.LiveRoomManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import session.SessionManager;
import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * Watching live broadcasts: entering from a room list, the room's chat, a gift, following the
 * host, swiping to the next room, a room that ends, and the end page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SeeLiveTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        server.addUser("13600001111", "我");
        user.sid = server.createSession("13600001111");
        // The user is added before the session is opened for the same mobile; the id is then read
        // back from the server's record.
        me = (int) server.userByMobile("13600001111").get("id");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        // the live pages left open in a test: the app is no longer in a live room
        LiveRoomManager.getInstance().clear();
        // Both singletons are reset while the server is still running.
        SessionManager.getInstance().destroy();
        server.stop();
    }

    /** The rooms of the hosts as a room list hands them to the live page (AppRouter.openSeeLive). */
    private SeeLiveActivityTMSP watch(int index, int... hosts) {
        List<Room> rooms = new ArrayList<>();
        for (int host : hosts) {
            Room room = new Room();
            room.setUser_id(host);
            rooms.add(room);
        }
        LiveRoomP p = new LiveRoomP();
        p.setRooms(rooms);
        p.setSelectIndex(index);
        AppController.getInstance().put("live_rooms", p);
        SeeLiveActivityTMSP activity = start(SeeLiveActivityTMSP.class, null);
        idle(100);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the condition while the screen's clock runs (the pages are laid out, the room is read again). */
    private static void until(java.util.function.BooleanSupplier condition) {
        // Each poll first runs 20 ms of main-looper time, so delayed work such as layout and timed
        // room reads keeps happening while Server.await waits.
        Server.await(() -> {
            idle(20);
            return condition.getAsBoolean();
        });
    }

    private static int chatLines(SeeLiveWidgetKiwi widget) {
        // Counts the adapter's items rather than laid-out rows, so lines that are off screen still
        // count.
        return widget.roomChatView.chatRecycler.getAdapter().getItemCount();
    }

    @Test
    public void watchChatSendAGiftAndFollowTheHost() {
        int anna = server.addUser("13600002222", "安娜");
        int carl = server.addUser("13600004444", "Carl");
        // startLive(anna, carl) opens anna's room with carl already watching, and carl's line
        // makes the first chat item.
        int annaRoom = server.startLive(anna, carl);
        server.sayInLive(annaRoom, carl, false, "主播好");
        SeeLiveActivityTMSP activity = watch(0, anna);
        SeeLiveWidgetKiwi widget = activity.seeLiveWidget;
        until(() -> server.liveViewers(annaRoom).contains(me) && chatLines(widget) == 1);
        // The server lists viewers in the order they joined: carl first, then me.
        assertEquals(List.of(carl, me), server.liveViewers(annaRoom));

        tap(activity.findViewById(R.id.item_inputbox_fake));
        // Send is tapped once with an empty box; the request count below shows that only the later
        // send reached the server.
        tap(activity.findViewById(R.id.tv_send));
        ((EditText) activity.findViewById(R.id.et_content)).setText("你好呀");
        tap(activity.findViewById(R.id.tv_send));
        Server.await(() -> chatLines(widget) == 2);
        assertEquals(1, server.requestCount("/api/rooms/chat/send"));
        assertEquals(List.of("Carl: 主播好", "我: 你好呀"), server.liveChat(annaRoom));

        int rose = server.addGift("玫瑰", 10);
        server.setCoins(me, 100);
        tap(activity.findViewById(R.id.iv_send_gift));
        ViewGroup panel = activity.findViewById(R.id.giftview);
        Server.await(() -> panel.getChildCount() > 0);
        // The first child of the panel's first group is the first gift, the rose added above.
        tap(((ViewGroup) panel.getChildAt(0)).getChildAt(0));
        // A 10-coin rose from 100 coins leaves 90, and the gift then appears as the third chat
        // line.
        Server.await(() -> server.coins(me) == 90);
        until(() -> chatLines(widget) == 3);
        assertEquals("我: 送出 玫瑰", server.liveChat(annaRoom).get(2));

        View follow = widget.currentPageHolder.topView.findViewById(R.id.tv_follow);
        assertTrue(follow.isShown());
        tap(follow);
        // After a successful follow the button is hidden (GONE), and the server records the
        // follow.
        Server.await(() -> follow.getVisibility() == View.GONE);
        assertTrue(server.follows(me, anna));

        // back: the viewer leaves the room
        EditFieldTest.back(activity);
        // Leaving with back removes me from the room's viewers, leaving only carl.
        Server.await(() -> server.liveViewers(annaRoom).equals(List.of(carl)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeToTheNextRoomUntilItEnds() {
        int anna = server.addUser("13600002222", "安娜");
        int bob = server.addUser("13600003333", "Bob");
        int annaRoom = server.startLive(anna);
        int bobRoom = server.startLive(bob);
        SeeLiveActivityTMSP activity = watch(0, anna, bob);
        SeeLiveWidgetKiwi widget = activity.seeLiveWidget;
        until(() -> server.liveViewers(annaRoom).contains(me));

        // Switching pages without animation moves me from anna's room to bob's, so bob's room
        // gains me and anna's empties.
        widget.viewPager.setCurrentItem(1, false);
        until(() -> "Bob".equals(((TextView) widget.currentPageHolder.topView.findViewById(R.id.tv_nick_name)).getText().toString()));
        assertEquals(List.of(me), server.liveViewers(bobRoom));
        Server.await(() -> server.liveViewers(annaRoom).isEmpty());

        server.endLive(bobRoom);
        // When the room being watched ends, the viewer finishes and opens the end page with that
        // room's id.
        until(activity::isFinishing);
        assertEquals("FinishSeeLiveActivityTMSP " + bobRoom, Started.next());
    }

    @Test
    public void theFirstTopUpGuideShowsTheServersTopUp() {
        int anna = server.addUser("13600002222", "安娜");
        server.startLive(anna);
        SeeLiveWidgetKiwi widget = watch(0, anna).seeLiveWidget;
        until(() -> widget.firstRechargeGuide.getVisibility() == View.VISIBLE);
        tap(widget.firstRechargeGuide);
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aViewerTheHostBlockedSeesWhyAndIsNotLetIn() {
        int anna = server.addUser("13600002222", "安娜");
        int annaRoom = server.startLive(anna);
        server.block(anna, me);
        SeeLiveActivityTMSP activity = watch(0, anna);
        SeeLiveWidgetKiwi widget = activity.seeLiveWidget;
        until(() -> widget.currentPageHolder != null && widget.currentPageHolder.blockView.isShowing());
        assertEquals("您已被对方拉黑", ((TextView) widget.currentPageHolder.blockView.findViewById(R.id.textView)).getText().toString());
        assertTrue(server.liveViewers(annaRoom).isEmpty());
    }

    @Test
    public void endPageShowsTheHostTheRoomsOnAirAndFollows() {
        int anna = server.addUser("13600002222", "安娜");
        // anna's room has me as a viewer; five more rooms follow, with hosts named 主播0 to 主播4.
        int annaRoom = server.startLive(anna, me);
        for (int i = 0; i < 5; i++) {
            server.startLive(server.addUser("1360000300" + i, "主播" + i));
        }
        server.endLive(annaRoom);
        FinishSeeLiveActivityTMSP activity = start(FinishSeeLiveActivityTMSP.class, String.valueOf(annaRoom));
        Server.await(() -> "安娜".equals(text(activity, R.id.tv_nickname)));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The end page shows 4 of the 5 rooms still on air; the first row of this batch is 主播0.
        Server.await(() -> list.getAdapter().getItemCount() == 4);
        layout(list);
        assertEquals("主播0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        // Changing the batch makes 主播4 the first row; the list is laid out again on each poll so
        // getChildAt reads new rows.
        tap(activity.findViewById(R.id.tv_change_batch));
        Server.await(() -> {
            layout(list);
            return "主播4".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        });
        tap(list.getChildAt(1));
        assertEquals("SeeLiveActivityTMSP", Started.next());
        LiveRoomP rooms = (LiveRoomP) AppController.getInstance().getValue("live_rooms", false);
        // Tapping row 1 hands the 4 shown rooms on to a new viewer with index 1 selected.
        assertEquals("1/4", rooms.getSelectIndex() + "/" + rooms.getRooms().size());

        tap(activity.findViewById(R.id.tv_follow));
        // On the end page a successful follow marks the button selected rather than hiding it.
        Server.await(() -> activity.findViewById(R.id.tv_follow).isSelected());
        assertTrue(server.follows(me, anna));
    }
}

/*
 * Hosts a live room prepared on the stub server. Before building the activity, the test puts a
 * Room holding the room id and channel into AppController, keyed by StartLiveActivityTMSP's class
 * name plus "_form". The server adds viewers, chat and gifts, and the screen only shows them after
 * its own timed reads. For that reason, checks on the screen go through poll, which advances the
 * main looper on each check, while checks on the server call Server.await directly. tearDown
 * destroys the SessionManager before stopping the server.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.User;
import com.braletia.chatinput.ChatInput2;
import com.kyleduo.switchbutton.SwitchButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import k.i.w.i.m.live.live.LiveWidgetKiwi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import session.SessionManager;
import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * Hosting a live broadcast: the room goes on air and its channel is joined; the viewers' chat,
 * barrage and gifts come in; the host chats and sends a barrage; the viewers list; the end page
 * with the server's figures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class StartLiveTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        // The session is created for the same number that addUser registers on the next line, and
        // the returned id is stored both in me and in the local user.
        user.sid = server.createSession("13600001111");
        me = server.addUser("13600001111", "小雨");
        user.id = me;
        user.nickname = "小雨";
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        SessionManager.getInstance().destroy();
        server.stop();
    }

    /**
     * Builds one line per chat item. An item without a sender gives its content alone; otherwise
     * the line is the nickname, a full-width colon and the content, e.g. sender Bob with "主播好"
     * gives "Bob：主播好". The server's liveChat uses an ASCII colon and space instead, as the
     * expected list further down shows.
     */
    private static List<String> chatLines(LiveWidgetKiwi widget) {
        List<String> lines = new ArrayList<>();
        for (RoomChat chat : widget.roomChatView.chatRecycler.adapter.getItems()) {
            lines.add(chat.getSender() == null ? chat.getContent() : chat.getSender().getNickname() + "：" + chat.getContent());
        }
        return lines;
    }

    /** Waits while the screen's clock runs on (the room is read every 3 s). */
    private static void poll(BooleanSupplier condition) {
        Server.await(() -> {
            // Each check moves the main looper 500 ms ahead, so about six checks cover one 3 s
            // read of the room.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** The texts of the barrage's views: those running and those kept for reuse. */
    private static List<String> barrages(LiveWidgetKiwi widget) {
        // Views still on screen come from the barrage view's children, and views kept for reuse
        // come from each list in viewCache. A barrage that has already run off and been parked
        // therefore still counts.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < widget.barrageView.getChildCount(); i++) {
            views.add(widget.barrageView.getChildAt(i));
        }
        for (int i = 0; i < widget.barrageView.viewCache.size(); i++) {
            views.addAll(widget.barrageView.viewCache.valueAt(i));
        }
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            texts.add(((TextView) v.findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    private static void say(LiveWidgetKiwi widget, String text) throws InterruptedException {
        // Sleeps ChatInput2.clickIntervalMs of wall time before each send, so successive taps on
        // send are at least that far apart.
        Thread.sleep(ChatInput2.clickIntervalMs);
        widget.chatInput.getEtContent().setText(text);
        tap(widget.chatInput.findViewById(R.id.tv_send));
    }

    @Test
    public void hostABroadcastFromOnAirToTheEndPage() throws Exception {
        int bob = server.addUser("13600002222", "Bob");
        int carl = server.addUser("13600003333", "Carl");
        int rose = server.addGift("玫瑰", 10);
        int car = server.addGift("跑车", 100);
        int roomId = server.prepareLive(me);
        // Camera and audio permissions are granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Room room = new Room();
        room.id = roomId;
        room.channel_no = server.liveChannel(roomId);
        // The room is stored before buildActivity, so it is already in AppController when setup
        // creates the screen.
        AppController.getInstance().put(StartLiveActivityTMSP.class.getName() + "_form", room);
        StartLiveActivityTMSP activity = Robolectric.buildActivity(StartLiveActivityTMSP.class).setup().get();
        LiveWidgetKiwi widget = activity.liveWidget;
        layout(activity.getWindow().getDecorView());

        // on air on the server, the channel joined through the session
        Server.await(() -> server.liveOnAir(roomId) && SessionManager.getInstance().isInChannel());
        assertEquals(View.VISIBLE, widget.roomChatView.getVisibility());

        // two viewers come, chat, send a barrage and gifts
        server.enterLive(roomId, bob);
        server.enterLive(roomId, carl);
        server.sayInLive(roomId, bob, false, "主播好");
        server.sayInLive(roomId, carl, true, "666");
        server.giveGift(bob, me, rose);
        server.giveGift(carl, me, car);
        // Four events were sent in the room but three chat lines are expected. Carl's "666" was
        // sent with the flag true and shows as a barrage instead, as the next check confirms.
        poll(() -> chatLines(widget).size() == 3);
        assertEquals(List.of("Bob：主播好", "Bob：送出 玫瑰", "Carl：送出 跑车"), chatLines(widget));
        poll(() -> barrages(widget).equals(List.of("666")));
        // The figure 110 is the sum of the two gifts, 10 for the rose and 100 for the car.
        poll(() -> "本场: 110".equals(((TextView) widget.topView.findViewById(R.id.tv_profit)).getText().toString()));

        // the host chats: an empty line is not sent, a line goes to the chat, a barrage runs
        tap(widget.inputFakeView);
        assertEquals(View.VISIBLE, widget.chatInput.getVisibility());
        // The blank line goes through the same send path as the real one. The server chat grows
        // only from 4 entries (two lines, two gifts) to 5, and requestCount confirms a single chat
        // request.
        say(widget, "  ");
        say(widget, "欢迎大家");
        Server.await(() -> server.liveChat(roomId).size() == 5);
        assertEquals(1, server.requestCount("/api/rooms/chat/send"));
        ((SwitchButton) widget.chatInput.findViewById(R.id.sb_barrage_switch)).setChecked(true);
        say(widget, "冲冲冲");
        Server.await(() -> server.liveChat(roomId).size() == 6);
        // The server's record shows barrage lines with a " (弹幕)" suffix, and it keeps Carl's
        // barrage in the order it was sent.
        assertEquals(List.of("Bob: 主播好", "Carl: 666 (弹幕)", "Bob: 送出 玫瑰", "Carl: 送出 跑车", "小雨: 欢迎大家", "小雨: 冲冲冲 (弹幕)"),
                server.liveChat(roomId));
        // The host's barrage reaches the barrage views, while the chat list only gains the plain
        // line, giving 4 lines in all.
        poll(() -> chatLines(widget).size() == 4 && barrages(widget).contains("冲冲冲"));
        assertEquals("小雨：欢迎大家", chatLines(widget).get(3));

        // the viewers in the room
        poll(() -> "2".equals(text(activity, R.id.tv_onine_num)));
        tap(activity.findViewById(R.id.tv_onine_num));
        LinearLayout users = widget.onlineUserDialog.userList;
        Server.await(() -> users.getChildCount() == 2);
        assertEquals("Bob", ((TextView) users.getChildAt(0)).getText().toString());
        assertEquals("Carl", ((TextView) users.getChildAt(1)).getText().toString());
        widget.onlineUserDialog.dismiss();

        // ending asks first; the room goes off air and the end page shows the server's figures
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.await(activity::isFinishing);
        assertFalse(server.liveOnAir(roomId));
        assertEquals("FinishLiveActivityTMSP " + roomId, Started.next());

        FinishLiveActivityTMSP finish = start(FinishLiveActivityTMSP.class, String.valueOf(roomId));
        // The end page's diamonds equal the 110 from the gifts. Its watch count matches the two
        // viewers, and its duration is formatted as two-digit hours, minutes and seconds.
        Server.await(() -> "110".equals(text(finish, R.id.tv_diamond_num)));
        assertEquals("2", text(finish, R.id.tv_watch_num));
        assertTrue(text(finish, R.id.tv_duration).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void anotherHostsRoomStaysOffAirAndCancellingKeepsMineOn() {
        int anna = server.addUser("13600002222", "安娜");
        // The room belongs to anna, while the local user is me, so the screen shows a toast and
        // the room stays off air.
        int hers = server.prepareLive(anna);
        Room room = new Room();
        room.id = hers;
        room.channel_no = server.liveChannel(hers);
        AppController.getInstance().put(StartLiveActivityTMSP.class.getName() + "_form", room);
        Robolectric.buildActivity(StartLiveActivityTMSP.class).setup();
        Server.await(() -> "不是你的直播间".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.liveOnAir(hers));

        int mine = server.prepareLive(me);
        room = new Room();
        room.id = mine;
        room.channel_no = server.liveChannel(mine);
        AppController.getInstance().put(StartLiveActivityTMSP.class.getName() + "_form", room);
        StartLiveActivityTMSP activity = Robolectric.buildActivity(StartLiveActivityTMSP.class).setup().get();
        Server.await(() -> server.liveOnAir(mine));
        tap(activity.findViewById(R.id.iv_close));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the same close dialog leaves the screen open and the room on air.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(server.liveOnAir(mine));
        // The count covers the whole test, so neither the rejected room nor the cancelled close
        // reached that endpoint.
        assertEquals(0, server.requestCount("/api/rooms/action"));
    }
}

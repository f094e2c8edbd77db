/*
 * Covers voice rooms under Robolectric against a local stub server. It creates a room from a
 * prepared form, follows a closed room's owner, and reads the rank and online lists. It asks for,
 * grants, takes and leaves seats in a family room, and receives a mic grant and gifts over the
 * socket. Tests switch the logged-in user by replacing RuntimeData's user with a new session, so
 * one process plays both the owner and a member. Screens read their form from AppController under
 * "<class name>_form". tearDown disconnects the shared SocketHelper before stopping the server,
 * since some tests connect it.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.model.protocol.bean.VoiceRoomPrepare;
import com.flyco.tablayout.SlidingTabLayout;
import com.module.voiceroom.dialog.VoiceRoomOnlineActivityDialog;
import com.module.voiceroom.dialog.VoiceRoomRankActivityDialog;
import com.module.voiceroom.gifthead.GiftHitHeadView;
import com.module.voiceroom.newviews.VoiceMicSeatView1;
import com.module.voiceroom.views.VoiceMicSeatView;
import com.module.voiceroom.views.VoiceRoomView;

import micapply.MicApplyDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import socket.SocketHelper;
import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * Voice rooms: creating one; the rank and online lists; the page of a closed room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class VoiceRoomTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600001111");
        me = server.addUser("13600001111", "小雨");
        user.id = me;
        // Set before any screen is built; enterFamilyRoom later replaces it to act as another
        // user.
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        // SocketHelper is a singleton that outlives the test, so it is disconnected before its
        // server goes away.
        SocketHelper.getInstance().disconnect();
        server.stop();
    }

    /** What the router's openCreateVoiceRoom asks the server before it opens the screen. */
    private VoiceRoomPrepare prepare(String familyId) {
        // Holds the reply set by the callback; the method polls it until set, which turns the
        // asynchronous call into a value.
        AtomicReference<VoiceRoomPrepare> reply = new AtomicReference<>();
        ServiceLocator.fightApi().prepareVoiceRoom(familyId, new RequestDataCallback<VoiceRoomPrepare>() {
            @Override
            public void dataCallback(VoiceRoomPrepare p) {
                reply.set(p);
            }
        });
        Server.await(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void createAVoiceRoomWithAModeAndAPassword() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceRoomPrepare prepare = prepare("7");
        // The form's id becomes the family id sent on creation, as family_id 7 in the stored room
        // shows.
        prepare.setId("7");
        AppController.getInstance().put(CytmCreateVoiveRoomActivity.class.getName() + "_form", prepare);
        CytmCreateVoiveRoomActivity activity = start(CytmCreateVoiveRoomActivity.class, null);
        assertEquals("小雨的语音房", text(activity, R.id.et_name));
        RecyclerView modes = activity.findViewById(R.id.recyclerview);
        layout(modes);
        // The mode list must be laid out before its children exist; it shows three modes.
        assertEquals(3, modes.getChildCount());

        ((EditText) activity.findViewById(R.id.et_name)).setText(" ");
        // A blank name is refused by the screen itself, so no create request reaches the server.
        tap(activity.findViewById(R.id.tv_create));
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("/api/voice_rooms/create"));

        ((EditText) activity.findViewById(R.id.et_name)).setText("夜聊");
        ((EditText) activity.findViewById(R.id.et_password)).setText("1234");
        // The second mode is picked; the server stores it as K歌.
        modes.getChildAt(1).performClick();
        tap(activity.findViewById(R.id.tv_create));
        // On success the screen finishes itself after starting the room.
        Server.await(() -> activity.isFinishing());
        assertEquals("KiwiVoiceRoomActivity", Started.next());
        assertEquals(1, ((Family) Started.form(KiwiVoiceRoomActivity.class)).getId());
        assertEquals(Map.of("id", "1", "name", "夜聊", "mode", "K歌", "password", "1234", "family_id", "7"), server.openVoiceRoomOf(me));
        // With a room already open, a second prepare for the same family comes back with an error
        // reason.
        assertTrue(prepare("7").getError_reason().contains("已经开了"));
    }

    @Test
    public void aClosedRoomShowsItsOwnerToFollow() {
        int owner = server.addUser("13600002222", "阿杰");
        KiwiVoiceRoomFinishActivity activity = start(KiwiVoiceRoomFinishActivity.class, String.valueOf(owner));
        Server.await(() -> "阿杰".equals(text(activity, R.id.tv_nickname)));
        assertEquals("关注", text(activity, R.id.tv_follow));
        tap(activity.findViewById(R.id.tv_follow));
        Server.await(() -> "已关注".equals(text(activity, R.id.tv_follow)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Tapping again once followed sends nothing: the follow request count stays at 1.
        tap(activity.findViewById(R.id.tv_follow));
        assertEquals(1, server.requestCount("/api/follows/create"));
        KiwiVoiceRoomFinishActivity again = start(KiwiVoiceRoomFinishActivity.class, String.valueOf(owner));
        // A fresh page reads the follow state from the server.
        Server.await(() -> "已关注".equals(text(again, R.id.tv_follow)));

        KiwiVoiceRoomFinishActivity mine = start(KiwiVoiceRoomFinishActivity.class, String.valueOf(me));
        Server.await(() -> "小雨".equals(text(mine, R.id.tv_nickname)));
        // On the user's own closed room the follow button is hidden.
        assertEquals(android.view.View.GONE, mine.findViewById(R.id.tv_follow).getVisibility());
        tap(mine.findViewById(R.id.tv_backhome));
        assertTrue(mine.isFinishing());
    }

    /** The texts of a list's row: rank, name, value. */
    private static String row(RecyclerView list, int i) {
        // Reads a laid-out child, so callers run layout on the list first; an online row has no
        // value text and so ends in a space.
        View v = list.getChildAt(i);
        return ((TextView) v.findViewById(R.id.tv_rank)).getText() + " " + ((TextView) v.findViewById(R.id.tv_name)).getText()
                + " " + ((TextView) v.findViewById(R.id.tv_value)).getText();
    }

    private static RecyclerView list(android.app.Activity activity, int page) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
        // Laying out the pager makes its pages' fragments and views exist; the fragment manager's
        // order gives the page index.
        layout(pager);
        return (RecyclerView) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .getFragments().get(page).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void rankAndOnlineListsOfAVoiceRoom() {
        // Without a form in AppController the rank screen finishes at once.
        assertTrue(Robolectric.buildActivity(VoiceRoomRankActivityDialog.class).setup().get().isFinishing());

        int bob = server.addUser("13600004444", "Bob");
        int carl = server.addUser("13600005555", "Carl");
        int room = server.createVoiceRoom(me, "夜聊");
        server.enterVoiceRoom(room, bob);
        server.enterVoiceRoom(room, carl);
        // Gifts: Bob gives me 100, Carl gives me 30 and Bob 200. So fortune is Carl 30+200=230 and
        // Bob 100; charm is Bob 200 and me 100+30=130.
        server.voiceRoomGift(room, bob, me, 100);
        server.voiceRoomGift(room, carl, me, 30);
        server.voiceRoomGift(room, carl, bob, 200);
        VoiceRoomBaseP p = new VoiceRoomBaseP();
        p.id = room;
        AppController.getInstance().put(VoiceRoomRankActivityDialog.class.getName() + "_form", p);
        // Same VoiceRoomBaseP form, now stored, so the screen loads this room's lists.
        VoiceRoomRankActivityDialog rank = Robolectric.buildActivity(VoiceRoomRankActivityDialog.class).setup().get();
        RecyclerView fortune = list(rank, 0);
        Server.await(() -> fortune.getAdapter().getItemCount() == 2);
        layout(fortune);
        assertEquals("1 Carl 贡献 230", row(fortune, 0));
        assertEquals("2 Bob 贡献 100", row(fortune, 1));
        tap(((SlidingTabLayout) rank.findViewById(R.id.slidingTabLayout)).getTitleView(1));
        RecyclerView charm = list(rank, 1);
        Server.await(() -> charm.getAdapter().getItemCount() == 2);
        layout(charm);
        assertEquals("1 Bob 魅力 200", row(charm, 0));
        assertEquals("2 小雨 魅力 130", row(charm, 1));

        AppController.getInstance().put(VoiceRoomOnlineActivityDialog.class.getName() + "_form", p);
        VoiceRoomOnlineActivityDialog online = Robolectric.buildActivity(VoiceRoomOnlineActivityDialog.class).setup().get();
        RecyclerView inRoom = list(online, 0);
        Server.await(() -> inRoom.getAdapter().getItemCount() == 2);
        layout(inRoom);
        // Online rows list the room's members in order with no value text.
        assertEquals("1 Bob ", row(inRoom, 0));
        assertEquals("2 Carl ", row(inRoom, 1));
    }

    /** The room's page entered last. */
    private ActivityController<KiwiVoiceRoomActivity> entered;

    private KiwiVoiceRoomActivity enterFamilyRoom(int roomId, int userId) {
        User user = new User();
        user.id = userId;
        // Each entry gets its own session so server calls act as this user.
        user.sid = server.createSessionFor(userId);
        RuntimeData.getInstance().setUser(user);
        Family family = new Family();
        family.setId(roomId);
        AppController.getInstance().put(KiwiVoiceRoomActivity.class.getName() + "_form", family);
        entered = Robolectric.buildActivity(KiwiVoiceRoomActivity.class).setup();
        KiwiVoiceRoomActivity activity = entered.get();
        // Returns only after the presenter has loaded the room, so seats and buttons reflect the
        // server.
        Server.await(() -> activity.voiceRoomWidget.presenter.getRoomData() != null);
        return activity;
    }

    private static String seat(KiwiVoiceRoomActivity activity, int number) {
        VoiceRoomView panel = activity.findViewById(R.id.voice_room_view);
        // Seats are numbered from 1 while the panel's children are indexed from 0.
        return ((VoiceMicSeatView) panel.micsLayout.getChildAt(number - 1)).nicknameView.getText().toString();
    }

    @Test
    public void aFamilyRoomsSeatsAreAskedForGivenTakenAndLeft() {
        int room = server.createVoiceRoom(me, "夜聊");
        int bob = server.addUser("13600003333", "Bob");

        KiwiVoiceRoomActivity asBob = enterFamilyRoom(room, bob);
        assertEquals("夜聊", text(asBob, R.id.tv_theme));
        // Empty seats show their number label as the nickname.
        assertEquals("1号麦", seat(asBob, 1));
        assertEquals("4号麦", seat(asBob, 4));
        assertTrue(asBob.voiceRoomWidget.presenter.rtcWorker.isJoined());
        tap(asBob.findViewById(R.id.iv_host_avatar));
        // A plain member tapping the host seat is refused locally, with no request sent.
        assertEquals("只有族长和长老才能入座主持位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("/api/voice_rooms/mic_apply"));
        tap(asBob.findViewById(R.id.tv_pick_mic));
        // The presenter's seat status reaching 1 follows the mic application; the toast confirms
        // it was sent.
        Server.await(() -> asBob.voiceRoomWidget.presenter.getSeatStatus().getStatus() == 1);
        assertEquals("已申请上麦，请等待族长同意", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, asBob.findViewById(R.id.tv_pick_mic).getVisibility());
        asBob.finish();

        KiwiVoiceRoomActivity asOwner = enterFamilyRoom(room, me);
        // Entering as owner shows one pending application.
        assertEquals("1", text(asOwner, R.id.tv_new_apply));
        tap(asOwner.findViewById(R.id.iv_host_avatar));
        // The owner's tap takes the host seat.
        Server.await(() -> "小雨".equals(text(asOwner, R.id.tv_host_nickname)));
        assertEquals(View.VISIBLE, asOwner.findViewById(R.id.rl_speaker).getVisibility());
        tap(asOwner.findViewById(R.id.rl_apply));
        MicApplyDialog dialog = (MicApplyDialog) ShadowDialog.getLatestDialog();
        // The list fills after a request; each row shows the asker's name followed by the agree
        // action.
        Server.await(() -> dialog.listLayout.getChildCount() == 1
                && "Bob  同意".equals(((TextView) dialog.listLayout.getChildAt(0)).getText().toString()));
        dialog.listLayout.getChildAt(0).performClick();
        // Agreeing puts Bob on seat 1 and leaves seat 2 empty.
        Server.await(() -> "Bob".equals(seat(asOwner, 1)));
        assertEquals("2号麦", seat(asOwner, 2));

        tap(asOwner.findViewById(R.id.rl_speaker));
        Server.await(() -> "已闭麦".equals(ShadowToast.getTextOfLatestToast()));
        // Closing the mic deselects the speaker icon.
        assertTrue(!asOwner.findViewById(R.id.iv_speaker).isSelected());
        tap(asOwner.findViewById(R.id.tv_pick_mic));
        // Tapping the pick-mic button as host leaves the host seat, hiding the host name.
        Server.await(() -> asOwner.findViewById(R.id.tv_host_nickname).getVisibility() == View.GONE);
        asOwner.finish();
    }

    @Test
    public void leavingARoomTakesTheUserOutOfItAndOffTheSeat() {
        int room = server.createVoiceRoom(me, "夜聊");
        KiwiVoiceRoomActivity mine = enterFamilyRoom(room, me);
        tap(mine.findViewById(R.id.iv_host_avatar));
        Server.await(() -> "小雨".equals(text(mine, R.id.tv_host_nickname)));
        assertTrue(server.seatedInVoiceRoom(room, me) && server.inVoiceRoom(room).contains(me));
        tap(mine.findViewById(R.id.tv_exit));
        assertTrue(mine.isFinishing());
        // the host ends the finished page
        entered.destroy();
        // Leaving is recorded after the page is destroyed, so the test waits before checking
        // membership and seating.
        Server.await(() -> !server.inVoiceRoom(room).contains(me));
        assertTrue(!server.seatedInVoiceRoom(room, me));
    }

    @Test
    public void aMicGrantedWhileTheAskersRoomIsOpenShowsThere() {
        int room = server.createVoiceRoom(me, "夜聊");
        String ownerSid = server.createSessionFor(me);
        int bob = server.addUser("13600003333", "Bob");
        KiwiVoiceRoomActivity asBob = enterFamilyRoom(room, bob);
        SocketHelper.getInstance().connect();
        // Waits for Bob's socket connection before applying, so the owner's grant can be pushed to
        // him.
        Server.await(() -> server.connections(bob) == 1);
        tap(asBob.findViewById(R.id.tv_pick_mic));
        Server.await(() -> asBob.voiceRoomWidget.presenter.getSeatStatus().getStatus() == 1);
        // the owner agrees in the owner's app; the room open in Bob's hears it
        Server.post(server, ownerSid, "/api/voice_rooms/mic_agree", "voice_room_id", String.valueOf(room), "user_id", String.valueOf(bob));
        Server.await(() -> "Bob".equals(seat(asBob, 1)));
        // After the pushed grant the seat status is 2.
        assertEquals(2, asBob.voiceRoomWidget.presenter.getSeatStatus().getStatus());
    }

    private static VoiceMicSeatView1 wideSeat(KiwiVoiceRoomActivity activity, int number) {
        // Eight-seat rooms use voiceRoomView1's location views, indexed from 0 for seat numbers
        // from 1.
        return (VoiceMicSeatView1) activity.voiceRoomWidget.voiceRoomView1.getLocationViews().get(number - 1);
    }

    @Test
    public void aRoomsEightSeatsAreTakenByTapAndGiftsFlyToTheSeated() {
        int room = server.createVoiceRoom(me, "夜聊", 8);
        int bob = server.addUser("13600003333", "Bob");
        int carl = server.addUser("13600004444", "Carl");

        KiwiVoiceRoomActivity asBob = enterFamilyRoom(room, bob);
        // An eight-seat room hides the four-seat panel and shows all eight seats in the other
        // view.
        assertEquals(View.GONE, asBob.findViewById(R.id.voice_room_view).getVisibility());
        assertEquals(8, asBob.voiceRoomWidget.voiceRoomView1.getLocationViews().size());
        tap(wideSeat(asBob, 5).rootView);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要申请5号麦", shadowOf(confirm).getMessage().toString());
        // Confirming the dialog sends the application for seat 5.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Server.await(() -> "已申请上麦，请等待族长同意".equals(ShadowToast.getTextOfLatestToast()));
        asBob.finish();

        KiwiVoiceRoomActivity asOwner = enterFamilyRoom(room, me);
        // The owner takes seat 3 directly by tapping it.
        tap(wideSeat(asOwner, 3).rootView);
        Server.await(() -> "小雨".equals(wideSeat(asOwner, 3).nicknameText.getText().toString()));
        AtomicReference<BaseProtocol> agreed = new AtomicReference<>();
        // The grant goes straight through the API, and loadRoom then refreshes the owner's page,
        // since no socket is connected yet.
        ServiceLocator.fightApi().approveMicApply(room, bob, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                agreed.set(p);
            }
        });
        Server.await(() -> agreed.get() != null);
        asOwner.voiceRoomWidget.presenter.loadRoom();
        // Bob is shown on seat 1 after the grant.
        Server.await(() -> "Bob".equals(wideSeat(asOwner, 1).nicknameText.getText().toString()));
        tap(wideSeat(asOwner, 1).rootView);
        // Tapping an occupied seat opens that user's detail.
        assertEquals("CytUserDetailActivity " + bob, Started.userDetail());

        // a gift given in the room comes by the socket and flies to the seats of its receivers
        SocketHelper.getInstance().connect();
        Server.await(() -> server.connections(me) == 1);
        int rose = server.addGift("玫瑰", 10);
        GiftHitHeadView layer = asOwner.voiceRoomWidget.giftHitHeadView;
        // Carl gives a rose to me and Bob, who sit on seats 3 and 1. The targets are therefore
        // keys 2 and 0, and seat 2's copy does not move.
        server.voiceRoomGift(room, carl, List.of(me, bob), rose);
        Server.await(() -> layer.giftBitmap != null);
        // the host runs animations at once: the copies have flown to seats 1 and 3, none to seat 2
        assertEquals(Set.of(0, 2), layer.targetSeats.keySet());
        assertTrue(layer.giftViews.get(0).getTranslationY() != 0 && layer.giftViews.get(2).getTranslationY() != 0);
        assertTrue(layer.giftViews.get(1).getTranslationY() == 0);
        assertEquals(View.VISIBLE, layer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 1500 ms of looper time the animation is over and the layer is hidden.
        assertEquals(View.GONE, layer.getVisibility());
        assertTrue(!layer.isPlaying);

        // a gift for no one seated flies nowhere, and the next one plays
        server.voiceRoomGift(room, bob, List.of(carl), rose);
        // Carl holds no seat, so this gift has no targets; the layer shows without playing.
        Server.await(() -> layer.getVisibility() == View.VISIBLE && !layer.isPlaying);
        assertTrue(layer.targetSeats.isEmpty());
        server.voiceRoomGift(room, carl, List.of(bob), rose);
        // The next gift goes to Bob on seat 1, key 0.
        Server.await(() -> layer.targetSeats.keySet().equals(Set.of(0)));

        // gifts that wait behind it play in turn, also after one that flies nowhere
        server.voiceRoomGift(room, bob, List.of(carl), rose);
        server.voiceRoomGift(room, carl, List.of(me), rose);
        // Both gifts wait while the current one plays.
        Server.await(() -> layer.pendingGifts.size() == 2);
        Server.await(() -> {
            // Each poll advances the looper 100 ms so queued gifts play in turn. The targetless
            // one passes, then the gift to me targets seat 3, key 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layer.targetSeats.keySet().equals(Set.of(2));
        });
        asOwner.finish();
    }
}

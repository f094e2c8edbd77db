/*
 * Exercises the group chat room on a stub server: loading and polling messages, paging back,
 * sending text, pictures, voice, emoticons and red packets, and recalling, copying, mentioning,
 * muting and kicking. open() leaves the group under "groupChat" and builds the activity, so every
 * test starts from a fresh room. messages() idles the looper and measures and lays out the list at
 * 1080x1600, which the tall h1600dp screen config leaves room for. It then turns each row into "<"
 * for a member, ">" for the user or "-" for a tip, and row, longPress and card find and press
 * views by their text. Taps that send go through send(), which spaces them out for the app's
 * double-tap guard.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialogs.RedPacketDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;
import com.braletia.chatinput.ChatInput2;

import click.FastClickUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import socket.SocketHelper;
import stubserver.StubServer;
import testutil.Server;
import yuwa.tm.groupchat.R;
import yuwa.tm.groupchat.chat.CytmGroupChatWidget;

/**
 * The group chat room, opened as the router's openGroupChat opens it (the group left under
 * "groupChat").
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GroupChatTest {
    private StubServer server;
    private int me;
    private int ming;
    private int hong;
    /**
     * Id of the seeded group, which holds all three users and two messages: one from each of the
     * other two members.
     */
    private int group;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        group = server.addGroup("交友广场", 500, me, ming, hong);
        server.addGroupMessage(group, ming, "大家好");
        server.addGroupMessage(group, hong, "晚上好");
        User user = new User();
        // The user's id is set as well as the session id, unlike the other tests in this package.
        user.id = me;
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CytmGroupChatWidget open() {
        GroupChat model = new GroupChat();
        model.id = group;
        model.name = "交友广场";
        // The group bean holds only the id and name; a fresh room is built on each call, so a test
        // can open a second room.
        AppController.getInstance().put("groupChat", model);
        CytGroupChatActivity activity = Robolectric.buildActivity(CytGroupChatActivity.class).setup().get();
        return activity.findViewById(R.id.widget);
    }

    @Test
    public void loadsSendsAndReceivesText() throws InterruptedException {
        CytmGroupChatWidget widget = open();
        assertEquals("交友广场", ((TextView) widget.findViewById(R.id.txt_top_center)).getText().toString());
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好");

        // A message of only spaces sends nothing: afterwards the room shows one new row and the
        // server holds three messages.
        send(widget, "  ");
        send(widget, "大家好呀");
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "> 大家好呀");
        Server.await(() -> server.groupMessages(group).size() == 3);
        // The server records each message as "sender: " followed by the JSON body.
        assertEquals("小白: {\"content\":\"大家好呀\"}", server.groupMessages(group).get(2));

        // A member writes; the open room reads it within a few seconds.
        server.addGroupMessage(group, hong, "欢迎");
        // Each poll advances a second of looper time, so the room's repeated reads run until the
        // new message arrives.
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return messages(widget).size() == 4;
        });
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "> 大家好呀", "< 小红 欢迎");
    }

    @Test
    public void loadsOlderMessagesByPullingDown() {
        // 23 more messages make 25 in all.
        for (int i = 1; i <= 23; i++) {
            server.addGroupMessage(group, ming, "第" + i + "条");
        }
        CytmGroupChatWidget widget = open();
        // The room opens on the latest page; the oldest of it is the 6th of the 25.
        Server.await(() -> widget.adapter.getItemCount() == 20);
        // The first page holds 20, so the 5 oldest are left out: the first shown is the 6th, which
        // comes after the two seeded greetings and "第1条" to "第3条".
        assertEquals("第4条", widget.presenter.getChat(0).getContentObject().getContent());

        // The refresh layout is measured and laid out by hand so the touch coordinates land on it;
        // the list is scrolled to the top before the drag.
        View refresh = widget.findViewById(R.id.refreshLayout);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1600);
        widget.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Down at y=100, move to y=600 and up: a 500-pixel pull down that starts the load of older
        // messages.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 600, 0));
        // The looper is idled on each poll until all 25 are held, with the first seeded message
        // now first.
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return widget.adapter.getItemCount() == 25;
        });
        assertEquals("大家好", widget.presenter.getChat(0).getContentObject().getContent());
    }

    @Test
    public void sendsPictureVoiceAndEmoticon() throws Exception {
        // The client config is fetched into RuntimeData, and the room opens only once it is there.
        app.api.ServiceLocator.callApi().fetchClientConfig(new com.app.model.net.RequestDataCallback<com.app.model.protocol.ClientConfigP>() {
            @Override
            public void dataCallback(com.app.model.protocol.ClientConfigP config) {
                RuntimeData.getInstance().clientConfig = config;
            }
        });
        Server.await(() -> RuntimeData.getInstance().clientConfig != null);
        CytmGroupChatWidget widget = open();
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好");
        Activity activity = widget.getActivity();

        // The plus menu's "image" entry starts a picker; returning a temp file's URI uploads it
        // and sends a message holding its /files/ URL.
        widget.plusMenuListener.onClick("image");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Server.await(() -> server.groupMessages(group).size() == 3);
        assertTrue(server.groupMessages(group).get(2).startsWith("小白: {"));
        assertTrue(server.groupMessages(group).get(2).contains(server.url() + "/files/"));

        long now = SystemClock.uptimeMillis();
        // Holding the voice button for 2.5 s of looper time records; the recording is then written
        // to the path the recorder reports.
        widget.chatInput.voiceButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The platform's recorder writes nothing under the test; the test writes the recording.
        Files.write(Paths.get(widget.chatInput.voiceButton.recorder.getPath()), new byte[]{4, 5, 6});
        // Releasing the button sends the voice message, which carries the uploaded file's URL
        // under audio_url.
        widget.chatInput.voiceButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
        Server.await(() -> server.groupMessages(group).size() == 4);
        assertTrue(server.groupMessages(group).get(3).contains("\"audio_url\":\"" + server.url() + "/files/"));

        // Typed text brings up the image row; each poll idles and lays it out until it is visible
        // with two entries.
        widget.chatInput.getEtContent().setText("哈哈");
        RecyclerView images = widget.findViewById(R.id.rv_image);
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            images.measure(0, 0);
            images.layout(0, 0, 1080, 200);
            return images.getVisibility() == View.VISIBLE && images.getChildCount() == 2;
        });
        // Tapping the second entry sends a message that holds the emoticon URL from the stub
        // server.
        images.getChildAt(1).performClick();
        Server.await(() -> server.groupMessages(group).size() == 5);
        assertTrue(server.groupMessages(group).get(4).contains(server.url() + "/emoticons/3.png"));
    }

    @Test
    public void recallsMyMessageAndCopiesAMembers() throws InterruptedException {
        CytmGroupChatWidget widget = open();
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好");
        send(widget, "发错了");
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "> 发错了");
        // Waits until the server holds the message and the local copy's status has moved to 1,
        // before the long press.
        Server.await(() -> server.groupMessages(group).size() == 3 && widget.presenter.getChat(2).getStatus() == 1);

        // A member's message offers only copy; mine also recall.
        longPress(widget, "大家好");
        // A member's message offers a single item, copy, which puts its text on the clipboard.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) widget.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("大家好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        longPress(widget, "发错了");
        // Item 1 on the user's own message is recall: the server marks it recalled and the room
        // shows a tip row in its place.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Server.await(() -> server.groupMessages(group).get(2).equals("小白: recalled"));
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "- 你撤回了一条消息");
    }

    @Test
    public void mentionsAMember() throws InterruptedException {
        CytmGroupChatWidget widget = open();
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好");
        // what the user may do in the room comes with it
        Server.await(() -> widget.presenter.getGroupAbility("mention") != null);
        // Long-pressing a member's avatar inserts "@name " into the input.
        row(widget, "大家好").findViewById(R.id.iv_avatar).performLongClick();
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return widget.chatInput.getEtContent().getText().toString().equals("@阿明 ");
        });
        // The same member is not mentioned twice.
        row(widget, "大家好").findViewById(R.id.iv_avatar).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@阿明 ", widget.chatInput.getEtContent().getText().toString());

        // The same spacing as send() passes the tap guard; append keeps the mention, and the
        // server records the message with the mentioned member's id.
        Thread.sleep(ChatInput2.clickIntervalMs);
        FastClickUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        widget.chatInput.getEtContent().append("你好");
        widget.chatInput.findViewById(R.id.tv_send).performClick();
        Server.await(() -> server.groupMessages(group).size() == 3);
        assertEquals("小白: {\"content\":\"@阿明 你好\"} @" + ming, server.groupMessages(group).get(2));
    }

    @Test
    public void mutesAndKicksMembersFromTheirCards() {
        CytmGroupChatWidget widget = open();
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好");

        // Tapping a member's avatar opens their card; muting adds them to the server's muted list
        // and shows a toast.
        row(widget, "大家好").findViewById(R.id.iv_avatar).performClick();
        card("阿明", "禁言").performClick();
        Server.await(() -> server.groupMuted(group).equals(List.of(ming)));
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "已禁言".equals(ShadowToast.getTextOfLatestToast());
        });

        // Asked before kicking: cancelling keeps the member.
        row(widget, "晚上好").findViewById(R.id.iv_avatar).performClick();
        card("小红", "踢出").performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Kicking asks first, naming the member in the title; the negative button keeps them and
        // the positive one removes them.
        assertEquals("您确定将小红踢出广场吗？", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        row(widget, "晚上好").findViewById(R.id.iv_avatar).performClick();
        card("小红", "踢出").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the kick only the user and the second member remain.
        Server.await(() -> server.groupMembers(group).equals(List.of(me, ming)));
    }

    @Test
    public void opensAMembersRedPacketOnce() {
        // Zero coins to start, and a packet of 100 in 2 shares from the second member, so one
        // share is 50.
        server.setCoins(me, 0);
        server.addGroupRedPacket(group, ming, 100, 2);
        CytmGroupChatWidget widget = open();
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "< 阿明 恭喜发财\n领取红包");

        // Tapping the packet opens it: the row turns to the received state and 50 coins go to the
        // user.
        row(widget, "恭喜发财\n领取红包").findViewById(R.id.tv_content).performClick();
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "< 阿明 领到50金币\n已领取");
        assertEquals(50, server.coins(me));

        // Opened again from a fresh room: the server tells it was taken.
        CytmGroupChatWidget again = open();
        awaitMessages(again, "< 阿明 大家好", "< 小红 晚上好", "< 阿明 恭喜发财\n领取红包");
        row(again, "恭喜发财\n领取红包").findViewById(R.id.tv_content).performClick();
        // A second open is refused by the server with a toast, and the coin count stays at 50.
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "你已经领过这个红包了".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(50, server.coins(me));
    }

    @Test
    public void sendsARedPacketThatLandsInTheChatForTheMembersToOpen() {
        server.setCoins(me, 100);
        // The socket is connected before the room opens, and the test waits for the server to
        // count one connection; finally disconnects it so later tests start without it.
        SocketHelper.getInstance().connect();
        try {
            Server.await(() -> server.connections(me) == 1);
            CytmGroupChatWidget widget = open();
            awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好");
            // The plus menu's "send_redpacket" entry shows a RedPacketDialog.
            widget.plusMenuListener.onClick("send_redpacket");
            Server.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
            Dialog form = ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(c.y.t.assemble.R.id.et_red_packet_amount)).setText("60");
            form.findViewById(c.y.t.assemble.R.id.tv_confirm).performClick();
            // Confirming with an amount but no count only shows a toast and leaves the dialog
            // open.
            assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(c.y.t.assemble.R.id.et_red_packet_num)).setText("2");
            // With 60 in 2 shares the dialog closes, the packet shows as sent, and the user has
            // 100 - 60 = 40 coins left.
            form.findViewById(c.y.t.assemble.R.id.tv_confirm).performClick();
            Server.await(() -> !form.isShowing());
            awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "> 恭喜发财\n领取红包");
            assertEquals(40, server.coins(me));
            assertEquals("小白: red packet", server.groupMessages(group).get(2));
            // Another member opens it straight through the API as the second user and gets 60 / 2
            // = 30 coins.
            String opened = Server.post(server, server.createSession("13600002222"), "/api/red_packets/open", "id", "7001");
            assertTrue(opened, opened.contains("领到30金币"));
        } finally {
            SocketHelper.getInstance().disconnect();
        }
    }

    /** The member card's action with the title, opened for the member. */
    private static View card(String name, String action) {
        // Polls until the latest alert dialog is showing with the member's name as its title,
        // idling the looper each time.
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
            return card != null && card.isShowing() && name.equals(shadowOf(card).getTitle().toString());
        });
        AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the first list item whose text starts with the action and returns a View whose
        // performClick clicks that item and idles.
        for (int i = 0; i < card.getListView().getCount(); i++) {
            if (card.getListView().getItemAtPosition(i).toString().startsWith(action)) {
                final int index = i;
                return new View(card.getContext()) {
                    @Override
                    public boolean performClick() {
                        shadowOf(card).clickOnItem(index);
                        shadowOf(Looper.getMainLooper()).idle();
                        return true;
                    }
                };
            }
        }
        // Fails the test when the card lists no such action.
        throw new AssertionError(action + " not on the card");
    }

    private static void longPress(CytmGroupChatWidget widget, String text) {
        // Long-clicks the message text, then idles so the item dialog is showing.
        row(widget, text).findViewById(R.id.tv_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown row whose message is the text. */
    private static View row(CytmGroupChatWidget widget, String text) {
        // messages() is called for its idle and layout, so the list's children are up to date
        // before the search.
        messages(widget);
        RecyclerView list = widget.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            // Rows without a content view, or whose text differs even by spacing, are skipped; the
            // first exact match wins.
            if (content != null && content.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown");
    }

    private static void send(CytmGroupChatWidget widget, String text) throws InterruptedException {
        // Sleeps ChatInput2.clickIntervalMs of real time before typing and tapping send.
        Thread.sleep(ChatInput2.clickIntervalMs);
        // the app-wide double-tap guard counts from a tap of an earlier test: one now, then a pause
        FastClickUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        widget.chatInput.getEtContent().setText(text);
        widget.chatInput.findViewById(R.id.tv_send).performClick();
    }

    private static void awaitMessages(CytmGroupChatWidget widget, String... messages) {
        // The whole shown list must match in order, so a missing or extra row keeps the poll
        // waiting.
        Server.await(() -> messages(widget).equals(List.of(messages)));
    }

    /** The messages shown: "<" a member's (with the name), ">" the user's, "-" a tip. */
    private static List<String> messages(CytmGroupChatWidget widget) {
        // Idles 200 ms, then measures and lays out the list, so its children show the adapter's
        // current messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = widget.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_nickname);
            TextView content = row.findViewById(R.id.tv_content);
            // A row with no avatar is a tip; a row with an avatar but no nickname is the user's
            // own message.
            boolean tip = row.findViewById(R.id.iv_avatar) == null;
            messages.add(tip ? "- " + content.getText() : name == null ? "> " + content.getText() : "< " + name.getText() + " " + content.getText());
        }
        return messages;
    }
}

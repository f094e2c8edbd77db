/*
 * Tests the one-to-one chat screen against a stub server where 阿明 has already sent "你好". Every
 * test puts a `UserForm` for the partner under `CytChatActivity`'s `_form` key, builds the
 * activity and waits for that first message. It then drives the input, the menu, the more panel,
 * gifts or red packets. Results are checked two ways. On the screen, `messages` lists each row as
 * "<" for the partner or ">" for the user, followed by its text. On the server, `conversation`
 * returns entries of the form "sender:type:content". `send` waits out the input's click interval
 * in real time and on the main looper before each send, and `find` searches a view tree for a
 * `TextView` with exact text.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.braletia.chatinput.ChatInput2;
import com.draviria.chat.ChatWidget;
import com.draviria.chat.R;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;
import testutil.Started;

/**
 * The normal-mode one-to-one chat, opened as the router's openChat opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChatTest {
    private StubServer server;
    private int me;
    private int ming;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900007777", "小红");
        ming = server.addUser("13900005555", "阿明");
        // This message is the "< 你好" row that every test waits for first.
        server.sendMessage(ming, me, "你好");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900007777");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsSendsAndReceives() throws InterruptedException {
        // The form must be stored before the activity is built, because the screen reads the
        // partner while it starts.
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");
        Server.await(() -> "阿明".equals(((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString()));

        // Sending empty text adds nothing: the next expected list has only "> 在吗" after the
        // greeting.
        send(widget, "");
        send(widget, "在吗");
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗");
        send(widget, "周末有空吗");
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗", "> 周末有空吗");
        // The server keeps the messages in sending order, prefixed with the sender's id and the
        // type `text`.
        assertEquals(List.of(ming + ":text:你好", me + ":text:在吗", me + ":text:周末有空吗"), server.conversation(ming, me));

        // The other side answers; the open chat reads it within a few seconds.
        server.sendMessage(ming, me, "有的");
        // Moving the looper four seconds forward lets the open chat's scheduled work run, which is
        // when the new incoming message is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗", "> 周末有空吗", "< 有的");
    }

    @Test
    public void aBlankLineInTheTextKeepsTheLinesAfterIt() throws InterruptedException {
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");

        send(widget, "周末\n\n有空吗");
        Server.await(() -> server.conversation(ming, me).size() == 2);
        // The two newlines collapse to one: "周末\n\n有空吗" is stored as "周末\n有空吗", so the text after
        // the blank line is kept.
        assertEquals(me + ":text:周末\n有空吗", server.conversation(ming, me).get(1));
    }

    @Test
    public void sendsPictureAndVoice() throws Exception {
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");

        // The picture action starts a picker, and the test answers that started intent with a
        // single file in `setData`.
        widget.inputCallback.onClick("image");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Server.await(() -> server.conversation(ming, me).size() == 2);
        String image = server.conversation(ming, me).get(1);
        // The picture is uploaded to the stub server and sent as an `image` message whose URL
        // keeps the `.png` ending.
        assertTrue(image.startsWith(me + ":image:" + server.url() + "/files/") && image.endsWith(".png"));
        // A tap on the picture, shown below the text, opens that picture.
        Server.await(() -> messages(widget.recyclerView).size() == 2);
        // Row index 1 is the picture message, and its `iv_image` opens the URL with `ACTION_VIEW`.
        widget.recyclerView.getChildAt(1).findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertTrue(preview.getData().toString().startsWith(server.url() + "/files/"));

        long now = SystemClock.uptimeMillis();
        // Both touch events use the same down time, and 2500 ms of looper time passes between
        // press and release.
        widget.chatInput.voiceButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The platform's recorder writes nothing under the test; the test writes the recording.
        Files.write(Paths.get(widget.chatInput.voiceButton.recorder.getPath()), new byte[]{4, 5, 6});
        widget.chatInput.voiceButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
        Server.await(() -> server.conversation(ming, me).size() == 3);
        // Releasing the button uploads the file the test wrote and sends it as an `audio` message.
        assertTrue(server.conversation(ming, me).get(2).startsWith(me + ":audio:" + server.url() + "/files/"));
    }

    @Test
    public void remarksAndBlocksFromTheMenu() {
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");

        menuItem(widget, "备注").performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("明哥");
        remark.findViewById(R.id.tv_confirm).performClick();
        Server.await(() -> "明哥".equals(((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString()));
        assertEquals("明哥", UserDetailApi.relations(server, me, ming).get("remark"));

        menuItem(widget, "拉黑").performClick();
        Server.await(() -> Boolean.TRUE.equals(UserDetailApi.relations(server, me, ming).get("blocking")));
    }

    @Test
    public void sendsAQuickReply() {
        // The voice reply "你好呀" is shown first; its 5 appears in the sent URL, which for this user
        // ends in `voice` followed by the user's id and `_5`.
        server.addQuickReply(me, "voice", "你好呀", 5);
        server.addQuickReply(me, "text", "在吗", 0);
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        RecyclerView replies = widget.chatInput.findViewById(R.id.quick_replies_recyclerview);
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out inside each poll creates the reply rows once the reply list
            // has loaded.
            replies.measure(0, 0);
            replies.layout(0, 0, 1080, 200);
            return replies.getVisibility() == View.VISIBLE && replies.getChildCount() == 2;
        });
        assertEquals("你好呀", ((TextView) replies.getChildAt(0)).getText().toString());
        replies.getChildAt(0).performClick();
        Server.await(() -> server.conversation(ming, me).size() == 2);
        assertEquals(me + ":audio:" + server.url() + "/files/voice" + me + "_5", server.conversation(ming, me).get(1));
    }

    @Test
    public void sendsAnEmoticonFoundByKeyword() {
        // The client config, fetched at launch, lists the keywords the input looks emoticons up for.
        app.api.ServiceLocator.callApi().fetchClientConfig(new com.app.model.net.RequestDataCallback<com.app.model.protocol.ClientConfigP>() {
            @Override
            public void dataCallback(com.app.model.protocol.ClientConfigP config) {
                RuntimeData.getInstance().clientConfig = config;
            }
        });
        Server.await(() -> RuntimeData.getInstance().clientConfig != null);
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");

        // Typing a keyword brings up matching emoticons, two in this case; the second one is sent
        // as the `/emoticons/3.png` URL.
        widget.chatInput.getEtContent().setText("哈哈");
        RecyclerView images = activity.findViewById(R.id.rv_image);
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            images.measure(0, 0);
            images.layout(0, 0, 1080, 200);
            return images.getVisibility() == View.VISIBLE && images.getChildCount() == 2;
        });
        images.getChildAt(1).performClick();
        Server.await(() -> server.conversation(ming, me).size() == 2);
        assertEquals(me + ":emoticon:" + server.url() + "/emoticons/3.png", server.conversation(ming, me).get(1));
    }

    @Test
    public void sendsAGiftWhileTheCoinsLast() {
        server.addGift("玫瑰", 10);
        // With 15 coins and a rose costing 10, the first gift leaves 5 coins and the second is
        // refused.
        server.setCoins(me, 15);
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");

        widget.inputCallback.onClick("gift");
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return find(widget.giftView, "玫瑰 10") != null;
        });
        find(widget.giftView, "玫瑰 10").performClick();
        Server.await(() -> server.conversation(ming, me).size() == 2);
        assertEquals(me + ":gift:玫瑰", server.conversation(ming, me).get(1));
        assertEquals(5, server.coins(me));

        widget.inputCallback.onClick("gift");
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return find(widget.giftView, "玫瑰 10") != null;
        });
        find(widget.giftView, "玫瑰 10").performClick();
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "余额不足".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
        // After the refusal the coins stay at 5 and the conversation still has two entries, so a
        // failed gift sends nothing.
        assertEquals(5, server.coins(me));
        assertEquals(2, server.conversation(ming, me).size());
    }

    @Test
    public void theInputOffersPhrasesTopicsAndTheMorePanelsGames() throws Exception {
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");

        RecyclerView more = widget.chatInput.moreGridPanel;
        more.measure(0, 0);
        // A 3000-pixel width lays out all eight items, so the titles can be read in order from the
        // children.
        more.layout(0, 0, 3000, 200);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < more.getChildCount(); i++) {
            titles.add(((TextView) more.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("图片", "拍摄", "通话", "话题", "礼物", "红包", "猜拳", "骰子"), titles);
        // Looper time is moved past the tap interval before the dice item is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        find(more, "骰子").performClick();
        Server.await(() -> server.conversation(ming, me).size() == 2);
        // The dice message's value must be a single digit from 1 to 6.
        assertTrue(server.conversation(ming, me).get(1).matches(me + ":game_dice:[1-6]"));

        widget.chatInput.findViewById(R.id.iv_topics).performClick();
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The topic dialog fills its list after loading, so the wait requires the dialog to be
            // showing and at least one topic row to exist.
            return ShadowDialog.getLatestDialog() instanceof app.ui.dialogs.TopicSelectDialog
                    && ((app.ui.dialogs.TopicSelectDialog) ShadowDialog.getLatestDialog()).topicList.getChildCount() > 0;
        });
        ((app.ui.dialogs.TopicSelectDialog) ShadowDialog.getLatestDialog()).topicList.getChildAt(0).performClick();
        Server.await(() -> server.conversation(ming, me).size() == 3);
        assertTrue(server.conversation(ming, me).get(2).startsWith(me + ":text:"));

        // As in `send`, the input's click interval passes in real time before the next tap, so the
        // common-words tap is accepted.
        Thread.sleep(ChatInput2.clickIntervalMs);
        widget.chatInput.findViewById(R.id.atv_common_words).performClick();
        assertEquals("CytCommondWordsActivity", testutil.Started.next());
    }

    @Test
    public void aRedPacketSentInTheChatReachesThePartnerWhoOpensIt() {
        // With 50 coins, an 80-coin packet is refused by the server and a 30-coin packet leaves
        // 20.
        server.setCoins(me, 50);
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        ChatWidget widget = Robolectric.buildActivity(CytChatActivity.class).setup().get().findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");
        RecyclerView more = widget.chatInput.moreGridPanel;
        more.measure(0, 0);
        more.layout(0, 0, 3000, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        find(more, "红包").performClick();
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof app.ui.dialogs.RedPacketDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        // In a one-to-one chat the packet count field is hidden.
        assertEquals(View.GONE, form.findViewById(c.y.t.assemble.R.id.et_red_packet_num).getVisibility());

        // an empty amount is refused before it is sent; more than the coins held, by the server
        form.findViewById(c.y.t.assemble.R.id.tv_confirm).performClick();
        assertEquals("请输入钻石数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("/api/red_packets/send"));
        ((EditText) form.findViewById(c.y.t.assemble.R.id.et_red_packet_amount)).setText("80");
        form.findViewById(c.y.t.assemble.R.id.tv_confirm).performClick();
        // The server's refusal comes back as the balance toast, and the form stays open.
        Server.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) form.findViewById(c.y.t.assemble.R.id.et_red_packet_amount)).setText("30");
        form.findViewById(c.y.t.assemble.R.id.tv_confirm).performClick();
        Server.await(() -> !form.isShowing());
        assertEquals(20, server.coins(me));
        // The sent packet's row shows the sender's nickname and its unclaimed state.
        awaitMessages(widget.recyclerView, "< 你好", "> 小红的红包 待领取");

        // the partner's chat shows it on the left; 开 claims it, and the opened row opens its page
        User partnerUser = new User();
        partnerUser.id = ming;
        partnerUser.sid = server.createSession("13900005555");
        // The same server is reused with 阿明 signed in; his coins are recorded before claiming so
        // the 30-coin gain can be checked.
        RuntimeData.getInstance().setUser(partnerUser);
        int coins = server.coins(ming);
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(me, "", ""));
        ChatWidget partner = Robolectric.buildActivity(CytChatActivity.class).setup().get().findViewById(R.id.widget);
        // From 阿明's side, "你好" is his own message (">") and the packet is the partner's ("<").
        awaitMessages(partner.recyclerView, "> 你好", "< 小红的红包 待领取");
        find(partner.recyclerView, "小红的红包 待领取").performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        awaitMessages(partner.recyclerView, "> 你好", "< 小红的红包 已领取");
        assertEquals(coins + 30, server.coins(ming));
        // The claim also starts the packet's web page, recorded in `Started`.
        assertEquals("WebActivity " + server.url() + "/m/red_packets?id=5001", Started.next());
        find(partner.recyclerView, "小红的红包 已领取").performClick();
        String page = shadowOf(app.navigation.AppRouterTest.startNext(com.app.activity.WebActivity.class).webView).getLastLoadedUrl();
        assertEquals(server.url() + "/m/red_packets?id=5001", page);
        // The page served by the stub server must show the amount and the claimed state.
        assertTrue(Server.page(page).contains("30钻石") && Server.page(page).contains("已领取"));
    }

    /** The row of the chat's menu (opened as the input's call icon opens it) with the title. */
    private static View menuItem(ChatWidget widget, String title) {
        // The `conversation` action opens the menu dialog; the wait requires that dialog to be
        // showing and to contain the wanted title.
        widget.inputCallback.onClick("conversation");
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog menu = ShadowDialog.getLatestDialog();
            return menu != null && menu.isShowing() && find(menu.getWindow().getDecorView(), title) != null;
        });
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
    }

    /**
     * Depth-first search that returns the first `TextView` whose text equals the given text
     * exactly, or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits the click interval in real time and 1100 ms on the looper, so back-to-back sends are
     * each accepted before the text is set and the send button is tapped.
     */
    private static void send(ChatWidget widget, String text) throws InterruptedException {
        Thread.sleep(ChatInput2.clickIntervalMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        widget.chatInput.getEtContent().setText(text);
        widget.chatInput.findViewById(R.id.tv_send).performClick();
    }

    private static void awaitMessages(RecyclerView list, String... messages) {
        Server.await(() -> messages(list).equals(List.of(messages)));
    }

    /** The messages shown: "<" the partner's, ">" the user's. */
    private static List<String> messages(RecyclerView list) {
        // Looper time is moved 200 ms forward before reading, so pending list updates are applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.tv_content);
            // A row counts as the user's when `tv_content` is the first child of the row's
            // `LinearLayout`; the cast requires every row to be a `LinearLayout`.
            boolean mine = ((android.widget.LinearLayout) row).getChildAt(0) == content;
            messages.add((mine ? "> " : "< ") + content.getText());
        }
        return messages;
    }
}

/*
 * Tests the review-mode one-to-one chat against a stub server. setUp seeds two users and one
 * message from the partner, then logs in as the other user. The test hands the partner to the
 * screen through AppController under the activity class name plus "_form". It then reads the
 * rendered bubbles back as "<" and ">" strings, comparing them with both the expected list and the
 * server's stored conversation. The tall h1600dp screen lets every message row be laid out, and
 * only laid-out rows are counted as RecyclerView children.
 */
package c.y.t.assemble.activitya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.syvenex.auchat.ChatAuWidget;
import com.syvenex.auchat.R;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * The review-mode one-to-one chat, opened as the router's openAuChat opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChatAuTest {
    private StubServer server;
    private int me;
    private int ming;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900008888", "小白");
        ming = server.addUser("13900009999", "阿明");
        server.sendMessage(ming, me, "你好");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900008888");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsAndReceivesMessages() throws InterruptedException {
        // This entry must be stored before the activity is built, because the screen picks up its
        // partner when it is set up.
        AppController.getInstance().put(CytChatAuActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatAuActivity activity = Robolectric.buildActivity(CytChatAuActivity.class).setup().get();
        ChatAuWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");
        // The title shows the partner's nickname once the screen has loaded the partner.
        Server.await(() -> "阿明".equals(((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString()));

        send(widget, "在吗");
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗");
        // The server keeps the conversation in send order as "sender:type:content", e.g. ming's
        // greeting becomes ming + ":text:你好".
        assertEquals(List.of(ming + ":text:你好", me + ":text:在吗"), server.conversation(ming, me));

        // The other side answers; the chat reads it within a few seconds.
        server.sendMessage(ming, me, "在的");
        // Advancing the looper clock 4 s runs any delayed main-thread work due in that window
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗", "< 在的");

        // Blocked by the other side, a message is refused with the server's reason.
        server.block(ming, me);
        send(widget, "还在吗");
        Server.await(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        // The refused message is not added: the list stays exactly as before the send.
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗", "< 在的");

        activity.findViewById(R.id.view_top_right).performClick();
        assertEquals("CytChatSettingActivity", Started.next());
        // The settings screen receives a form whose id is the partner's.
        assertEquals(ming, Started.<User>form(c.y.t.assemble.activityb.CytChatSettingActivity.class).getId());
    }

    /**
     * Waits 850 ms of wall-clock time and then advances the looper 600 ms, so both clocks have
     * moved past the previous send before the click.
     */
    private static void send(ChatAuWidget widget, String text) throws InterruptedException {
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        widget.chatInput.getEtContent().setText(text);
        widget.chatInput.findViewById(R.id.iv_send).performClick();
    }

    private static void awaitMessages(RecyclerView list, String... messages) {
        // Polls until the full ordered list matches, so a missing, extra or reordered bubble keeps
        // it waiting.
        Server.await(() -> messages(list).equals(List.of(messages)));
    }

    /** The messages shown: "<" the partner's, ">" the user's. */
    private static List<String> messages(RecyclerView list) {
        // Each poll idles the looper 200 ms, so adapter updates posted to the main thread are laid
        // out before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.tv_content);
            // The cast expects every row to be a LinearLayout. The user's own bubble has the
            // content view as its first child, and the partner's has something before it.
            boolean mine = ((android.widget.LinearLayout) row).getChildAt(0) == content;
            messages.add((mine ? "> " : "< ") + content.getText());
        }
        return messages;
    }
}

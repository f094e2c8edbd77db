package c.y.t.assemble.activityb;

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
import com.braletia.chatinput.ChatInput2;
import com.draviria.chat.ChatWidget;
import com.draviria.chat.R;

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

import stubserver.StubServer;
import testutil.RecordingRouter;
import testutil.Server;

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
        RecordingRouter.install();
        me = server.addUser("13900007777", "小红");
        ming = server.addUser("13900005555", "阿明");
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
        AppController.getInstance().put(CytChatActivity.class.getName() + "_form", new UserForm(ming, "", ""));
        CytChatActivity activity = Robolectric.buildActivity(CytChatActivity.class).setup().get();
        ChatWidget widget = activity.findViewById(R.id.widget);
        awaitMessages(widget.recyclerView, "< 你好");
        Server.await(() -> "阿明".equals(((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString()));

        send(widget, "");
        send(widget, "在吗");
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗");
        send(widget, "周末有空吗");
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗", "> 周末有空吗");
        assertEquals(List.of(ming + ":text:你好", me + ":text:在吗", me + ":text:周末有空吗"), server.conversation(ming, me));

        // The other side answers; the open chat reads it within a few seconds.
        server.sendMessage(ming, me, "有的");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        awaitMessages(widget.recyclerView, "< 你好", "> 在吗", "> 周末有空吗", "< 有的");
    }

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.tv_content);
            boolean mine = ((android.widget.LinearLayout) row).getChildAt(0) == content;
            messages.add((mine ? "> " : "< ") + content.getText());
        }
        return messages;
    }
}

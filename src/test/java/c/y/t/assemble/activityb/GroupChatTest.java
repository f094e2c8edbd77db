package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;
import com.braletia.chatinput.ChatInput2;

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
    private RecordingRouter router;
    private int me;
    private int ming;
    private int hong;
    private int group;

    @Before
    public void setUp() {
        server = Server.start();
        router = RecordingRouter.install();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        group = server.addGroup("交友广场", 500, me, ming, hong);
        server.addGroupMessage(group, ming, "大家好");
        server.addGroupMessage(group, hong, "晚上好");
        User user = new User();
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
        AppController.getInstance().put("groupChat", model);
        CytGroupChatActivity activity = Robolectric.buildActivity(CytGroupChatActivity.class).setup().get();
        return activity.findViewById(R.id.widget);
    }

    @Test
    public void loadsSendsAndReceivesText() throws InterruptedException {
        CytmGroupChatWidget widget = open();
        assertEquals("交友广场", ((TextView) widget.findViewById(R.id.txt_top_center)).getText().toString());
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好");

        send(widget, "大家好呀");
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "> 大家好呀");
        Server.await(() -> server.groupMessages(group).size() == 3);
        assertEquals("小白: {\"content\":\"大家好呀\"}", server.groupMessages(group).get(2));

        // A member writes; the open room reads it within a few seconds.
        server.addGroupMessage(group, hong, "欢迎");
        Server.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return messages(widget).size() == 4;
        });
        awaitMessages(widget, "< 阿明 大家好", "< 小红 晚上好", "> 大家好呀", "< 小红 欢迎");
    }

    private static void send(CytmGroupChatWidget widget, String text) throws InterruptedException {
        Thread.sleep(ChatInput2.clickIntervalMs);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        widget.chatInput.getEtContent().setText(text);
        widget.chatInput.findViewById(R.id.tv_send).performClick();
    }

    private static void awaitMessages(CytmGroupChatWidget widget, String... messages) {
        Server.await(() -> messages(widget).equals(List.of(messages)));
    }

    /** The messages shown: "<" a member's (with the name), ">" the user's. */
    private static List<String> messages(CytmGroupChatWidget widget) {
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
            messages.add(name == null ? "> " + content.getText() : "< " + name.getText() + " " + content.getText());
        }
        return messages;
    }
}

/*
 * Opens the system chat screens the way the test's Javadoc describes: the chat id goes in
 * AppController.EXTRA_PARAM as a string, and the test works on the SystemChatWidget with id
 * widget. setUp seeds two messages from id 1 and one from id 2 to the user. messages reads the
 * rows that are laid out and marks which side sent each one. One test walks through notices, typed
 * replies, a voice reply, and the review screen showing the same conversation.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.activitya.CytSystemChatAuActivity;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.braletia.chatinput.ChatInput2;
import com.draviria.chat.R;
import com.draviria.chat.SystemChatWidget;

import k.i.w.i.m.sendvoice.RecordButton;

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

import stubserver.StubServer;
import testutil.Server;

/**
 * The system chats, opened as the router's openChat opens them: the notices (1) only show, the
 * customer service (2) takes replies, typed or held to talk, in review mode too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SystemChatTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900006666", "小青");
        // The first argument is the sender; the server's conversation lists the id 2 message as
        // "2:text:…".
        server.sendMessage(1, me, "欢迎加入");
        server.sendMessage(1, me, "请完善资料");
        server.sendMessage(2, me, "有什么可以帮您");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900006666");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticesShowAndServiceTakesReplies() throws Exception {
        SystemChatWidget notices = open(CytSystemChatActivity.class, "1");
        awaitMessages(notices.recyclerView, "< 欢迎加入", "< 请完善资料");
        Server.await(() -> "系统消息".equals(((TextView) notices.findViewById(R.id.txt_top_center)).getText().toString()));
        // The notices chat hides the input, so nothing can be sent there.
        assertEquals(View.GONE, notices.chatInput.getVisibility());

        SystemChatWidget service = open(CytSystemChatActivity.class, "2");
        awaitMessages(service.recyclerView, "< 有什么可以帮您");
        assertEquals(View.VISIBLE, service.chatInput.getVisibility());
        // A blank reply is sent through the same path but appears neither in the list nor in the
        // server's conversation.
        send(service, "   ");
        send(service, "怎么充值");
        awaitMessages(service.recyclerView, "< 有什么可以帮您", "> 怎么充值");
        send(service, "谢谢");
        awaitMessages(service.recyclerView, "< 有什么可以帮您", "> 怎么充值", "> 谢谢");
        // The server records each message as sender id, kind and content, with the user's replies
        // under me.
        assertEquals(List.of("2:text:有什么可以帮您", me + ":text:怎么充值", me + ":text:谢谢"), server.conversation(me, 2));

        // hold to talk: the recording goes up and out as a voice message
        service.chatInput.findViewById(R.id.iv_voice).performClick();
        RecordButton button = service.chatInput.findViewById(R.id.btn_voice);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Between pressing and releasing the button, three bytes are written to the recorder's
        // file and the looper is moved 2 s ahead, so the recording has content and length when the
        // finger lifts.
        touch(button, MotionEvent.ACTION_DOWN);
        Files.write(Paths.get(button.recorder.getPath()), new byte[]{1, 2, 3});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(button, MotionEvent.ACTION_UP);
        awaitMessages(service.recyclerView, "< 有什么可以帮您", "> 怎么充值", "> 谢谢", "> [语音]");
        // Everything from "http" on is cut off before comparing, so only the sender and the audio
        // kind are checked, not the uploaded file's address.
        assertEquals(me + ":audio:", server.conversation(me, 2).get(3).replaceAll("http.*", ""));

        // The review-mode screen is opened with the same id and shows the four messages already
        // sent, including the voice one.
        SystemChatWidget review = open(CytSystemChatAuActivity.class, "2");
        awaitMessages(review.recyclerView, "< 有什么可以帮您", "> 怎么充值", "> 谢谢", "> [语音]");
    }

    /**
     * The same helper opens both screen classes; the widget is looked up by the id in the chat
     * module's R.
     */
    private static SystemChatWidget open(Class<? extends android.app.Activity> screen, String id) {
        Intent intent = new Intent().putExtra(AppController.EXTRA_PARAM, id);
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.widget);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Builds a touch at (10, 10) inside the view, with both the down time and the event time
        // set to now and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static void send(SystemChatWidget widget, String text) throws InterruptedException {
        Thread.sleep(ChatInput2.clickIntervalMs);
        // Besides the wall-clock sleep, advances the main looper by 1100 ms before setting the
        // text and tapping send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        widget.chatInput.getEtContent().setText(text);
        widget.chatInput.findViewById(R.id.tv_send).performClick();
    }

    private static void awaitMessages(RecyclerView list, String... messages) {
        Server.await(() -> messages(list).equals(List.of(messages)));
    }

    /** The messages shown: "<" the partner's, ">" the user's. */
    private static List<String> messages(RecyclerView list) {
        // Each read first moves the looper 200 ms ahead, so updates the list has posted land
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.tv_content);
            // A row counts as the user's own when its content view is the row's first child; any
            // other position counts as the partner's.
            boolean mine = ((android.widget.LinearLayout) row).getChildAt(0) == content;
            messages.add((mine ? "> " : "< ") + content.getText());
        }
        return messages;
    }
}

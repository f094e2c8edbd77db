/*
 * Robolectric tests drive the saved-phrase screens and the quick-reply screen against a StubServer
 * that is started before each test and stopped after it. setUp registers one user and opens a
 * session for the same mobile, then puts that id and session on RuntimeData so the screens act as
 * that user. The first test goes from an empty list, through adding two phrases on separate add
 * screens, to a fresh list whose row click returns the phrase as the "str" extra. The second test
 * seeds voice and text replies and checks that a "voice" screen lists only the voice ones with
 * their durations.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;
import c.y.t.m.commonwords.CytCommonWordsWidget;
import c.y.t.m.quickreply.QuickReplyWidget;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class QuickPhrasesTest {
    private StubServer server;
    /**
     * Id the server returned for the test user; fastWords and addQuickReply are keyed by it.
     */
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900005555", "小白");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900005555");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsPhrasesAndHandsOneToTheChat() {
        CytCommondWordsActivity list = Robolectric.buildActivity(CytCommondWordsActivity.class).setup().get();
        CytCommonWordsWidget widget = list.findViewById(R.id.widget);
        // A new user has no phrases yet, so the list is expected to show its empty view once the
        // first load is done.
        Server.await(() -> widget.emptyView.getVisibility() == View.VISIBLE);

        CytCommonWordsAddActivity add = Robolectric.buildActivity(CytCommonWordsAddActivity.class).setup().get();
        // Saving with nothing typed is rejected with a toast, and no request is needed to check
        // that.
        add.findViewById(R.id.txt_top_right).performClick();
        assertEquals("请输入常用语", ShadowToast.getTextOfLatestToast());
        save(add, "在忙，稍后回复");
        // A successful save finishes the add screen, so waiting on isFinishing also waits for the
        // server reply.
        Server.await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        save(Robolectric.buildActivity(CytCommonWordsAddActivity.class).setup().get(), "晚安");
        // The server keeps the phrases in the order they were added, and the list below is
        // expected to show the same order.
        Server.await(() -> server.fastWords(me).equals(List.of("在忙，稍后回复", "晚安")));

        // The first list was loaded while still empty, so a new activity is built to read both
        // phrases.
        list = Robolectric.buildActivity(CytCommondWordsActivity.class).setup().get();
        RecyclerView rows = ((CytCommonWordsWidget) list.findViewById(R.id.widget)).recyclerView;
        Server.await(() -> texts(rows).equals(List.of("在忙，稍后回复", "晚安")));
        // Row 1 is the second phrase; clicking it finishes the list with RESULT_OK and that text
        // as the result.
        rows.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("晚安", shadowOf(list).getResultIntent().getStringExtra("str"));
    }

    @Test
    public void listsTheVoiceQuickRepliesOfAType() {
        server.addQuickReply(me, "voice", "你好呀", 5);
        server.addQuickReply(me, "text", "在吗", 0);
        server.addQuickReply(me, "voice", "晚安", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickReplyActivity.class)
                .putExtra(AppController.EXTRA_PARAM, "voice");
        QuickReplyActivity activity = Robolectric.buildActivity(QuickReplyActivity.class, intent).setup().get();
        RecyclerView rows = ((QuickReplyWidget) activity.findViewById(R.id.widget)).recyclerView;
        // Only the two voice replies appear, in the order they were added, each with its duration
        // appended by texts(): "你好呀" with 5 gives "你好呀 5\"".
        Server.await(() -> texts(rows).equals(List.of("你好呀 5\"", "晚安 3\"")));

        // Back is sent through onKeyDown, and the screen still finishes with RESULT_OK.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static void save(CytCommonWordsAddActivity add, String word) {
        ((EditText) add.findViewById(R.id.et_content)).setText(word);
        // Runs 600 ms of main-looper time, so work the screen posts after the text changes has run
        // before Save is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        add.findViewById(R.id.txt_top_right).performClick();
    }

    private static List<String> texts(RecyclerView list) {
        // Runs pending main-looper work so the rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView duration = list.getChildAt(i).findViewById(R.id.tv_duration);
            // Only rows that have a tv_duration view get " " plus its text; other rows give the
            // content alone.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText()
                    + (duration == null ? "" : " " + duration.getText()));
        }
        return texts;
    }
}

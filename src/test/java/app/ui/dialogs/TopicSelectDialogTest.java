/*
 * Drives the topic picker dialog against a stub server. setUp starts the server, registers two
 * users, signs one in through RuntimeData and builds MainActivity to host the dialog. Each test
 * opens a dialog for a partner id through open, which appends any picked topic to the shared
 * chosen list. awaitTopics then polls the rendered rows until the expected batch appears. One test
 * walks tabs, a batch change and a pick; the other checks that an unknown partner id gives a toast
 * and no dialog.
 */
package app.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

/**
 * The topic picker as a chat opens it for its partner.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSelectDialogTest {
    /**
     * Started fresh for each test and stopped in tearDown, so each test sees only the users setUp
     * adds.
     */
    private StubServer server;
    /**
     * Id of the partner the first test opens the dialog for.
     */
    private int ming;
    private MainActivity activity;
    /**
     * Filled only by the listener that open installs; the first test expects exactly one entry
     * after its tap.
     */
    private final List<String> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13900006666", "小白");
        ming = server.addUser("13900007777", "阿明");
        User user = new User();
        user.id = me;
        user.sid = server.createSession("13900006666");
        // Puts the signed-in user, with the session the stub server just made, into the
        // RuntimeData singleton before MainActivity is built.
        RuntimeData.getInstance().setUser(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void picksATopicOfATabAndChangesTheBatch() {
        TopicSelectDialog dialog = open(String.valueOf(ming));
        Server.await(dialog::isShowing);
        // The first tab's title and the tab count are checked before the first batch of topics is
        // compared.
        assertEquals("破冰", dialog.tabLayout.getTitleView(0).getText().toString());
        assertEquals(3, dialog.tabLayout.getChildCount());
        awaitTopics(dialog, "你是哪里人呀？", "你的名字有什么特别的含义吗？", "第一次用这个App吗？");

        // awaitTopics compares by position. The changed batch must start with a new topic,
        // followed by two from the first batch in that order.
        dialog.findViewById(R.id.tv_change_batch).performClick();
        awaitTopics(dialog, "你平时几点睡觉？", "你是哪里人呀？", "你的名字有什么特别的含义吗？");

        // Switching to the second tab replaces the rows with that tab's topics. Tapping the row at
        // index 1 hands its text to onTopicChosen and closes the dialog.
        dialog.tabLayout.getTitleView(1).performClick();
        awaitTopics(dialog, "最近在追什么剧？", "喜欢听谁的歌？", "周末一般怎么过？");
        dialog.topicList.getChildAt(1).performClick();
        assertEquals(List.of("喜欢听谁的歌？"), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUnknownPartnerGetsNoTopics() {
        // An id the stub server never issued: only the toast shows and the dialog never opens.
        TopicSelectDialog dialog = open("999999");
        Server.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds the dialog without showing it. onDismiss does nothing, and onTopicChosen appends to
     * chosen.
     */
    private TopicSelectDialog open(String userId) {
        TopicSelectDialog dialog = new TopicSelectDialog(activity, userId);
        dialog.setTopicListener(new TopicSelectDialog.TopicSelectListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onTopicChosen(String topicContent) {
                chosen.add(topicContent);
            }
        });
        return dialog;
    }

    /**
     * Server.await keeps retrying, so a slow reply only delays the match; it passes once the
     * visible rows equal the given texts in order.
     */
    private static void awaitTopics(TopicSelectDialog dialog, String... topics) {
        Server.await(() -> topics(dialog.topicList).equals(List.of(topics)));
    }

    private static List<String> topics(RecyclerView list) {
        // Runs pending main-looper work first so that adapter updates reach the views. Only rows
        // currently attached to the RecyclerView are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            topics.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return topics;
    }
}

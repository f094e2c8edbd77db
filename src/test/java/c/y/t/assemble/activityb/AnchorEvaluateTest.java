/*
 * Tests the screen for rating a host after a call. A stub server records the call's duration and
 * cost, and the screen is expected to show them. The test then picks a star score, toggles tags,
 * types words and follows the host, and the server receives the score, the chosen tags joined by a
 * comma and the text. A second quick submit is rejected with a toast. The main looper's clock is
 * moved by hand so the app's tap interval and its delayed finish can take effect.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.module.evaluate.R;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

/**
 * Job 11: rating a host after a call: stars, tags and words, and following the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AnchorEvaluateTest {
    private StubServer server;
    private int userId;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        // No user is added here: the id is read back from the server's record for the mobile that
        // the session was created with.
        user.id = userId = (Integer) server.userByMobile("13600008888").get("id");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHostIsRatedWithStarsAndTags() {
        int host = server.addUser("13600000001", "阿花");
        // A call of 3725 seconds is 1 h 2 min 5 s, shown as "01时02分05秒", and the 120 becomes
        // "120钻石".
        server.call(userId, host, 3725, 120);
        CytAnchorEvaluateActivity activity = start(CytAnchorEvaluateActivity.class, String.valueOf(host));
        Server.await(() -> "阿花".equals(text(activity, R.id.tv_nickname)));
        assertEquals("120钻石", text(activity, R.id.tv_consume_diamonds));
        assertEquals("01时02分05秒", text(activity, R.id.tv_chat_duration));
        ViewGroup labels = activity.findViewById(R.id.labels);
        assertEquals(5, labels.getChildCount());

        ViewGroup stars = activity.findViewById(R.id.ratingBar);
        // Child index 3 is the fourth star, which is sent as score "4".
        stars.getChildAt(3).performClick();
        labels.getChildAt(0).performClick();
        // Tag 2 is tapped twice, which selects it and then clears it, so only tags 0 and 4 are
        // submitted, giving "声音好听,聊得来".
        labels.getChildAt(2).performClick();
        labels.getChildAt(2).performClick();
        labels.getChildAt(4).performClick();
        assertTrue(labels.getChildAt(4).isSelected());
        ((EditText) activity.findViewById(R.id.et_content)).setText("很开心");
        tap(activity.findViewById(R.id.tv_follow));
        // The follow button disappears once the follow request succeeds, and exactly one such
        // request must reach the server.
        Server.await(() -> activity.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        assertTrue(server.user(host) != null && server.requestCount("/api/follows/create") == 1);
        // A second tap right after the first is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_commit).performClick();
        // The second submit comes with no time passing, so it gets the too-fast toast and only one
        // evaluation is stored.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals("操作太快了，请稍后再试", ShadowToast.getTextOfLatestToast());
        Server.await(() -> server.evaluations().size() == 1);
        Map<String, String> e = server.evaluations().get(0);
        assertEquals("4", e.get("score"));
        assertEquals("声音好听,聊得来", e.get("tags"));
        assertEquals("很开心", e.get("content"));
        Server.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes only after a delay following the success toast, so 200 ms of looper
        // time passes before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens CytSpeedDatingActivity with the call type as the AppController.EXTRA_PARAM string, against
 * a stub server with three users. The signed-in user has sex 1; the two others have sex 0, one in
 * the same province and one in another. The first test checks that the server sees the user
 * waiting and what the screen shows, then has the same-province user join. It expects the screen
 * to finish and a WebActivity call page for her. The second test checks that an empty type
 * finishes at once and that closing the screen ends the wait on the server.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import c.t.speeddating.SpeedDatingWidgetCT;
import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class SpeedDatingTest {
    private StubServer server;
    private int me;
    private int hong;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        hong = server.addUser("13600002222", "小红");
        int li = server.addUser("13600003333", "小丽");
        server.setSexAndProvince(me, 1, "广东");
        server.setSexAndProvince(hong, 0, "广东");
        server.setSexAndProvince(li, 0, "浙江");
        User user = new User();
        // The session comes from createSession for the first number, so requests the screen makes
        // act as that user. sex is set locally to the same value 1 as the server record.
        user.sid = server.createSession("13600001111");
        user.sex = 1;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void waitUntilMatchedThenCall() {
        CytSpeedDatingActivity activity = open("video");
        SpeedDatingWidgetCT widget = activity.findViewById(R.id.widget);
        // Waiting is checked on the server with the same type string that was put in the intent.
        Server.await(() -> server.isWaitingForSpeedDating(me, "video"));
        Server.await(() -> "后台等待".equals(((TextView) activity.findViewById(R.id.tv_backend)).getText().toString()));
        assertTrue(((TextView) activity.findViewById(R.id.tv_title_tip)).getText().toString().startsWith("视频速配中"));
        // Both other users appear in the scroller's texts, including the one from the other
        // province, in the order they were added.
        assertEquals(List.of("小红正在呼叫…", "小丽正在呼叫…"), widget.callingScroller.texts);

        server.joinSpeedDating(hong, "video");
        // Advances the main looper by 3 s after the join, so timed work in the screen can run
        // before the test waits for it to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Server.await(() -> activity.isFinishing());
        // Started.next is expected to report the web page URL built from the stub server's base
        // url, hong's id and the type passed to open.
        assertEquals("WebActivity " + server.url() + "/m/calls?user_id=" + hong + "&type=video", Started.next());
    }

    @Test
    public void noTypeClosesAndClosingStopsWaiting() {
        // An empty string is still an extra present on the intent, not a missing one; the screen
        // finishes during setup.
        assertTrue(open("").isFinishing());

        CytSpeedDatingActivity activity = open("audio");
        Server.await(() -> server.isWaitingForSpeedDating(me, "audio"));
        activity.findViewById(R.id.view_top_left).performClick();
        assertTrue(activity.isFinishing());
        // After the close click the test waits until the server no longer reports the user as
        // waiting for "audio".
        Server.await(() -> !server.isWaitingForSpeedDating(me, "audio"));
    }

    private static CytSpeedDatingActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytSpeedDatingActivity.class)
                .putExtra(AppController.EXTRA_PARAM, type);
        return Robolectric.buildActivity(CytSpeedDatingActivity.class, intent).setup().get();
    }
}

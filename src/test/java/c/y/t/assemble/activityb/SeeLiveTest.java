package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testutil.RecordingRouter;
import testutil.Server;

/**
 * Watching live broadcasts: the end page of a room that ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SeeLiveTest {
    private StubServer server;
    private RecordingRouter router;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        router = RecordingRouter.install();
        User user = new User();
        user.sid = server.createSession("13600001111");
        me = (int) server.userByMobile("13600001111").get("id");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void endPageShowsTheHostTheRoomsOnAirAndFollows() {
        int anna = server.addUser("13600002222", "安娜");
        int annaRoom = server.startLive(anna, me);
        for (int i = 0; i < 5; i++) {
            server.startLive(server.addUser("1360000300" + i, "主播" + i));
        }
        server.endLive(annaRoom);
        FinishSeeLiveActivityTMSP activity = start(FinishSeeLiveActivityTMSP.class, String.valueOf(annaRoom));
        Server.await(() -> "安娜".equals(text(activity, R.id.tv_nickname)));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Server.await(() -> list.getAdapter().getItemCount() == 4);
        layout(list);
        assertEquals("主播0", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

        tap(activity.findViewById(R.id.tv_change_batch));
        Server.await(() -> {
            layout(list);
            return "主播4".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        });
        tap(list.getChildAt(1));
        assertEquals("openSeeLive 1/4", router.calls.get(router.calls.size() - 1));

        tap(activity.findViewById(R.id.tv_follow));
        Server.await(() -> activity.findViewById(R.id.tv_follow).isSelected());
        assertTrue(server.follows(me, anna));
    }
}

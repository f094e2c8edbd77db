/*
 * Creates a family from the create-family screen against a local server that already holds a
 * family named 星河, owned by another user. The first attempt reuses that name and must be refused
 * with a toast. The second, with a new name and a description, must finish the screen, open the
 * new family's detail screen and store the family with the signed-in user as its only member.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import c.tm.family.R;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class CreateFamilyTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        // The existing family is the one whose name the first attempt reuses; the test expects the
        // family created later to be read back as id 2.
        server.addFamily("星河", 10, server.addUser("13600002222", "阿明"));
        // The user who is signed in below; the new family's member list must hold only this user.
        server.addUser("13600001111", "小白");
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createAFamilyWithAFreeName() {
        CytCreateFamilyActivity activity = Robolectric.buildActivity(CytCreateFamilyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_family_name)).setText("星河");
        activity.findViewById(R.id.tv_create).performClick();
        // The name check is done by the server, so the test waits for its toast rather than
        // asserting right after the click.
        Server.await(() -> "家族名称已存在".equals(ShadowToast.getTextOfLatestToast()));

        // Lets 600 ms pass so the second click is not dropped as a double tap of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((EditText) activity.findViewById(R.id.et_family_name)).setText("月光");
        ((EditText) activity.findViewById(R.id.et_family_desc)).setText("一起聊天");
        activity.findViewById(R.id.tv_create).performClick();
        Server.await(activity::isFinishing);
        // The detail screen is started with the new family's id, 2.
        assertEquals("CytFamilyDetailActivity 2", Started.next());
        // The stored info joins name, description and an empty third field with " | ".
        assertEquals("月光 | 一起聊天 | ", server.familyInfo(2));
        assertEquals(List.of(1001), server.members(2));
    }
}

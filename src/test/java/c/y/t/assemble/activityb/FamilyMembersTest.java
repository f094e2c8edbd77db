/*
 * Lists a family's members and then transfers the family through the same members screen. The
 * Family form is placed in AppController under the activity's class name plus "_form" before each
 * build. With no action the screen lists members and a row tap opens a user's page; with action
 * "transfer" a row tap hands ownership to that member and closes the screen. The server's owner
 * record confirms the result.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.tm.family.R;
import c.tm.family.members.CytmFamilyMembersWidget;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    private StubServer server;
    /**
     * Id of the third member, who is expected to own the family after the transfer.
     */
    private int hong;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        // All three users are members, and the first one passed shows with the leader role in the
        // list.
        server.addFamily("星河", 10, me, ming, hong);
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listTheMembersThenTransferTheFamily() {
        // Only the id and user_num are set; the tab title shows user_num as the count, 3 here.
        Family family = new Family();
        family.setId(1);
        family.user_num = 3;
        CytFamilyMembersActivity activity = open(family);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Server.await(() -> rows(list).equals(List.of("小白 族长", "阿明 成员", "小红 成员")));
        assertEquals("家族成员(3人)", ((CytmFamilyMembersWidget) activity.findViewById(c.y.t.assemble.R.id.widget)).tabLayout.getTitleView(0).getText().toString());
        // Tapping a member's row opens a user detail page, which Started.userDetail reports.
        list.getChildAt(1).performClick();
        assertEquals("CytUserDetailActivity 1001", Started.userDetail());

        // The same bean is reused: it gets the transfer action and is stored again under the form
        // key by open.
        family.setAction("transfer");
        CytFamilyMembersActivity transfer = open(family);
        RecyclerView members = transfer.findViewById(R.id.recyclerview);
        Server.await(() -> rows(members).size() == 3);
        // Tapping row 0, the owner's own row, only shows a toast, and no transfer is made.
        members.getChildAt(0).performClick();
        Server.await(() -> "请选择其他家族成员".equals(ShadowToast.getTextOfLatestToast()));
        // 600 ms of looper time passes before the next row tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Tapping the third row transfers the family: the screen finishes, a toast confirms, and
        // the server names that member as owner.
        members.getChildAt(2).performClick();
        Server.await(() -> transfer.isFinishing());
        assertEquals("家族已转让", ShadowToast.getTextOfLatestToast());
        assertEquals(hong, server.familyOwner(1));
    }

    /**
     * The form must be stored before the activity is built, because the activity is set up
     * straight after the put.
     */
    private static CytFamilyMembersActivity open(Family family) {
        AppController.getInstance().put(CytFamilyMembersActivity.class.getName() + "_form", family);
        return Robolectric.buildActivity(CytFamilyMembersActivity.class).setup().get();
    }

    /**
     * One string per shown row: the nickname and the role text joined by a space.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_role)).getText());
        }
        return rows;
    }
}

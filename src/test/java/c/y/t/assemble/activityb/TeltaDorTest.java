/*
 * Shows and edits a family's blacklist through CytTeltaDorActivity, with the family id passed as a
 * string in AppController.EXTRA_PARAM. setUp has the stub server create a family owned by the
 * signed-in user and blacklist two users. The test opens two screens on the same family. Removing
 * a user in one screen leaves the other showing stale rows, and removing the same user there
 * brings the server's refusal as a toast.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.t.m.teltador.CTTeltaDorWidget;
import c.t.m.teltador.R;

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
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class TeltaDorTest {
    private StubServer server;
    private int hong;
    private int family;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        family = server.addFamily("星河", 10, me);
        server.blacklist(family, ming);
        server.blacklist(family, hong);
        User user = new User();
        // The session is for the first number, the family's owner; the local user carries no id.
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void viewOpenAndRemoveBlacklistedUsers() {
        RecyclerView list = open();
        RecyclerView stale = open();
        // Both screens must have loaded, and the rows follow the order in which the users were
        // blacklisted.
        Server.await(() -> rows(list).equals(List.of("阿明", "小红")) && rows(stale).size() == 2);

        list.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        // The second row is hong, so tapping its avatar starts the detail screen with hong's id.
        assertEquals("CytUserDetailActivity " + hong, Started.userDetail());

        // Lets 600 ms of looper time pass after the avatar click before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.getChildAt(0).findViewById(R.id.tv_relieve).performClick();
        Server.await(() -> rows(list).equals(List.of("小红")));
        // Only hong stays blacklisted on the server once the first row is removed.
        assertEquals(List.of(hong), server.blacklisted(family));

        // The stale screen's first row is still the user just removed, so the server rejects the
        // second removal.
        stale.getChildAt(0).findViewById(R.id.tv_relieve).performClick();
        Server.await(() -> "该用户不在黑名单中".equals(ShadowToast.getTextOfLatestToast()));
    }

    private RecyclerView open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytTeltaDorActivity.class)
                .putExtra(AppController.EXTRA_PARAM, family + "");
        CytTeltaDorActivity activity = Robolectric.buildActivity(CytTeltaDorActivity.class, intent).setup().get();
        return ((CTTeltaDorWidget) activity.findViewById(c.y.t.assemble.R.id.widget)).recyclerView;
    }

    /**
     * Reads the name of each child the RecyclerView currently holds, so only rows that are laid
     * out count.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return rows;
    }
}

/*
 * Checks the guard screens against a stub server that holds a small guard graph. One test covers
 * `me`'s own screen: the list of users `me` guards, the list of users who guard `me`, the tab
 * switch and the rule link. The other opens another user's guard page by id, then an id that no
 * user has. The `awaitRows` and `rows` helpers turn the attached list rows into "nickname level"
 * strings and wait until they match.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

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
import testutil.Started;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    private StubServer server;
    private int me;
    private int ming;
    private int hong;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        int gang = server.addUser("13600004444", "小刚");
        // As the assertions read it, `guard(a, b, level)` means a guards b: `me` guards `ming` at
        // level 3, while `hong` (1) and `gang` (2) guard `me`.
        server.guard(me, ming, 3);
        server.guard(hong, me, 1);
        server.guard(gang, me, 2);
        // This edge appears only on `hong`'s page, where `ming` is listed at level 4.
        server.guard(hong, ming, 4);
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void whomIGuardAndWhoGuardsMe() {
        CytGuardActivity activity = Robolectric.buildActivity(CytGuardActivity.class).setup().get();
        awaitRows(activity.myGuardFragment.recyclerView, "阿明 Lv.3");
        awaitRows(activity.guardMeFragment.recyclerView, "小红 Lv.1", "小刚 Lv.2");

        // Clicking the second title of the first tab bar moves the pager to page 1.
        activity.firstTabLayout.getTitleView(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("守护我", activity.secondTabLayout.getTitleView(1).getText().toString());

        activity.findViewById(R.id.iv_question).performClick();
        // The question icon opens the rule page under the stub server's base URL.
        assertEquals("WebActivity " + server.url() + "/m/guards/rule", Started.next());
    }

    @Test
    public void anotherUsersGuardsAndAnUnknownUser() {
        CytUserGuardActivity activity = open(hong);
        awaitRows(activity.myGuardFragment.recyclerView, "小白 Lv.1", "阿明 Lv.4");
        // Another user's page has a single tab, showing whom that user guards.
        assertEquals(1, activity.pagerAdapter.getCount());

        // An id with no user produces only a toast, so the returned activity is not used.
        open(999999);
        Server.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static CytUserGuardActivity open(int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytUserGuardActivity.class)
                .putExtra(AppController.EXTRA_PARAM, userId + "");
        return Robolectric.buildActivity(CytUserGuardActivity.class, intent).setup().get();
    }

    /**
     * Waits until the list shows these rows (nickname and level), in this order.
     */
    static void awaitRows(RecyclerView list, String... rows) {
        // `List.equals` checks both the order and the count, so an extra row or a missing row
        // fails the wait.
        Server.await(() -> rows(list).equals(List.of(rows)));
    }

    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            TextView info = list.getChildAt(i).findViewById(R.id.tv_info);
            // The level is appended only while `tv_info` is visible, so a row with a hidden level
            // reads as the nickname alone.
            rows.add(name.getText() + (info.getVisibility() == View.VISIBLE ? " " + info.getText() : ""));
        }
        return rows;
    }
}

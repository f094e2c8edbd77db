/*
 * Seeds a family with 小白 in it, pending applications from 阿明 and 小红, and an exit notice for 小刚,
 * then logs in as 小白. The test opens the apply screen and tries to agree with nobody picked. It
 * then agrees to 小红, ignores 阿明 and finally reads the exit-notice tab. `rows` turns each visible
 * list row into "nickname status", and the waits compare against that.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.tm.family.R;
import c.tm.family.apply.CytmFamilyApplyWidget;
import c.tm.family.exit.CytmFamilyExitNotifyFragment;
import c.tm.family.joinapply.CytmFamilyApplyListFragment;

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
public class FamilyApplyTest {
    private StubServer server;
    private int me;
    private int ming;
    private int hong;
    private int family;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        // 小刚 is never made a member; he only supplies the exit notice.
        int gang = server.addUser("13600004444", "小刚");
        family = server.addFamily("星河", 10, me);
        server.apply(family, ming);
        server.apply(family, hong);
        server.exitNotice(family, gang, "退出了家族");
        // Only the session is set. The id of the current user stays unset.
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void agreeToOneRequestIgnoreAnotherAndReadTheExitNotices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytFamilyApplyActivity.class)
                .putExtra(AppController.EXTRA_PARAM, family + "");
        CytFamilyApplyActivity activity = Robolectric.buildActivity(CytFamilyApplyActivity.class, intent).setup().get();
        CytmFamilyApplyWidget widget = activity.findViewById(c.y.t.assemble.R.id.widget);
        CytmFamilyApplyListFragment requests = (CytmFamilyApplyListFragment) widget.pagerAdapter.getItem(0);
        RecyclerView list = requests.recyclerView;
        // The newer application, from 小红, is listed first.
        Server.await(() -> rows(list).equals(List.of("小红 待审核", "阿明 待审核")));

        requests.agreeButton.performClick();
        // Agreeing with no row checked only shows a toast.
        Server.await(() -> "请选择用户".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(0).findViewById(R.id.iv_check).performClick();
        idle();
        requests.agreeButton.performClick();
        // Agreeing leaves the row in the list with its status changed to 已同意.
        Server.await(() -> rows(list).equals(List.of("小红 已同意", "阿明 待审核")));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // 小红 is now a member after 小白.
        assertEquals(List.of(me, hong), server.members(family));

        idle();
        list.getChildAt(1).findViewById(R.id.iv_check).performClick();
        requests.ignoreButton.performClick();
        Server.await(() -> rows(list).equals(List.of("小红 已同意", "阿明 已忽略")));
        // Agreed and ignored applicants are both removed on the server, even though their rows
        // remain on screen.
        assertEquals(List.of(), server.applicants(family));

        widget.tabLayout.getTitleView(1).performClick();
        idle();
        // The exit-notice fragment is fetched from the adapter only after its tab has been
        // selected and the looper has run.
        RecyclerView exits = ((CytmFamilyExitNotifyFragment) widget.pagerAdapter.getItem(1)).recyclerView;
        Server.await(() -> rows(exits).equals(List.of("小刚 退出了家族")));
    }

    /**
     * Advances the main looper's clock by 600 ms and runs the tasks posted for that span.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Reads only the children the `RecyclerView` currently has laid out, not every item in its
     * adapter.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText());
        }
        return rows;
    }
}

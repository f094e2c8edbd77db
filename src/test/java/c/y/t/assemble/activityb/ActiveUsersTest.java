/*
 * Tests the active-users screen's gender and province filters against a stub server. Five users
 * are created with a sex code and a province, and the test signs in as a man from 广东. Choosing
 * women lists the three women in the whole country; adding the my-province filter narrows the list
 * to the two women from 广东. `awaitNames` and `names` are public and static so other tests can read
 * nickname lists the same way.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import stubserver.StubServer;
import testutil.Started;
import testutil.Server;
import yuwa.tm.groupchat.R;
import yuwa.tm.groupchat.activeusers.CytmActiveUsersWidget;

@RunWith(RobolectricTestRunner.class)
public class ActiveUsersTest {
    private StubServer server;
    private int hong;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13600001111", "小白");
        hong = server.addUser("13600002222", "小红");
        int li = server.addUser("13600003333", "小丽");
        int fang = server.addUser("13600004444", "小芳");
        int gang = server.addUser("13600005555", "小刚");
        // The sex code is 1 for 小白 and 小刚 and 0 for the three women, matching the women filter's
        // result of 小红, 小丽 and 小芳.
        server.setSexAndProvince(me, 1, "广东");
        server.setSexAndProvince(hong, 0, "广东");
        server.setSexAndProvince(li, 0, "浙江");
        server.setSexAndProvince(fang, 0, "广东");
        server.setSexAndProvince(gang, 1, "广东");
        User user = new User();
        user.sid = server.createSession("13600001111");
        // The province filter's expected result, 小红 and 小芳, is exactly the women whose province
        // equals this value.
        user.home_province_name = "广东";
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void womenInTheCountryThenInMyProvince() {
        CytActiveUsersActivity activity = Robolectric.buildActivity(CytActiveUsersActivity.class).setup().get();
        assertEquals("活跃嘉宾", ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());
        CytmActiveUsersWidget widget = activity.findViewById(R.id.widget);
        // no gender chosen yet: the list is not asked for
        assertEquals(0, server.requestCount("/api/user_lists"));

        activity.findViewById(R.id.tv_woman).performClick();
        // With only the women filter on, 浙江's 小丽 is still listed between the two 广东 women.
        awaitNames(widget.recyclerView, "小红", "小丽", "小芳");
        activity.findViewById(R.id.tv_my_province).performClick();
        awaitNames(widget.recyclerView, "小红", "小芳");
        assertTrue(activity.findViewById(R.id.tv_my_province).isSelected());

        widget.recyclerView.getChildAt(1).performClick();
        // After filtering, row index 1 is 小红. The recorded detail start is expected to carry `hong
        // + 2` as its id.
        assertEquals("CytUserDetailActivity " + (hong + 2), Started.userDetail());
    }

    /**
     * Waits until the list shows these nicknames, in this order.
     */
    public static void awaitNames(RecyclerView list, String... names) {
        Server.await(() -> {
            // Measuring and laying out inside the polled condition creates child views for rows
            // that a late reply added, so every poll reads the current rows.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            // `List.equals` compares element by element, so both the order and the count of
            // nicknames must match.
            return names(list).equals(List.of(names));
        });
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, so rows outside the 1080×1920 layout box are not
            // counted.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
        }
        return names;
    }
}

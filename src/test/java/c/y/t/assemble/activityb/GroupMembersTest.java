/*
 * Drives the group-member screen against a stub server. Each test seeds users, a group and gifts,
 * and stores a session for `me`. It then hands a GroupChat to the activity through AppController
 * under the activity's class name plus "_form", builds the activity with Robolectric, and waits on
 * the server-backed list. One test selects two members and sends gifts, first with too few coins
 * and then successfully. The other drags the list up to load further pages. The `rows` helper
 * reads only the rows attached to the RecyclerView, so it sees what is laid out, not the whole
 * adapter.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.GroupChat;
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
import yuwa.tm.groupchat.R;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    private StubServer server;
    private int me;
    private int ming;
    private int hong;
    private int group;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        // The first assertion below expects the list in this member order: row 0 is `me`, and rows
        // 1 and 2 are `ming` and `hong`.
        group = server.addGroup("交友广场", 500, me, ming, hong);
        server.addGift("玫瑰", 10);
        server.addGift("跑车", 100);
        // 25 coins pay for two 10-coin gifts but not for two 100-coin gifts, so the test gets one
        // refused send and one accepted send.
        server.setCoins(me, 25);
        User user = new User();
        // Only the session id is set, and it belongs to `me`'s mobile, so the screens act as `me`.
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        server.stop();
    }

    @Test
    public void selectTwoMembersAndSendEachAGift() {
        GroupChat groupChat = new GroupChat();
        groupChat.id = group;
        // The activity takes its group from this key, so the key is set before the activity is
        // built.
        AppController.getInstance().put(CytGroupMembersActivity.class.getName() + "_form", groupChat);
        CytGroupMembersActivity activity = Robolectric.buildActivity(CytGroupMembersActivity.class).setup().get();
        RecyclerView list = activity.membersWidget.recyclerView;
        // Every member starts with a daily contribution of 0.
        Server.await(() -> rows(list).equals(List.of("小白 日贡献值：0", "阿明 日贡献值：0", "小红 日贡献值：0")));
        LinearLayout gifts = activity.membersWidget.giftsLayout;
        Server.await(() -> gifts.getChildCount() == 2);

        activity.findViewById(c.y.t.assemble.R.id.view_top_right).performClick();
        // Rows 1 and 2 (`ming` and `hong`) are picked, leaving `me` in row 0 out of the selection.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        assertEquals("已选择2人", ((TextView) activity.findViewById(R.id.tv_select_count)).getText().toString());

        // Child 1 is the 100-coin gift: two recipients need 200 coins against 25, so the server
        // refuses the send.
        gifts.getChildAt(1).performClick();
        activity.findViewById(R.id.tv_send).performClick();
        Server.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        gifts.getChildAt(0).performClick();
        // Advances the main looper by 600 ms so that delayed main-thread work runs before the
        // second send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.tv_send).performClick();
        Server.await(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The rose costs 10 for each of two recipients, so `me`'s contribution becomes 20.
        Server.await(() -> rows(list).contains("小白 日贡献值：20"));
        assertEquals(List.of("玫瑰"), server.giftsOf(ming));
        assertEquals(List.of("玫瑰"), server.giftsOf(hong));
        // 25 coins minus the 20 spent leaves 5.
        assertEquals(5, server.coins(me));
    }

    @Test
    public void pullingUpLoadsEachNextPage() {
        // With pages of 20, 45 members load as 20, then 40, then a short last page of 5.
        int[] members = new int[45];
        for (int i = 0; i < members.length; i++) {
            members[i] = server.addUser(String.format("1370000%04d", i), "成员" + i);
        }
        GroupChat groupChat = new GroupChat();
        // This group holds only the 45 new users, not the three members added in setUp.
        groupChat.id = server.addGroup("大群", 500, members);
        AppController.getInstance().put(CytGroupMembersActivity.class.getName() + "_form", groupChat);
        CytGroupMembersActivity activity = Robolectric.buildActivity(CytGroupMembersActivity.class).setup().get();
        RecyclerView list = activity.membersWidget.recyclerView;
        Server.await(() -> list.getAdapter().getItemCount() == 20);
        pullUp(activity.membersWidget.smartRefreshLayout, list);
        Server.await(() -> list.getAdapter().getItemCount() == 40);
        pullUp(activity.membersWidget.smartRefreshLayout, list);
        Server.await(() -> list.getAdapter().getItemCount() == 45);
    }

    /** A pull up at the end of the list. */
    private static void pullUp(View refresh, RecyclerView list) {
        // Scrolling to the last row and idling the looper lays that row out, so the drag happens
        // at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // Down at y 400, move to y 50 and release: a 350-pixel upward drag, with every event at
        // the same timestamp.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_nickname);
            TextView cost = list.getChildAt(i).findViewById(R.id.tv_contribute);
            // Each row reads as the nickname, a space, then the contribution text.
            rows.add(name.getText() + " " + cost.getText());
        }
        return rows;
    }
}

package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.GuardTest.awaitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.R;
import c.y.t.m.fans.selectfriends.CytSelectFriendListWidget;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class RelationshipTest {
    private StubServer server;
    private int hong;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        int gang = server.addUser("13600004444", "小刚");
        int li = server.addUser("13600005555", "小李");
        // follow(a, b) means a follows b: ming, hong and li follow me, which makes them fans, and
        // me follows hong, gang and li. The mutual pairs, hong and li, are the friends.
        server.follow(ming, me);
        server.follow(hong, me);
        server.follow(li, me);
        server.follow(me, hong);
        server.follow(me, gang);
        server.follow(me, li);
        User user = new User();
        // Only the session is put on the User; no id is set on it here.
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followsFansAndFriendsEachInTheirTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytRelationshipActivity.class)
                .putExtra(AppController.EXTRA_PARAM, "no_such_tab");
        CytRelationshipActivity activity = Robolectric.buildActivity(CytRelationshipActivity.class, intent).setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        // All three fragments load their lists without being shown, so each is checked before any
        // tab is changed.
        awaitRows(activity.myFollowFragment.recyclerView, "小红", "小刚", "小李");
        awaitRows(activity.fansFragment.recyclerView, "阿明", "小红", "小李");
        awaitRows(activity.friendsFragment.recyclerView, "小红", "小李");

        // Title view 1 is the fans tab, and clicking it moves the pager to page 1.
        TextView fansTab = activity.tabLayout.getTitleView(1);
        assertEquals("粉丝", fansTab.getText().toString());
        fansTab.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void aPickedFriendGoesBackToTheOpener() {
        CytSelectFriendListActivity activity = Robolectric.buildActivity(CytSelectFriendListActivity.class).setup().get();
        assertEquals("聊友", ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());
        RecyclerView list = ((CytSelectFriendListWidget) activity.findViewById(R.id.widget)).recyclerView;
        awaitRows(list, "小红", "小李");

        // Row 0 is hong, the first friend, so the result carries hong's id as "user_id".
        list.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(hong, shadowOf(activity).getResultIntent().getIntExtra("user_id", 0));
    }
}

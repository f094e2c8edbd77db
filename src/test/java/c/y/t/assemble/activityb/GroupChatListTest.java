/*
 * Lists group chats from a stub server and enters one. The screen's widget loads the groups into
 * its RecyclerView. Tapping a group either opens the chat room, with the group left in
 * AppController under "groupChat", or shows a toast when the group is full. The signed-in user
 * belongs to neither group.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;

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
import yuwa.tm.groupchat.R;
import yuwa.tm.groupchat.list.CytmGroupChatListWidget;

@RunWith(RobolectricTestRunner.class)
public class GroupChatListTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        int hong = server.addUser("13600003333", "小红");
        // The two groups differ only in name and in the second argument; only the second is
        // refused on entry.
        server.addGroup("交友广场", 500, ming, hong);
        server.addGroup("夜聊", 2, ming, hong);
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listAndEnterAGroupButNotAFullOne() {
        CytGroupChatListActivity activity = Robolectric.buildActivity(CytGroupChatListActivity.class).setup().get();
        RecyclerView list = ((CytmGroupChatListWidget) activity.findViewById(c.y.t.assemble.R.id.widget)).recyclerView;
        // Both rows show two members, in the order the groups were added.
        Server.await(() -> rows(list).equals(List.of("交友广场 2人", "夜聊 2人")));

        list.getChildAt(0).performClick();
        Server.await(() -> "CytGroupChatActivity".equals(Started.next()));
        // The chat room reads its group from AppController under "groupChat", and here that is the
        // first group, id 1.
        assertEquals(1, ((GroupChat) AppController.getInstance().getValue("groupChat", false)).getId());

        // The full group only shows a toast; Started.next returns "" because no page was started.
        list.getChildAt(1).performClick();
        Server.await(() -> "群聊人数已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Started.next());
    }

    /**
     * One string per shown row: the group name and the member-count text.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            TextView num = list.getChildAt(i).findViewById(R.id.tv_user_num);
            rows.add(name.getText() + " " + num.getText());
        }
        return rows;
    }
}

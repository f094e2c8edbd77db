/*
 * Tests the chat menu screen for a partner. The menu's rows depend on the user's `noble_level`: at
 * 8 the list has a feed-ban row, at 7 it does not. Each tap on a row changes the server's state
 * and the row's title, and the test waits for both. `open` builds a new activity each time,
 * passing the partner through `AppController` under the activity's `_form` key. The pin set in the
 * first part of the test is still in place when the screen is reopened, so the plain menu shows
 * 取消置顶.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.kyleduo.switchbutton.SwitchButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import k.i.w.i.m.chatmenu.CytChatMenuWidget;
import k.i.w.i.m.chatmenu.R;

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
public class ChatMenuTest {
    private StubServer server;
    private User self;
    private int ming;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13900003333", "小白");
        ming = server.addUser("13900004444", "阿明");
        server.sendMessage(ming, me, "你好");
        self = new User();
        self.id = me;
        self.sid = server.createSession("13900003333");
        // Level 8 is the level at which the menu includes the 封禁动态 row; the test later lowers it
        // to 7 on this same object.
        self.noble_level = 8;
        RuntimeData.getInstance().setUser(self);
        ChatListDM.firstPage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNobleBansThePartnersFeedPinsBlocksAndReports() {
        RecyclerView list = open().recyclerView;
        // Row 0 is the partner's header row; the other six are the menu actions in this order.
        Server.await(() -> titles(list).equals(List.of("阿明", "添加备注名", "消息置顶", "邀请对方认证", "封禁动态", "拉黑", "举报")));

        tap(list, 4);
        // After the ban, row 4's title reads 动态封禁, and tapping it again only reports that the feed
        // is already banned.
        Server.await(() -> titles(list).get(4).equals("动态封禁"));
        assertEquals("已封禁TA的动态", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedBanned(ming));
        tap(list, 4);
        Server.await(() -> "TA的动态已被封禁".equals(ShadowToast.getTextOfLatestToast()));

        ((SwitchButton) list.getChildAt(2).findViewById(R.id.sb_barrage_switch)).setChecked(true);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消置顶", titles(list).get(2));
        Server.await(() -> server.pinnedChats(self.id).equals(Set.of(ming)));

        tap(list, 5);
        Server.await(() -> titles(list).get(5).equals("移除黑名单"));
        tap(list, 6);
        // The report row is tapped before the header, and `Started` gives back the starts in that
        // order: the detail screen first, then the report screen with the partner's id in its
        // form.
        tap(list, 0);
        assertEquals("CytUserDetailActivity " + ming, Started.userDetail());
        assertEquals("CytReportActivity", Started.next());
        assertEquals(ming, Started.<UserForm>form(CytReportActivity.class).userid);

        // Below noble level 8 there is no feed ban.
        self.noble_level = 7;
        RecyclerView plain = open().recyclerView;
        Server.await(() -> titles(plain).equals(List.of("阿明", "添加备注名", "取消置顶", "邀请对方认证", "拉黑", "举报")));
    }

    /**
     * The partner must be stored under the activity's class name plus `_form` before the activity
     * is built, because the screen reads it while it starts.
     */
    private CytChatMenuWidget open() {
        User partner = new User();
        partner.id = ming;
        partner.nickname = "阿明";
        AppController.getInstance().put(CytChatMenuActivity.class.getName() + "_form", partner);
        CytChatMenuActivity activity = Robolectric.buildActivity(CytChatMenuActivity.class).setup().get();
        return activity.findViewById(R.id.widget);
    }

    /** Taps the row as a user does, not twice within the half second the app ignores. */
    private static void tap(RecyclerView list, int row) {
        // Moving the looper 600 ms forward passes the half-second tap interval, so each tap is
        // accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        list.getChildAt(row).performClick();
    }

    private static List<String> titles(RecyclerView list) {
        // Idling runs the posted list updates first, so the titles read are current.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title_name);
            // The header row has no `tv_title_name`, so its nickname view is read instead.
            titles.add((title != null ? title : (TextView) row.findViewById(R.id.tv_nick_name)).getText().toString());
        }
        return titles;
    }
}

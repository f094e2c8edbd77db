/*
 * Robolectric tests for the home shell in `MainActivity`. They check which fragment class each tab
 * holds in normal mode and in `authMode`, that switching tabs hides the previous fragment and
 * reuses the fragment already created, and that the unread counts from the stub server reach the
 * message badge and the moments badges. `setUp` makes two users and stores a session with the id
 * for the first. `tearDown` resets `authMode` on the shared `RuntimeData` config, so review mode
 * does not leak into later tests.
 */
package com.bravatro.assemble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import c.t.m.CytmDynamicTabFragment;
import c.y.t.a.person.PersonAuCytFragment;
import c.y.t.assemble.R;
import c.y.t.m.a.yuanfen.CytAuthYuanFenTabFragment;
import c.y.t.m.person.PersonCytFragment;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selridex.btr.fpvzp.BmxYuanFenTabFragment;
import stubserver.StubServer;
import t.m.chatlist.CytmChatListFragment;
import testutil.Server;

/**
 * The home: its tabs in both modes, and the messages and moments tabs' badges.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;
    private int me;
    private int other;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13900001111", "我");
        other = server.addUser("13900002222", "小红");
        User user = new User();
        user.sid = server.createSession("13900001111");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        app.navigation.AppRouterTest.destroyAll();
        RuntimeData.getInstance().getAppConfig().authMode = false;
        server.stop();
    }

    @Test
    public void tabsOpenAndSwitchWithTheUnreadBadge() {
        // Two unread messages from the other user, so the badge should read "2".
        server.sendMessage(other, me, "在吗");
        server.sendMessage(other, me, "你好");
        MainActivity activity = app.navigation.AppRouterTest.start(MainActivity.class, null);
        MainWidget home = activity.findViewById(R.id.widget);
        assertTrue(home.fragments[MainWidget.TAB_HOME] instanceof BmxYuanFenTabFragment);
        assertTrue(activity.findViewById(R.id.tv_main_home).isSelected());
        TextView badge = activity.findViewById(R.id.tv_main_message_unread);
        // Waits, because the count arrives from the server after the activity starts.
        Server.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        activity.findViewById(R.id.tv_main_message).performClick();
        assertTrue(home.fragments[MainWidget.TAB_MESSAGE] instanceof CytmChatListFragment);
        assertTrue(activity.isChatTabSelected());
        // Switching tabs hides the old fragment instead of removing it.
        assertTrue(home.fragments[MainWidget.TAB_HOME].isHidden());
        assertFalse(home.fragments[MainWidget.TAB_MESSAGE].isHidden());

        activity.findViewById(R.id.tv_main_dynamic).performClick();
        assertTrue(home.fragments[MainWidget.TAB_DYNAMIC] instanceof CytmDynamicTabFragment);
        // Leaving the message tab clears the chat-selected state.
        assertFalse(activity.isChatTabSelected());
        activity.findViewById(R.id.tv_main_me).performClick();
        assertTrue(home.fragments[MainWidget.TAB_ME] instanceof PersonCytFragment);
        assertTrue(home.fragments[MainWidget.TAB_MESSAGE].isHidden());

        BmxYuanFenTabFragment first = (BmxYuanFenTabFragment) home.fragments[MainWidget.TAB_HOME];
        activity.findViewById(R.id.tv_main_home).performClick();
        // Returning to home must show the same instance that was first created, not a new one.
        assertSame(first, home.fragments[MainWidget.TAB_HOME]);
        assertFalse(first.isHidden());
        assertTrue(home.fragments[MainWidget.TAB_ME].isHidden());
    }

    @Test
    public void reviewModeShowsTheReviewTabs() {
        // Set before the activity starts, so the shell builds the review fragments from the first
        // tab on.
        RuntimeData.getInstance().getAppConfig().authMode = true;
        MainActivity activity = app.navigation.AppRouterTest.start(MainActivity.class, null);
        MainWidget home = activity.findViewById(R.id.widget);
        assertTrue(home.fragments[MainWidget.TAB_HOME] instanceof CytAuthYuanFenTabFragment);
        activity.findViewById(R.id.tv_main_me).performClick();
        assertTrue(home.fragments[MainWidget.TAB_ME] instanceof PersonAuCytFragment);
        activity.findViewById(R.id.tv_main_message).performClick();
        assertTrue(home.fragments[MainWidget.TAB_MESSAGE] instanceof CytmChatListFragment);
        // In review mode the shell still hides the tab it leaves.
        assertTrue(home.fragments[MainWidget.TAB_ME].isHidden());
    }

    @Test
    public void aCommentOnMyMomentShowsOnTheMomentsBadgeAndTab() throws Exception {
        // The first moment on the fresh server; the comment below names it as feed 1.
        stubserver.UserDetailApi.addMoment(server, me, "早安");
        MainActivity activity = app.navigation.AppRouterTest.start(MainActivity.class, null);
        activity.findViewById(R.id.tv_main_dynamic).performClick();
        TextView notices = ((MainWidget) activity.findViewById(R.id.widget)).fragments[MainWidget.TAB_DYNAMIC].getView().findViewById(R.id.tv_dynamic_unread_count);
        // No comments yet, so the in-tab notice count is hidden.
        assertEquals(View.GONE, notices.getVisibility());

        // The comment is posted as the other user with a new session, directly to the server
        // rather than through the app.
        c.t.m.DynamicTabTest.post(server, "/api/feeds/comment", "sid=" + server.createSession("13900002222") + "&feed_id=1&content=hi");
        // The test moves away from the moments tab, so the bottom badge has a reason to show.
        activity.findViewById(R.id.tv_main_home).performClick();
        TextView badge = activity.findViewById(R.id.tv_main_dynamic_unread);
        // Both the bottom-bar badge and the count inside the moments tab must show the single
        // comment.
        Server.await(() -> badge.getVisibility() == View.VISIBLE && notices.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals("1", notices.getText().toString());
    }
}

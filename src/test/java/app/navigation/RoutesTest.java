package app.navigation;

import static app.navigation.AppRouterTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.t.m.dynamiclist.CytmDynamicFragment;
import c.t.m.CytmDynamicTabFragment;
import c.t.m.DynamicTabTest;
import c.y.t.assemble.R;
import c.y.t.assemble.activityb.CytAboutMeActivity;
import c.y.t.assemble.activityb.CytChatActivity;
import c.y.t.assemble.activityb.CytDynamicDetailActivity;
import c.y.t.assemble.activityb.CytMySettingActivity;
import c.y.t.assemble.activityb.CytUserDetailActivity;
import c.y.t.assemble.activityb.SeeLiveActivityTMSP;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MainWidget;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import livestate.LiveRoomManager;

import selridex.btr.fpvzp.BmxYuanFenTabFragment;
import session.SessionManager;
import stubserver.StubServer;
import stubserver.UserDetailApi;
import t.m.chatlist.CytmChatListFragment;
import testutil.Server;

/**
 * From the home's tabs through the router to each area's screens, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private StubServer server;
    private int me;
    private int red;
    private MainActivity home;
    private MainWidget tabs;

    @Before
    public void setUp() {
        server = Server.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        me = server.addUser("13600001111", "我");
        red = server.addUser("13600002222", "小红");
        server.setSexAndProvince(me, 1, "广东");
        server.setSexAndProvince(red, 0, "广东");
        User user = new User();
        user.sid = server.createSession("13600001111");
        user.id = me;
        user.sex = 1;
        RuntimeData.getInstance().setUser(user);
        home = AppRouterTest.start(MainActivity.class, null);
        tabs = home.findViewById(R.id.widget);
    }

    @After
    public void tearDown() {
        AppRouterTest.destroyAll();
        server.stop();
    }

    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUserFromDiscoveryThenAChatWithThem() {
        BmxYuanFenTabFragment discovery = (BmxYuanFenTabFragment) tabs.fragments[MainWidget.TAB_HOME];
        Server.await(() -> discovery.recommendFragment != null && discovery.recommendFragment.adapter != null
                && discovery.recommendFragment.adapter.getItemCount() > 0);
        tap(DynamicTabTest.row(discovery.recommendFragment.recyclerView, 0));
        CytUserDetailActivity detail = startNext(CytUserDetailActivity.class);
        Server.await(() -> detail.findViewById(R.id.tv_private_message) != null);
        tap(detail.findViewById(R.id.tv_private_message));
        CytChatActivity chat = startNext(CytChatActivity.class);
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aLiveRoomFromTheProfileOfAHostOnAir() {
        int room = server.startLive(red);
        BmxYuanFenTabFragment discovery = (BmxYuanFenTabFragment) tabs.fragments[MainWidget.TAB_HOME];
        Server.await(() -> discovery.recommendFragment != null && discovery.recommendFragment.adapter != null
                && discovery.recommendFragment.adapter.getItemCount() > 0);
        tap(DynamicTabTest.row(discovery.recommendFragment.recyclerView, 0));
        CytUserDetailActivity detail = startNext(CytUserDetailActivity.class);
        Server.await(() -> server.requestCount("/api/users/detail") > 0);
        tap(detail.findViewById(R.id.cl_live_enter));
        SeeLiveActivityTMSP live = startNext(SeeLiveActivityTMSP.class);
        Server.await(() -> server.liveViewers(room).contains(me));
        live.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        LiveRoomManager.getInstance().clear();
        SessionManager.getInstance().destroy();
    }

    @Test
    public void aConversationFromTheMessagesTab() {
        server.sendMessage(red, me, "在吗");
        tap(home.findViewById(R.id.tv_main_message));
        CytmChatListFragment messages = (CytmChatListFragment) tabs.fragments[MainWidget.TAB_MESSAGE];
        RecyclerView list = messages.chatRecyclerView;
        Server.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            View r = DynamicTabTest.row(list, i);
            View name = r == null ? null : r.findViewById(R.id.tv_nickname);
            if (name != null && DynamicTabTest.text(r, R.id.tv_nickname).equals("小红")) {
                row = r;
            }
        }
        tap(row);
        CytChatActivity chat = startNext(CytChatActivity.class);
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aMomentFromTheMomentsTab() {
        UserDetailApi.addMoment(server, red, "去海边");
        tap(home.findViewById(R.id.tv_main_dynamic));
        CytmDynamicTabFragment moments = (CytmDynamicTabFragment) tabs.fragments[MainWidget.TAB_DYNAMIC];
        Server.await(() -> moments.tabMenus != null && !moments.tabMenus.isEmpty() && moments.tabMenus.get(0).getFragment() != null);
        CytmDynamicFragment all = (CytmDynamicFragment) moments.tabMenus.get(0).getFragment();
        Server.await(() -> all.adapter != null && all.adapter.getItemCount() == 1);
        tap(DynamicTabTest.row(all.recyclerView, 0).findViewById(R.id.tv_content));
        CytDynamicDetailActivity detail = startNext(CytDynamicDetailActivity.class);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aSettingFromTheMeTab() {
        tap(home.findViewById(R.id.tv_main_me));
        RecyclerView menus = tabs.fragments[MainWidget.TAB_ME].getView().findViewById(R.id.rv_menus);
        Server.await(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() == 6);
        tap(DynamicTabTest.row(menus, 5));
        CytMySettingActivity settings = startNext(CytMySettingActivity.class);
        tap(settings.findViewById(R.id.tv_about_me));
        CytAboutMeActivity about = startNext(CytAboutMeActivity.class);
        about.onBackPressed();
        assertTrue(about.isFinishing());
        assertEquals(false, settings.isFinishing());
    }
}

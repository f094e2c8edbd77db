/*
 * Robolectric tests that start on a signed-in home and follow the router from each tab into that
 * area's screens. Every screen is opened with AppRouterTest.start or startNext, so each lands in
 * the shared started list and is destroyed after the test. setUp adds two users on the stub server
 * and stores the first as the signed-in user with session, id and sex, then opens the home. Each
 * test seeds server data, waits for the matching list or view to fill, and taps through with the
 * local tap helper. It then asserts on the started screen, its intent, or the HTML page the stub
 * server serves to WebActivity. DynamicTabTest.row and text read list rows by adapter position.
 */
package app.navigation;

import static app.navigation.AppRouterTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.t.m.dynamiclist.CytmDynamicFragment;
import c.t.m.CytmDynamicTabFragment;
import c.t.m.DynamicTabTest;
import c.y.t.assemble.R;
import c.y.t.assemble.activityb.CytAboutMeActivity;
import c.y.t.assemble.activityb.CytChatActivity;
import c.y.t.assemble.activityb.CytDynamicDetailActivity;
import c.y.t.assemble.activityb.CytFamilyDetailActivity;
import c.y.t.assemble.activityb.CytFamilyMembersActivity;
import c.y.t.assemble.activityb.CytGalnoRioActivity;
import c.y.t.assemble.activityb.KiwiVoiceRoomActivity;
import c.y.t.assemble.activityb.CytMySettingActivity;
import c.y.t.assemble.activityb.CytUserDetailActivity;
import c.y.t.assemble.activityb.CytUserGuardActivity;
import c.y.t.assemble.activityb.CytUserMedalWallActivity;
import c.y.t.assemble.activityb.SeeLiveActivityTMSP;

import com.app.activity.WebActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // Audio and camera are granted up front for the live and voice-room screens these tests
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        me = server.addUser("13600001111", "我");
        red = server.addUser("13600002222", "小红");
        // Both users share a province and have different sex values; the discovery tests take row
        // 0 of the recommendations as the other user.
        server.setSexAndProvince(me, 1, "广东");
        server.setSexAndProvince(red, 0, "广东");
        User user = new User();
        user.sid = server.createSession("13600001111");
        user.id = me;
        // Set to match the sex value the server holds for me.
        user.sex = 1;
        RuntimeData.getInstance().setUser(user);
        // Opened through AppRouterTest.start so it enters the shared list and tearDown's
        // destroyAll closes it.
        home = AppRouterTest.start(MainActivity.class, null);
        tabs = home.findViewById(R.id.widget);
    }

    @After
    public void tearDown() {
        AppRouterTest.destroyAll();
        server.stop();
    }

    /**
     * Same timing as AppRouterTest's tap: 900 ms of main-looper time before the click, then idle
     * after it.
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUserFromDiscoveryThenAChatWithThem() {
        BmxYuanFenTabFragment discovery = (BmxYuanFenTabFragment) tabs.fragments[MainWidget.TAB_HOME];
        // The conditions are checked in order and short-circuit, so a null fragment or adapter
        // fails the poll instead of throwing.
        Server.await(() -> discovery.recommendFragment != null && discovery.recommendFragment.adapter != null
                && discovery.recommendFragment.adapter.getItemCount() > 0);
        tap(DynamicTabTest.row(discovery.recommendFragment.recyclerView, 0));
        CytUserDetailActivity detail = startNext(CytUserDetailActivity.class);
        Server.await(() -> detail.findViewById(R.id.tv_private_message) != null);
        tap(detail.findViewById(R.id.tv_private_message));
        CytChatActivity chat = startNext(CytChatActivity.class);
        // Back on the chat finishes it, and the assertion checks that at once.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aLiveRoomFromTheProfileOfAHostOnAir() {
        // The returned room id is used to check the server's viewer list.
        int room = server.startLive(red);
        BmxYuanFenTabFragment discovery = (BmxYuanFenTabFragment) tabs.fragments[MainWidget.TAB_HOME];
        Server.await(() -> discovery.recommendFragment != null && discovery.recommendFragment.adapter != null
                && discovery.recommendFragment.adapter.getItemCount() > 0);
        tap(DynamicTabTest.row(discovery.recommendFragment.recyclerView, 0));
        CytUserDetailActivity detail = startNext(CytUserDetailActivity.class);
        // The live entry becomes visible once the profile has loaded the host's live state.
        Server.await(() -> detail.findViewById(R.id.cl_live_enter).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.cl_live_enter));
        SeeLiveActivityTMSP live = startNext(SeeLiveActivityTMSP.class);
        // The viewer list on the server contains me once the live screen has entered the room.
        Server.await(() -> server.liveViewers(room).contains(me));
        live.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // These singletons outlive the destroyed activities, so they are cleared here by hand.
        LiveRoomManager.getInstance().clear();
        SessionManager.getInstance().destroy();
    }

    /** The profile of 小红, from the discovery home's recommended users. */
    private CytUserDetailActivity profileOfRed() {
        BmxYuanFenTabFragment discovery = (BmxYuanFenTabFragment) tabs.fragments[MainWidget.TAB_HOME];
        Server.await(() -> discovery.recommendFragment != null && discovery.recommendFragment.adapter != null
                && discovery.recommendFragment.adapter.getItemCount() > 0);
        tap(DynamicTabTest.row(discovery.recommendFragment.recyclerView, 0));
        return startNext(CytUserDetailActivity.class);
    }

    @Test
    public void theMedalWallAndTheGuardsFromAProfile() {
        // The follow and guard are seeded before the profile opens, so its first load sees them.
        server.follow(me, red);
        server.guard(me, red, 2);
        CytUserDetailActivity detail = profileOfRed();
        Server.await(() -> detail.findViewById(R.id.rl_medal).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.rl_guard).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.rl_medal_container));
        startNext(CytUserMedalWallActivity.class);
        // The profile can still be tapped after the medal wall started, because start only paused
        // and stopped it.
        tap(detail.findViewById(R.id.iv_guard));
        // The guard screen receives the other user's id as the string extra "param".
        assertEquals(String.valueOf(red), startNext(CytUserGuardActivity.class).getIntent().getStringExtra("param"));
    }

    /** Taps the control, and reads the page of the server that opens as its web view gets it. */
    private static String pageOf(View control) {
        tap(control);
        return Server.page(shadowOf(startNext(WebActivity.class).webView).getLastLoadedUrl());
    }

    @Test
    public void theCallPageFromAProfile() {
        server.setCoins(me, 50);
        CytUserDetailActivity detail = profileOfRed();
        // Tapping waits for the detail request, so the call sheet is built from loaded profile
        // data.
        Server.await(() -> server.requestCount("/api/users/detail") > 0);
        tap(detail.findViewById(R.id.tv_bottom_call));
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The first child of the dialog's content frame holds the call options, and child 0 is the
        // first option.
        ViewGroup ways = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The 50 in the page is the balance set at the start of the test.
        assertTrue(pageOf(ways.getChildAt(0)).contains("<h1>和小红视频通话</h1><p>每分钟0钻石</p><p>我的钻石：50</p>"));
    }

    @Test
    public void theServersPagesFromTheMeTab() {
        // 100 coins minus the 10-coin gift gives the 90 in the first page, and the same gift is
        // the "-10" record in the third page.
        server.setCoins(me, 100);
        server.giveGift(me, red, server.addGift("玫瑰", 10));
        tap(home.findViewById(R.id.tv_main_me));
        View tab = tabs.fragments[MainWidget.TAB_ME].getView();
        RecyclerView menus = tab.findViewById(R.id.rv_menus);
        // The menu holds six rows, 0 to 5; aSettingFromTheMeTab uses row 5.
        Server.await(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() == 6);
        assertTrue(pageOf(DynamicTabTest.row(menus, 0)).contains("<p>我的钻石：90</p><p>60钻石 ¥6</p><p>300钻石 ¥30</p><p>980钻石 ¥98</p>"));
        // Built from the server's URL and my id, and also fetched directly to check that the
        // invite page itself exists.
        String link = server.url() + "/s/invite?inviter=" + me;
        assertTrue(pageOf(DynamicTabTest.row(menus, 1)).contains("<p>邀请码：" + me + "</p><p>邀请链接：" + link + "</p>"));
        assertTrue(Server.page(link).contains("<h1>我邀请你一起来玩</h1>"));
        assertTrue(pageOf(DynamicTabTest.row(menus, 2)).contains("送礼物给小红 -10钻石"));
        // No check-in is seeded, so the check-in page reports zero days.
        assertTrue(pageOf(DynamicTabTest.row(tab.findViewById(R.id.rv_top_menus), 0)).contains("<p>已连续签到0天</p><p>今日未签到</p>"));
    }

    @Test
    public void theGroupChatsPageFromTheDiscoveryMenu() {
        // Two members are added, which the page reports as 2 people.
        server.addGroup("周末爬山", 500, red, me);
        BmxYuanFenTabFragment discovery = (BmxYuanFenTabFragment) tabs.fragments[MainWidget.TAB_HOME];
        // The discovery top menu has three children, and index 2 opens the group page.
        Server.await(() -> discovery.topMenuRecycler.getChildCount() == 3);
        assertTrue(pageOf(discovery.topMenuRecycler.getChildAt(2)).contains("<p>周末爬山 2人 已加入</p>"));
    }

    @Test
    public void aConversationFromTheMessagesTab() {
        // A message from the other user creates that conversation's row in the messages tab.
        server.sendMessage(red, me, "在吗");
        tap(home.findViewById(R.id.tv_main_message));
        CytmChatListFragment messages = (CytmChatListFragment) tabs.fragments[MainWidget.TAB_MESSAGE];
        RecyclerView list = messages.chatRecyclerView;
        Server.await(() -> list.getAdapter() != null && rowNamed(list, "小红") != null);
        tap(rowNamed(list, "小红"));
        CytChatActivity chat = startNext(CytChatActivity.class);
        chat.onBackPressed();
        assertTrue(chat.isFinishing());
    }

    /**
     * Walks adapter positions and skips rows that are not bound or have no nickname view. It
     * returns the first exact nickname match, or null so it can sit inside an await.
     */
    private static View rowNamed(RecyclerView list, String nickname) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = DynamicTabTest.row(list, i);
            if (r != null && r.findViewById(R.id.tv_nickname) != null && DynamicTabTest.text(r, R.id.tv_nickname).equals(nickname)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theFamilyChatThenTheFamilyThenItsVoiceRoomFromTheMessagesTab() {
        // Both users are members, so the family's conversation appears in my messages.
        int family = server.addFamily("星光", 10, red, me);
        server.createFamilyVoiceRoom(family, "夜聊");
        tap(home.findViewById(R.id.tv_main_message));
        RecyclerView list = ((CytmChatListFragment) tabs.fragments[MainWidget.TAB_MESSAGE]).chatRecyclerView;
        Server.await(() -> list.getAdapter() != null && rowNamed(list, "星光") != null);
        tap(rowNamed(list, "星光"));
        CytGalnoRioActivity chat = startNext(CytGalnoRioActivity.class);
        // The top-right control of the family chat opens the family's detail.
        tap(chat.findViewById(R.id.tv_top_right));
        CytFamilyDetailActivity detail = startNext(CytFamilyDetailActivity.class);
        Server.await(() -> detail.findViewById(R.id.rl_voice_room).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.rl_voice_room));
        KiwiVoiceRoomActivity voiceRoom = startNext(KiwiVoiceRoomActivity.class);
        // The enter request reaching the server shows the voice room actually joined.
        Server.await(() -> server.requestCount("/api/voice_rooms/enter") > 0);
        voiceRoom.onBackPressed();
        // Idles so the work posted by back runs before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voiceRoom.isFinishing());
        // The family detail is still alive under the closed voice room and finishes on its own
        // back.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aMembersProfileFromTheFamilyHomeShowsTheirFamily() {
        server.addFamily("星光", 10, red, me);
        tap(home.findViewById(R.id.tv_main_message));
        RecyclerView list = ((CytmChatListFragment) tabs.fragments[MainWidget.TAB_MESSAGE]).chatRecyclerView;
        Server.await(() -> list.getAdapter() != null && rowNamed(list, "星光") != null);
        tap(rowNamed(list, "星光"));
        tap(startNext(CytGalnoRioActivity.class).findViewById(R.id.tv_top_right));
        tap(startNext(CytFamilyDetailActivity.class).findViewById(R.id.rl_members_container));
        RecyclerView members = startNext(CytFamilyMembersActivity.class).findViewById(R.id.recyclerview);
        // Two members are shown, and child 0 is the first of them.
        Server.await(() -> members.getChildCount() == 2);
        tap(members.getChildAt(0));
        CytUserDetailActivity profile = startNext(CytUserDetailActivity.class);
        // The detail request is awaited first, then the family row, which appears only after the
        // profile loads.
        Server.await(() -> server.requestCount("/api/users/detail") > 0);
        Server.await(() -> profile.findViewById(R.id.rl_family).getVisibility() == View.VISIBLE);
        assertEquals("星光", ((TextView) profile.findViewById(R.id.tv_family_name)).getText().toString());
        // The count of 2 matches the two members added to the family.
        assertEquals("2", ((TextView) profile.findViewById(R.id.tv_family_num)).getText().toString());
        assertEquals("1", ((TextView) profile.findViewById(R.id.tv_family_ranking)).getText().toString());
    }

    @Test
    public void theFamilyHomesVoiceRoomGuideShowsTheRefusalOfASecondRoom() {
        // Here me is passed first, and me already has a voice room, so tapping the guide is
        // refused with a toast.
        server.addFamily("星光", 10, me, red);
        server.createVoiceRoom(me, "夜聊");
        tap(home.findViewById(R.id.tv_main_message));
        RecyclerView list = ((CytmChatListFragment) tabs.fragments[MainWidget.TAB_MESSAGE]).chatRecyclerView;
        Server.await(() -> list.getAdapter() != null && rowNamed(list, "星光") != null);
        tap(rowNamed(list, "星光"));
        tap(startNext(CytGalnoRioActivity.class).findViewById(R.id.tv_top_right));
        CytFamilyDetailActivity detail = startNext(CytFamilyDetailActivity.class);
        Server.await(() -> detail.findViewById(R.id.iv_voice_room_guide).getVisibility() == View.VISIBLE);
        tap(detail.findViewById(R.id.iv_voice_room_guide));
        Server.await(() -> "你已经开了一个语音房".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMomentAndItsAuthorFromTheMomentsTab() {
        UserDetailApi.addMoment(server, red, "去海边");
        tap(home.findViewById(R.id.tv_main_dynamic));
        CytmDynamicTabFragment moments = (CytmDynamicTabFragment) tabs.fragments[MainWidget.TAB_DYNAMIC];
        // The tab list and its first fragment are created after the tab opens, so the test waits
        // for both.
        Server.await(() -> moments.tabMenus != null && !moments.tabMenus.isEmpty() && moments.tabMenus.get(0).getFragment() != null);
        CytmDynamicFragment all = (CytmDynamicFragment) moments.tabMenus.get(0).getFragment();
        // Exactly one item, the moment seeded above.
        Server.await(() -> all.adapter != null && all.adapter.getItemCount() == 1);
        tap(DynamicTabTest.row(all.recyclerView, 0).findViewById(R.id.tv_content));
        CytDynamicDetailActivity detail = startNext(CytDynamicDetailActivity.class);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // The row is looked up again after returning from the detail, since the list may have
        // rebound it.
        tap(DynamicTabTest.row(all.recyclerView, 0).findViewById(R.id.iv_avatar));
        startNext(CytUserDetailActivity.class);
        // testutil.Started.form reads the form passed to the profile, and its userid must be the
        // moment's author.
        assertEquals(red, ((com.app.model.form.UserForm) testutil.Started.form(CytUserDetailActivity.class)).userid);
    }

    @Test
    public void aSettingFromTheMeTab() {
        tap(home.findViewById(R.id.tv_main_me));
        RecyclerView menus = tabs.fragments[MainWidget.TAB_ME].getView().findViewById(R.id.rv_menus);
        Server.await(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() == 6);
        // Row 5, the last of the six, opens settings.
        tap(DynamicTabTest.row(menus, 5));
        CytMySettingActivity settings = startNext(CytMySettingActivity.class);
        tap(settings.findViewById(R.id.tv_about_me));
        CytAboutMeActivity about = startNext(CytAboutMeActivity.class);
        about.onBackPressed();
        assertTrue(about.isFinishing());
        // Settings stays open under the closed about screen.
        assertEquals(false, settings.isFinishing());
    }
}

/*
 * Tests the home tab of MainActivity against a stub server holding three users (the logged-in one
 * of sex 1), two "home" banners and one TV message. It waits for three top menus, the banner, the
 * TV ticker and three pages, each listing the two other users. Then the speed-dating flow: the
 * second menu starts audio speed dating and queues the user. While the user waits, the first menu
 * asks before switching; a cancel changes nothing, and a confirm moves the user from the audio
 * queue to the video one. The tap and user helpers come from DynamicTabTest.
 */
package selridex.btr.fpvzp;

import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MainWidget;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

/**
 * The 缘分 home tab, the home's first tab: its menus, banners, TV ticker and pages.
 */
@RunWith(RobolectricTestRunner.class)
public class YuanFenTabTest {
    /**
     * Started as a field initializer; JUnit builds a fresh instance per test, so each test gets
     * its own server.
     */
    private final StubServer server = Server.start();

    @After
    public void tearDown() {
        server.stop();
        // The tab leaves its user list for the pages under "yuanfen"; other screens' tests read that key.
        com.app.controller.AppController.getInstance().getTempData("yuanfen", true);
    }

    @Test
    public void showsMenusBannersTickerAndPagesAndSwitchesSpeedDatingAfterAsking() throws Exception {
        int me = user(server, "13500001111", "我");
        server.setSexAndProvince(me, 1, "广东");
        server.setSexAndProvince(user(server, "13500002222", "小红"), 0, "广东");
        server.setSexAndProvince(user(server, "13500003333", "小兰"), 0, "浙江");
        server.addBanner("home", "url://m/a");
        server.addBanner("home", "url://m/b");
        server.addTelevision("小红 上电视啦");
        User u = new User();
        u.sid = server.createSession("13500001111");
        RuntimeData.getInstance().setUser(u);

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        // Recording and camera permissions are granted on the application before any menu is
        // tapped.
        Shadows.shadowOf(host.get().getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The home tab is picked out of MainWidget's fragments array by TAB_HOME.
        BmxYuanFenTabFragment tab = (BmxYuanFenTabFragment) ((MainWidget) host.get().findViewById(c.y.t.assemble.R.id.widget)).fragments[MainWidget.TAB_HOME];

        Server.await(() -> tab.topMenuRecycler.getChildCount() == 3);
        Server.await(() -> tab.banner.getVisibility() == View.VISIBLE);
        // getRealCount, not the adapter's item count, is compared with the two banners added.
        assertEquals(2, ((BannerAdapter<?, ?>) tab.banner.getAdapter()).getRealCount());
        Server.await(() -> tab.presenter.getTelevisions().size() == 1 && tab.newsScrollView.getVisibility() == View.VISIBLE);

        Server.await(() -> tab.tabFragmentAdapter != null && tab.tabFragmentAdapter.getCount() == 3);
        assertEquals("推荐", tab.tabFragmentAdapter.getPageTitle(0));
        // Each page waits until its adapter exists and lists the two users besides the logged-in
        // one.
        Server.await(() -> tab.recommendFragment.adapter != null && tab.recommendFragment.adapter.getItemCount() == 2);
        tab.viewPager.setCurrentItem(1);
        Server.await(() -> tab.nearbyFragment.adapter != null && tab.nearbyFragment.adapter.getItemCount() == 2);
        tab.viewPager.setCurrentItem(2);
        // The night-chat page is fetched from the pager adapter by index 2, after the pager has
        // moved to it.
        c.t.nightchat.NightChatFragmentCT nightChat = (c.t.nightchat.NightChatFragmentCT) tab.tabFragmentAdapter.getItem(2);
        Server.await(() -> nightChat.adapter != null && nightChat.adapter.getItemCount() == 2);

        tap(tab.topMenuRecycler.getChildAt(1));
        Server.await(() -> "CytSpeedDatingActivity audio".equals(Started.next()));
        // The server, not just the started screen, must show the user waiting in the audio queue.
        assertTrue(server.isWaitingForSpeedDating(me, "audio"));
        // Video speed dating while the voice one waits: the tab asks first, and a cancel changes nothing.
        tap(tab.topMenuRecycler.getChildAt(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定停止语音速配并进入视频速配吗？", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Started.next yields an empty string here: the cancel started no screen.
        assertEquals("", Started.next());
        // and a confirm leaves the voice queue for the video one
        tap(tab.topMenuRecycler.getChildAt(0));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.await(() -> "CytSpeedDatingActivity video".equals(Started.next()));
        assertTrue(!server.isWaitingForSpeedDating(me, "audio") && server.isWaitingForSpeedDating(me, "video"));
    }
}

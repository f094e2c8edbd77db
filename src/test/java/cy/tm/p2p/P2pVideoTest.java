/*
 * Drives the one-to-one video screens against a stub server that holds four users with sex and
 * province, plus two banners under "video_category". The logged-in user is sex 0 in 广东. The first
 * test waits for the video widget's banners and recommended list and opens a user's detail from
 * it. It then switches to the nearby tab and checks the right-hand button twice: first it starts
 * the goddess screen, then, after the goddess status is set to 0 and the activity is paused and
 * resumed, it only shows a review-pending toast. The second test hosts the tab fragment in a bare
 * BaseActivity and checks its nearby page and its apply button.
 */
package cy.tm.p2p;

import static c.y.t.assemble.activityb.ActiveUsersTest.awaitNames;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.y.t.assemble.activityb.CytP2pVideoActivity;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.activity.BaseActivity;

import cy.tm.p2p.fragmenttab.TmyP2pTabFragment;
import cy.tm.p2p.nearby.TmyP2pNearbyFragment;
import cy.tm.p2p.p2pvideo.TmyP2pVideoWidget;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class P2pVideoTest {
    private StubServer server;
    private int ming;
    private User user;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13600001111", "小红");
        ming = server.addUser("13600002222", "阿明");
        int gang = server.addUser("13600003333", "小刚");
        int li = server.addUser("13600004444", "小丽");
        // Two users share the logged-in user's province and one does not; the expected nearby
        // order below puts the two 广东 users before the 浙江 one.
        server.setSexAndProvince(me, 0, "广东");
        server.setSexAndProvince(ming, 1, "广东");
        server.setSexAndProvince(gang, 1, "浙江");
        server.setSexAndProvince(li, 0, "广东");
        server.addBanner("video_category", "url://m/video/1");
        server.addBanner("video_category", "url://m/video/2");
        user = new User();
        user.sid = server.createSession("13600001111");
        // The sex is also set on the local User, not only on the server record.
        user.sex = 0;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoListTabsAndTheGoddessButton() {
        ActivityController<CytP2pVideoActivity> controller = Robolectric.buildActivity(CytP2pVideoActivity.class).setup();
        CytP2pVideoActivity activity = controller.get();
        TmyP2pVideoWidget widget = activity.findViewById(R.id.widget);
        Server.await(() -> widget.bannerSlider.getSlides().size() == 2);
        Server.await(() -> widget.recommendFragment != null && widget.recommendFragment.recyclerView != null);
        // The recommended list is expected to hold exactly the two sex-1 users, in this order; the
        // first row's click must open that user's detail.
        awaitNames(widget.recommendFragment.recyclerView, "阿明", "小刚");
        widget.recommendFragment.recyclerView.getChildAt(0).performClick();
        assertEquals("CytUserDetailActivity " + ming, Started.userDetail());

        // Title 1 is the nearby tab; its fragment and list are created only after the switch,
        // hence the wait on both.
        widget.tabLayout.getTitleView(1).performClick();
        Server.await(() -> widget.nearbyFragment != null && widget.nearbyFragment.recyclerView != null);
        awaitNames(widget.nearbyFragment.recyclerView, "阿明", "小丽", "小刚");

        assertEquals("视频女神", activity.btnRight.getText().toString());
        activity.viewRight.performClick();
        assertEquals("CytVideoGoddessActivity", Started.next());
        // The same User object held by RuntimeData is changed. The pause and resume, and one
        // simulated second of looper time, come before the second tap, which must then see the
        // changed status.
        user.setVideo_goddess_status(0);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.viewRight.performClick();
        assertEquals("入驻申请审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoTabHomeHandsOnToTheGoddessScreens() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TmyP2pTabFragment tab = new TmyP2pTabFragment();
        // commitNow attaches the fragment synchronously, and the idle runs the work it queued, so
        // its views can be looked up at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView apply = tab.findViewById(R.id.tv_apply_admission);
        assertEquals("申请入驻", apply.getText().toString());
        // The tab's two child fragments load from the server; index 1 is cast to the nearby
        // fragment.
        Server.await(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        TmyP2pNearbyFragment nearby = (TmyP2pNearbyFragment) tab.getChildFragmentManager().getFragments().get(1);
        // The page switch is posted to the pager's own view, so it runs on the main looper after
        // the pager is laid out.
        activity.findViewById(R.id.viewpager).post(() -> ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1));
        Server.await(() -> nearby.recyclerView != null && nearby.recyclerView.getAdapter().getItemCount() == 3);
        RecyclerView list = nearby.recyclerView;
        awaitNames(list, "阿明", "小丽", "小刚");
        apply.performClick();
        assertEquals("CytVideoGoddessActivity", Started.next());
    }
}

/*
 * Robolectric tests for the review-mode home screens, run against a stub HTTP server. `setUp`
 * seeds four users with sex and province, three follow links, two home banners and a session for
 * the first user, stored in `RuntimeData`. Each test puts a fragment inside a fully set-up
 * `MainActivity` through `host`, then polls server-fed views with `Server.await` and reads the
 * screens it opened through `Started` or the shadow intent. `tearDown` stops the server after
 * every test.
 */
package c.y.t.m.a.yuanfen;

import static c.y.t.assemble.activityb.ActiveUsersTest.awaitNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.y.t.m.a.nearby.CytmAuNearbyFragment;
import c.y.t.m.a.recommend.CytmAuRecommendFragment;
import c.y.t.m.auth.matching.AuMatchingCytFragment;

import cn.a.city.person.ACityPersonBaseActivity;
import cn.a.city.person.ACityPersonWidget;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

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
import testutil.Started;

/**
 * The review-mode home, hosted in MainActivity as the home shell will host it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewHomeTest {
    /**
     * Fresh per test; `setUp` starts it and `tearDown` stops it.
     */
    private StubServer server;
    /**
     * Server ids of the users whose rows the tests click, kept for comparing against the detail
     * screen that opens.
     */
    private int ming;
    private int hong;
    private User user;

    @Before
    public void setUp() {
        server = Server.start();
        // The session owner; the same mobile is passed to `createSession` below.
        int me = server.addUser("13600001111", "小白");
        ming = server.addUser("13600002222", "阿明");
        hong = server.addUser("13600003333", "小红");
        int li = server.addUser("13600004444", "小丽");
        // Three users share the first province and `li` sits in another, so the same-province list
        // should hold only `ming` and `hong`, and not the session user.
        server.setSexAndProvince(me, 1, "广东");
        server.setSexAndProvince(ming, 1, "广东");
        server.setSexAndProvince(hong, 0, "广东");
        server.setSexAndProvince(li, 0, "浙江");
        // `hong` gains two followers, `li` one and `ming` none, matching the hot-list order the
        // first test expects.
        server.follow(ming, hong);
        server.follow(li, hong);
        server.follow(ming, li);
        // Two banners, so the slider waits for exactly two slides.
        server.addBanner("home", "url://m/activities/1");
        server.addBanner("home", "url://m/activities/2");
        user = new User();
        // Only the sid is set on this user; its id stays at the default.
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs `MainActivity` through its full lifecycle and attaches the fragment with `commitNow`,
     * so its view exists before the method returns. Idling the main looper then runs the work the
     * fragment posted, such as its first requests. The same instance is returned.
     */
    private static <T extends Fragment> T host(T fragment) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void bannersHotAndNearbyGrids() {
        CytAuthYuanFenTabFragment home = host(new CytAuthYuanFenTabFragment());
        // The slides come from the server, so the test waits until both banners are loaded.
        Server.await(() -> home.sliderLayout.getSlides().size() == 2);
        home.sliderLayout.getSlides().get(1).getView().performClick();
        assertEquals("WebActivity " + server.url() + "/m/activities/2", Started.next());

        assertEquals("热门", home.tabLayout.getTitleView(0).getText().toString());
        RecyclerView hot = ((CytmAuRecommendFragment) home.pagerAdapter.getFragments().get(0)).recyclerView;
        // Waits until the hot list shows exactly this order; the first row is then `hong`'s.
        awaitNames(hot, "小红", "小丽", "阿明");
        hot.getChildAt(0).performClick();
        assertEquals("CytUserDetailActivity " + hong, Started.userDetail());

        // Clicking the second tab title brings up the nearby page, which the pager already holds
        // at index 1.
        home.tabLayout.getTitleView(1).performClick();
        RecyclerView nearby = ((CytmAuNearbyFragment) home.pagerAdapter.getFragments().get(1)).recyclerView;
        awaitNames(nearby, "阿明", "小红", "小丽");
        // Clicks the accost button inside the first nearby row, not the row itself, so no detail
        // screen opens.
        nearby.getChildAt(0).findViewById(c.y.t.m.a.nearby.R.id.rl_accost).performClick();
        Server.await(() -> "搭讪成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one accost request must reach the server for one click.
        assertTrue(server.requestCount("/api/rings/accost") == 1);
    }

    @Test
    public void cityBroadcastAndSameProvincePeople() {
        CytAuthYuanFenTabFragment home = host(new CytAuthYuanFenTabFragment());
        home.findViewById(R.id.tv_make_friends).performClick();
        EditText input = home.broadcastDialog.broadcastInput;
        // Sending with an empty input only shows a prompt toast, and the dialog stays open.
        home.broadcastDialog.sendView.performClick();
        assertEquals("请输入广播内容", ShadowToast.getTextOfLatestToast());
        assertTrue(home.broadcastDialog.isShowing());
        input.setText("周末有人一起吃火锅吗");
        home.broadcastDialog.sendView.performClick();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(home.broadcastDialog.isShowing());

        // Moves the main-looper clock on one second so the next click does not land right after
        // the send click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.tv_same_city).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ACityPersonBaseActivity.class.getName(), next.getComponent().getClassName());
        // Builds the started activity from the captured intent, so it receives the same extras.
        ACityPersonBaseActivity city = Robolectric.buildActivity(ACityPersonBaseActivity.class, next).setup().get();
        RecyclerView list = ((ACityPersonWidget) city.findViewById(cn.a.city.person.R.id.widget_a_c_p)).recyclerView;
        // The list is not attached to a real window, so each poll measures it and lays it out at
        // 1080x1920 to bind its rows before reading their names.
        Server.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return names(list).equals(List.of("阿明", "小红"));
        });
        // Row 1 is `hong`, per the order checked just above.
        list.getChildAt(1).performClick();
        assertEquals("CytUserDetailActivity " + hong, Started.userDetail());
    }

    @Test
    public void matchingFindsNobodyNearby() {
        AuMatchingCytFragment matching = host(new AuMatchingCytFragment());
        TextView start = matching.findViewById(c.y.t.m.auth.matching.R.id.tv_start);
        TextView tip = matching.findViewById(c.y.t.m.auth.matching.R.id.tv_match_tip);
        start.performClick();
        assertEquals("正在为你匹配有缘人，请多等一等…", tip.getText().toString());
        // While a match runs, the start button takes no clicks.
        assertFalse(start.isClickable());
        // Within six seconds of simulated time the matching gives up, restores the button label
        // and makes it clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("附近暂无有缘人", tip.getText().toString());
        assertEquals("开始匹配", start.getText().toString());
        assertTrue(start.isClickable());
    }

    /**
     * Reads the nickname of each child the list has laid out, in screen order. Rows not yet bound
     * are absent, so callers must lay the list out first.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(cn.a.city.person.R.id.tv_nick_name)).getText().toString());
        }
        return names;
    }
}

/*
 * Drives the family list screens against a stub server that is started fresh for each test and
 * seeded with the signed-in user and two families of two and one members. Each test builds an
 * activity, waits with Server.await until the server's rows are shown, then taps tabs, join
 * buttons, the search dialog and the user's own family card. Started.next reports the page each
 * tap opened, and the main looper is idled between taps. The first test goes through the activity
 * holding the list fragment; the second goes through the activity holding the widget copy and also
 * switches the signed-in user.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.tm.family.R;
import c.tm.family.list.CytmFamilyListPageFragment;
import c.tm.family.list.CytmFamilyListPageWidget;
import c.tm.family.recommend.CytmFamilyRecommendFragment;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class FamilyListTest {
    /**
     * A new server per test, stopped in tearDown, so ids start over: the first family added is
     * opened as detail 1 and the second as detail 2.
     */
    private StubServer server;
    /**
     * The signed-in user's id, compared with the server's applicant list once the apply button is
     * tapped.
     */
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        int hong = server.addUser("13600003333", "小红");
        int gang = server.addUser("13600004444", "小刚");
        // The recommend tab lists these two families in the order added, and the rank tab lists
        // them the other way round.
        server.addFamily("星河", 10, ming, hong);
        server.addFamily("月光", 50, gang);
        User user = new User();
        // Only the session id is set on the user, and the app's requests to the stub server carry
        // this user's session through it.
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        // Stopping the server here keeps one test's seeded data and applicants out of the next.
        server.stop();
    }

    @Test
    public void browseTheTabsApplyAndSearch() {
        // setup() runs the activity through create, start and resume, so the list fragment and its
        // views exist before the pager is read.
        CytFamilyListPageActivityTwo activity = Robolectric.buildActivity(CytFamilyListPageActivityTwo.class).setup().get();
        CytmFamilyListPageFragment page = activity.mRelationFragment;
        // The pager adapter exists only after the page has loaded, so the test polls until it is
        // there with three tabs.
        Server.await(() -> page.pagerAdapter != null && page.pagerAdapter.getCount() == 3);
        RecyclerView recommend = ((CytmFamilyRecommendFragment) page.pagerAdapter.getFragmentAt(0)).recyclerView;
        // Each row reads as name, member count and join button text; the recommend tab keeps the
        // order in which the families were added.
        Server.await(() -> rows(recommend).equals(List.of("星河 2人 申请", "月光 1人 申请")));

        // Switching to tab 1 needs 100 ms of looper time before its fragment's list can be read.
        page.tabLayout.getTitleView(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rank = ((CytmFamilyRecommendFragment) page.pagerAdapter.getFragmentAt(1)).recyclerView;
        Server.await(() -> rows(rank).equals(List.of("月光 1人 申请", "星河 2人 申请")));
        // Only the first rank row is checked for the rank icon.
        assertEquals(View.VISIBLE, rank.getChildAt(0).findViewById(R.id.iv_rank).getVisibility());

        // The join button on the second rank row, which is the first family, opens that family's
        // detail page with id 1 instead of applying at once.
        rank.getChildAt(1).findViewById(R.id.tv_join).performClick();
        assertEquals("CytFamilyDetailActivity 1", Started.next());

        // The signed-in user belongs to no family, so the button offers to create one and opens
        // the create page.
        assertEquals("创建家族", page.myFamilyButton.getText().toString());
        page.myFamilyButton.performClick();
        assertEquals("CytCreateFamilyActivity", Started.next());

        // 600 ms of looper time separates the search tap from the earlier taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.iv_family_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(c.y.t.assemble.R.id.et_content)).setText("月亮");
        ShadowDialog.getLatestDialog().findViewById(c.y.t.assemble.R.id.tv_confirm).performClick();
        // A name that matches no family ends with a toast and opens no page.
        Server.await(() -> "家族不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Once the exact name of the second family is searched, its detail page opens with id 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.iv_family_search).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(c.y.t.assemble.R.id.et_content)).setText("月光");
        ShadowDialog.getLatestDialog().findViewById(c.y.t.assemble.R.id.tv_confirm).performClick();
        Server.await(() -> "CytFamilyDetailActivity 2".equals(Started.next()));
    }

    @Test
    public void theWidgetCopyFiltersAppliesAndShowsTheUsersFamily() {
        // The widget copy loads the same three tabs through its own tabAdapter field.
        CytmFamilyListPageWidget page = openWidgetCopy();
        Server.await(() -> page.tabAdapter != null && page.tabAdapter.getCount() == 3);
        RecyclerView recommend = ((CytmFamilyRecommendFragment) page.tabAdapter.getFragmentAt(0)).recyclerView;
        Server.await(() -> rows(recommend).equals(List.of("星河 2人 申请", "月光 1人 申请")));
        // The family card stays hidden while the signed-in user has no family.
        assertEquals(View.GONE, page.familyRoot.getVisibility());

        page.tabLayout.getTitleView(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rank = ((CytmFamilyRecommendFragment) page.tabAdapter.getFragmentAt(1)).recyclerView;
        Server.await(() -> rows(rank).equals(List.of("月光 1人 申请", "星河 2人 申请")));
        rank.getChildAt(1).findViewById(R.id.tv_join).performClick();
        assertEquals("CytFamilyDetailActivity 1", Started.next());
        // the family's page, as the router opens it for that url: apply there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytFamilyDetailActivity.class).putExtra(AppController.EXTRA_PARAM, "1");
        // The detail page gets the family id as the string "1" under EXTRA_PARAM, just as the
        // router passes it.
        CytFamilyDetailActivity detail = Robolectric.buildActivity(CytFamilyDetailActivity.class, intent).setup().get();
        // The apply button becomes visible only once the detail page has loaded.
        Server.await(() -> detail.findViewById(R.id.tv_apply).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_apply).performClick();
        // After the apply tap the server lists exactly one applicant for family 1, the signed-in
        // user.
        Server.await(() -> server.applicants(1).equals(List.of(me)));

        // Replacing the user in RuntimeData switches the session: the widget opened next asks the
        // server as the first family's second member.
        User ming = new User();
        ming.sid = server.createSession("13600002222");
        RuntimeData.getInstance().setUser(ming);
        CytmFamilyListPageWidget mine = openWidgetCopy();
        // For a user who belongs to a family the card is shown, with the family's name, its member
        // count as "2" and one avatar per member.
        Server.await(() -> mine.familyRoot.getVisibility() == View.VISIBLE);
        assertEquals("星河", mine.nameText.getText().toString());
        assertEquals("2", mine.personNumberText.getText().toString());
        assertEquals(2, mine.avatarList.getAdapter().getItemCount());
        // The card tap comes after 600 ms of looper time and opens that family's detail page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        mine.familyRoot.performClick();
        assertEquals("CytFamilyDetailActivity 1", Started.next());
    }

    /** As the family list route starts a page (skipPageWithString), with no tab asked for. */
    private CytmFamilyListPageWidget openWidgetCopy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CytFamilyListPageActivity.class).putExtra(AppController.EXTRA_PARAM, "");
        // The widget is looked up by R.id.widget in the built activity's layout and returned
        // through the generic findViewById.
        return Robolectric.buildActivity(CytFamilyListPageActivity.class, intent).setup().get().findViewById(R.id.widget);
    }

    /**
     * Reads only the row views the RecyclerView currently holds, in child order; two families fit,
     * so both are always read.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_member_num)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tv_join)).getText());
        }
        return rows;
    }
}

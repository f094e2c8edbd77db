/*
 * Checks the topic list screen, one topic's detail screen and the topic fragment against a local
 * stub server under Robolectric. Setup starts the server and registers two users. It logs in the
 * first by putting a User with a fresh session into RuntimeData. It then seeds two topics and
 * three moments: the other user's 海边 on travel and 火锅 on food, and the logged-in user's 山顶 on
 * travel. Screens load over HTTP, so each test first waits with Server.await for a list to fill.
 * Only then does it tap rows and read what Started recorded as launched, in order.
 */
package c.y.t.assemble.activityb;

import static c.t.m.DynamicTabTest.post;
import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.form.UserProfileForm;

import c.t.m.DynamicTabTest;
import c.t.m.topic_square.CytmPritaDexDetailsWidget;
import c.t.m.topic_square.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.fragment.TopicFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DynamicApi;
import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;
import testutil.Started;

/**
 * The topic square, a topic's page (started as AppRouter.openPritaDexDetails starts it) and the
 * topic fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSquareTest {
    private StubServer server;
    private int me;
    /**
     * Server-side user id of the second user, who authors two of the seeded moments.
     */
    private int red;
    /**
     * Kept because the detail test and the fragment test both open this topic by id.
     */
    private int travel;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        me = DynamicTabTest.user(server, "13700001111", "小美");
        red = DynamicTabTest.user(server, "13700002222", "小红");
        User user = new User();
        user.sid = server.createSession("13700001111");
        user.id = me;
        // Screens read the logged-in user from RuntimeData, so this must happen before any
        // activity is built or their requests carry no session.
        RuntimeData.getInstance().setUser(user);
        int food = DynamicApi.addTopic(server, "美食");
        travel = DynamicApi.addTopic(server, "旅行");
        UserDetailApi.addMoment(server, red, "海边");
        // The third argument picks the user's moment by its position. Index 0 is 海边, the moment
        // just added, and it goes on travel. The moments() check in the detail test bears this
        // out.
        DynamicApi.setTopic(server, red, 0, travel);
        UserDetailApi.addMoment(server, red, "火锅");
        DynamicApi.setTopic(server, red, 1, food);
        UserDetailApi.addMoment(server, me, "山顶");
        DynamicApi.setTopic(server, me, 0, travel);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTopicsBusiestFirstAndOpensOne() {
        CytmPritaDexListActivity activity = Robolectric.buildActivity(CytmPritaDexListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter starts empty and fills when the server answers; two rows, one per topic.
        Server.await(() -> list.getAdapter().getItemCount() == 2);
        // Travel has two moments and food one, so travel heads the list and row 1 is food.
        assertEquals("#旅行", text(row(list, 0), R.id.tv_topic_name));
        tap(row(list, 1));
        assertEquals("CytmPritaDexDetailsActivity", Started.next());
        // The tapped row's TopicSquare is handed on as the started screen's form, so its name is
        // the one shown in row 1.
        assertEquals("美食", ((TopicSquare) Started.form(CytmPritaDexDetailsActivity.class)).getName());
    }

    @Test
    public void showsATopicsMomentsLikesDeletesMineAndPublishesOnIt() {
        TopicSquare topic = new TopicSquare();
        topic.id = travel;
        topic.name = "旅行";
        // The detail screen reads its form from AppController under "<class name>_form". It must
        // be stored before buildActivity or the screen has no topic to load.
        AppController.getInstance().put(CytmPritaDexDetailsActivity.class.getName() + "_form", topic);
        CytmPritaDexDetailsActivity activity = Robolectric.buildActivity(CytmPritaDexDetailsActivity.class).setup().get();
        CytmPritaDexDetailsWidget widget = activity.findViewById(c.y.t.assemble.R.id.widget);
        Server.await(() -> widget.adapter.getItemCount() == 2);
        assertEquals("#旅行", text(widget, R.id.tv_topic_name));
        // The count covers both users' moments on travel.
        assertEquals("2条动态", text(widget, R.id.tv_feed_num));
        // Row 0 is the logged-in user's own moment, the only one whose delete control is visible.
        View mine = row(widget.recyclerView, 0);
        assertEquals("山顶", text(mine, R.id.tv_content));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, row(widget.recyclerView, 1).findViewById(R.id.tv_delete).getVisibility());

        tap(row(widget.recyclerView, 1).findViewById(R.id.rl_like));
        // The like count shows 1 only after the server confirms it. The second tap is then turned
        // down by the screen with a toast.
        Server.await(() -> "1".equals(text(row(widget.recyclerView, 1), R.id.tv_like)));
        tap(row(widget.recyclerView, 1).findViewById(R.id.rl_like));
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
        // Each entry is content, topic id and like count joined by #. Only 海边 got a like, so the
        // repeated tap sent nothing.
        assertEquals(List.of("海边#" + travel + "#1", "火锅#1#0"), DynamicApi.moments(server, red));

        // deleting my moment asks first
        tap(mine.findViewById(R.id.tv_delete));
        // Delete is gated by an alert; clicking the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), DynamicApi.moments(server, me));
        // The deleted row is dropped from the adapter, leaving the other user's 海边 at row 0 for
        // the taps below.
        assertEquals(1, widget.adapter.getItemCount());

        tap(widget.findViewById(R.id.iv_publish));
        tap(row(widget.recyclerView, 0).findViewById(R.id.iv_dynamic_more));
        // Publishing and the row's more button each start a screen; Started.next(2) returns both
        // in the order they started.
        assertEquals(List.of("CytCreateDynamicActivity", "CytReportActivity"), Started.next(2));
        UserProfileForm publish = Started.form(CytCreateDynamicActivity.class);
        // The publish screen's form is a UserProfileForm whose nickname field carries the topic
        // name and whose age field carries the topic id.
        assertEquals("旅行 " + travel, publish.getNickname() + " " + publish.getAge());
        UserForm report = Started.form(CytReportActivity.class);
        // The report form names the moment's author and the moment id 1.
        assertEquals(red + " 1", report.userid + " " + report.dynamicid);
    }

    @Test
    public void topicFragmentShowsTheTopicsMoments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicFragment fragment = new TopicFragment();
        // Set before commitNow so the fragment's first load asks for this topic.
        fragment.topicId = String.valueOf(travel);
        fragment.topicName = "旅行";
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work the fragment posted to the main looper on attaching.
        shadowOf(Looper.getMainLooper()).idle();
        Server.await(() -> fragment.adapter.getItemCount() == 2);
        // Only travel's moments are listed: 山顶 first, then 海边; food's 火锅 is absent.
        assertEquals("山顶", text(row(fragment.recyclerView, 0), c.t.m.dynamiclist.R.id.tv_content));
        assertEquals("海边", text(row(fragment.recyclerView, 1), c.t.m.dynamiclist.R.id.tv_content));
    }
}

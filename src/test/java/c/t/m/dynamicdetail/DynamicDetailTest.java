/*
 * Opens CytDynamicDetailActivity the way the router does: a UserForm for moment "1" is put into
 * AppController under the class name plus "_form" before the activity is built. setUp creates
 * three users, signs in the first and seeds red's moment with comments from blue and red. The
 * single test reads the moment and its comments, sends a comment and a reply through the input
 * bar, likes twice, then deletes its own comment through the long-press menu. It checks the server
 * after each step.
 */
package c.t.m.dynamicdetail;

import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.t.m.DynamicTabTest;
import c.t.m.dynamiclist.R;
import c.y.t.assemble.activityb.CytDynamicDetailActivity;

import com.app.controller.AppController;
import com.braletia.chatinput.ChatInput2;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;

import java.net.URLEncoder;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DynamicApi;
import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;

/**
 * A moment's page as the router opens it: its comments, commenting and replying from its input,
 * liking, and deleting my comment from a comment's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {
    /**
     * Started for each test in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Owner of the moment whose comments are checked through DynamicApi.comments(server, red, 0).
     */
    private int red;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        int me = DynamicTabTest.user(server, "13700001111", "小美");
        red = DynamicTabTest.user(server, "13700002222", "小红");
        DynamicTabTest.user(server, "13700003333", "小蓝");
        User user = new User();
        user.sid = server.createSession("13700001111");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
        UserDetailApi.addMoment(server, red, "海边");
        DynamicTabTest.post(server, "/api/feeds/comment", "sid=" + server.createSession("13700003333") + "&feed_id=1&content=" + URLEncoder.encode("好看", "UTF-8"));
        DynamicTabTest.post(server, "/api/feeds/comment", "sid=" + server.createSession("13700002222") + "&feed_id=1&content=" + URLEncoder.encode("谢谢", "UTF-8"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Types into the input bar and taps its send view, the same path a user takes.
     */
    private static void send(CytmDynamicDetailWidget widget, String text) {
        widget.chatInput.getEtContent().setText(text);
        tap(widget.chatInput.findViewById(R.id.tv_send));
    }

    @Test
    public void commentsRepliesLikesAndDeletesMine() throws Exception {
        // The form must be stored before the activity is built, because the activity is created
        // right after.
        AppController.getInstance().put(CytDynamicDetailActivity.class.getName() + "_form", new UserForm("1", false));
        CytDynamicDetailActivity activity = Robolectric.buildActivity(CytDynamicDetailActivity.class).setup().get();
        CytmDynamicDetailWidget widget = activity.widget;
        Server.await(() -> widget.listFragment.adapter != null && widget.listFragment.adapter.getItemCount() == 2);
        // the moment and its comments come in two replies
        Server.await(() -> row(widget.recyclerView, 0) != null);
        assertEquals("海边", text(row(widget.recyclerView, 0), R.id.tv_content));
        assertEquals("好看", text(row(widget.listFragment.recyclerView, 0), R.id.tv_content));

        // a comment, then a reply to 小蓝's comment
        send(widget, "真美");
        Server.await(() -> DynamicApi.comments(server, red, 0).size() == 3);
        // Tapping blue's comment turns the next send into a reply: the hint becomes 小蓝 and the
        // stored comment reads 小美>小蓝.
        tap(row(widget.listFragment.recyclerView, 0));
        assertEquals("小蓝", widget.chatInput.getEtContent().getHint().toString());
        // A real-time wait of ChatInput2.clickIntervalMs between the two sends; tap only advances
        // looper time.
        Thread.sleep(ChatInput2.clickIntervalMs);
        send(widget, "同意");
        Server.await(() -> DynamicApi.comments(server, red, 0).size() == 4);
        assertEquals(List.of("小蓝: 好看", "小红: 谢谢", "小美: 真美", "小美>小蓝: 同意"), DynamicApi.comments(server, red, 0));
        Server.await(() -> widget.listFragment.adapter.getItemCount() == 4);

        // a like from the input bar; the second is refused with the code's message
        tap(widget.chatInput.findViewById(R.id.rl_like));
        // The first like is confirmed through the presenter's moment. The second is refused with a
        // toast that is read at once.
        Server.await(() -> widget.presenter.getDynamic().isIs_like());
        assertEquals("1", ((TextView) widget.chatInput.findViewById(R.id.tv_like)).getText().toString());
        tap(widget.chatInput.findViewById(R.id.rl_like));
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());

        // my comment's menu holds only delete (and cancel)
        row(widget.listFragment.recyclerView, 2).findViewById(R.id.tv_content).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu dialog's content holds one child whose two children are the options.
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup options = (ViewGroup) menu.getChildAt(0);
        assertEquals(2, options.getChildCount());
        tap(options.getChildAt(0));
        Server.await(() -> DynamicApi.comments(server, red, 0).size() == 3);
        assertEquals(List.of("小蓝: 好看", "小红: 谢谢", "小美>小蓝: 同意"), DynamicApi.comments(server, red, 0));
        Server.await(() -> widget.listFragment.adapter.getItemCount() == 3);
    }
}

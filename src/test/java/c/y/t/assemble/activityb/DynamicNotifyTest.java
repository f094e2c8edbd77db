/*
 * Checks the notices screen that lists likes and comments on the signed-in user's moments. The
 * test seeds one moment, a like and a comment from one user and a comment from another, then
 * expects three rows, newest first. Beyond the list it checks a reply dialog that refuses empty
 * text and posts a reply, and a greet button that marks only the greeted user. A tap on the like
 * notice must open the moment's detail screen with the moment's id.
 */
package c.y.t.assemble.activityb;

import static c.t.m.DynamicTabTest.post;
import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import c.t.m.DynamicTabTest;
import c.t.m.dynamicnotify.CytmDynamicNotifyWidget;
import c.t.m.dynamiclist.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.net.URLEncoder;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.DynamicApi;
import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;
import testutil.Started;

/**
 * The notices of likes and comments on my moments, started as AppRouter.openDynamicNotify starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicNotifyTest {
    private StubServer server;
    /**
     * Id of the signed-in user, the owner of the moment the notices are about.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        me = DynamicTabTest.user(server, "13700001111", "小美");
        User user = new User();
        user.sid = server.createSession("13700001111");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsLikesAndCommentsRepliesGreetsAndOpensTheMoment() throws Exception {
        int red = DynamicTabTest.user(server, "13700002222", "小红");
        int blue = DynamicTabTest.user(server, "13700003333", "小蓝");
        // The test relies on this moment having feed id 1: the like and comment requests below and
        // the final form check all use it.
        UserDetailApi.addMoment(server, me, "早安", server.url() + "/files/1/a.png");
        String redSid = server.createSession("13700002222");
        post(server, "/api/feeds/like", "sid=" + redSid + "&feed_id=1");
        // The short sleeps give each notice a later time, so the list order is fixed: newest
        // first.
        Thread.sleep(5);
        post(server, "/api/feeds/comment", "sid=" + redSid + "&feed_id=1&content=" + URLEncoder.encode("好看", "UTF-8"));
        Thread.sleep(5);
        post(server, "/api/feeds/comment", "sid=" + server.createSession("13700003333") + "&feed_id=1&content=" + URLEncoder.encode("不错", "UTF-8"));

        CytDynamicNotifyActivity activity = Robolectric.buildActivity(CytDynamicNotifyActivity.class).setup().get();
        CytmDynamicNotifyWidget widget = activity.widget;
        assertEquals("动态通知", text(activity.findViewById(android.R.id.content), c.y.t.assemble.R.id.txt_top_center));
        // Three rows: 小蓝's comment at row 0 (newest), 小红's comment at row 1 and 小红's like at row 2
        // (oldest).
        Server.await(() -> widget.adapter.getItemCount() == 3);
        assertEquals("小蓝", text(row(widget.recyclerView, 0), R.id.tv_nickname));
        assertEquals("不错", text(row(widget.recyclerView, 0), R.id.tv_content));
        assertEquals("小红", text(row(widget.recyclerView, 2), R.id.tv_nickname));
        assertEquals(android.view.View.VISIBLE, row(widget.recyclerView, 2).findViewById(R.id.iv_like).getVisibility());

        // reply to 小蓝: an empty reply is refused
        tap(row(widget.recyclerView, 0));
        assertTrue(widget.commentDialog.isShowing());
        assertEquals("回复小蓝", widget.commentEdit.getHint().toString());
        // A send with nothing typed must not post a comment.
        tap(widget.commentDialog.findViewById(R.id.tv_send));
        Server.await(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) widget.commentEdit).setText("谢谢");
        tap(widget.commentDialog.findViewById(R.id.tv_send));
        Server.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(widget.commentDialog.isShowing());
        // The reply is added after the two earlier comments, marked as from 小美 to 小蓝.
        assertEquals(List.of("小红: 好看", "小蓝: 不错", "小美>小蓝: 谢谢"), DynamicApi.comments(server, me, 0));

        // greet 小红, then open the moment she liked
        tap(row(widget.recyclerView, 1).findViewById(R.id.rl_accost));
        // The greet is done once the row's animation container turns selected.
        Server.await(() -> row(widget.recyclerView, 1).findViewById(R.id.iv_svga_container).isSelected());
        assertEquals(true, UserDetailApi.relations(server, me, red).get("accosted"));
        // Only the greeted user is marked; 小蓝 stays unmarked.
        assertEquals(false, UserDetailApi.relations(server, me, blue).get("accosted"));
        tap(row(widget.recyclerView, 2));
        // Waits on the application's queue of started activities, where the start of the detail
        // screen is recorded.
        Server.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("CytDynamicDetailActivity", Started.next());
        // The form passed to the detail screen carries the moment's id as text.
        assertEquals("1", Started.<com.app.model.form.UserForm>form(CytDynamicDetailActivity.class).dynamicid);
    }
}

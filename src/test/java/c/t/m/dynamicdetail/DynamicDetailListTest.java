/*
 * Exercises the comments list fragment on its own. setUp creates three named users, signs in the
 * first, adds red's moment with id 1 and posts three comments: blue's, the signed-in user's, and
 * red's reply to comment 1. The test hosts the fragment and checks the rows and the order of
 * listener calls. It then calls the presenter's delete and send directly and checks both the list
 * and the server's records.
 */
package c.t.m.dynamicdetail;

import static c.t.m.DynamicTabTest.post;
import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import c.t.m.DynamicTabTest;
import c.t.m.dynamiclist.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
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

/**
 * The comments tab of a moment's page. The page itself (CytmDynamicDetailWidget) is not in the
 * build yet, so the test does what its comment menu and input do.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailListTest {
    /**
     * Started for each test in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Owner of the only moment; DynamicApi.comments reads that moment's comments through this id.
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
        // feed_id=1 is the only moment. The three comments are posted in order, so
        // reply_comment_id=1 targets blue's 好看.
        post(server, "/api/feeds/comment", "sid=" + server.createSession("13700003333") + "&feed_id=1&content=" + URLEncoder.encode("好看", "UTF-8"));
        post(server, "/api/feeds/comment", "sid=" + user.sid + "&feed_id=1&content=" + URLEncoder.encode("谢谢", "UTF-8"));
        post(server, "/api/feeds/comment", "sid=" + server.createSession("13700002222") + "&feed_id=1&reply_comment_id=1&content=" + URLEncoder.encode("嗯嗯", "UTF-8"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsCommentsHandsTapsOnAndDeletesMine() {
        List<String> heard = new ArrayList<>();
        CytmDynamicDetailListFragment fragment = new CytmDynamicDetailListFragment();
        // Each callback is recorded as one line in heard, so their order can be asserted as a
        // whole.
        fragment.setup(1, "1", new CytmDynamicDetailListFragment.CommentListener() {
            @Override
            public void onCommentLongClick(DynamicComment comment, int position) {
                heard.add("long " + comment.getNickname() + " " + position);
            }

            @Override
            public void onCommentClick(DynamicComment comment, int position) {
                heard.add("tap " + comment.getNickname() + " " + position);
            }

            @Override
            public void showCommentCount(int count, int type) {
                heard.add("count " + count);
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        Server.await(() -> fragment.adapter.getItemCount() == 3);
        assertEquals("好看", text(row(fragment.recyclerView, 0), R.id.tv_content));
        // A reply's text is prefixed with the nickname it answers. tv_status shows on row 2, red's
        // reply, and stays gone on row 0, blue's comment.
        assertEquals("回复小蓝：嗯嗯", text(row(fragment.recyclerView, 2), R.id.tv_content));
        assertEquals(View.VISIBLE, row(fragment.recyclerView, 2).findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, row(fragment.recyclerView, 0).findViewById(R.id.tv_status).getVisibility());

        // The tap on row 0 and the long press on row 1 reach the listener with the comment and its
        // position. count 3 arrived earlier, from the load.
        tap(row(fragment.recyclerView, 0));
        row(fragment.recyclerView, 1).findViewById(R.id.tv_content).performLongClick();
        assertEquals("[count 3, tap 小蓝 0, long 小美 1]", heard.toString());

        // the page's comment menu: another's comment on another's moment cannot be deleted, mine can
        fragment.presenter.deleteComment(fragment.presenter.getComment(0).getId(), 0);
        Server.await(() -> "只能删除自己的评论".equals(ShadowToast.getTextOfLatestToast()));
        fragment.presenter.deleteComment(fragment.presenter.getComment(1).getId(), 1);
        Server.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Server.await(() -> fragment.adapter.getItemCount() == 2);
        // comments lists entries as nickname: content. A reply puts > and the target's nickname
        // after the author.
        assertEquals(List.of("小蓝: 好看", "小红>小蓝: 嗯嗯"), DynamicApi.comments(server, red, 0));

        // the page's input: a new comment shows in the list
        fragment.presenter.sendComment("", "", "真美");
        Server.await(() -> fragment.adapter.getItemCount() == 3);
        assertEquals("真美", text(row(fragment.recyclerView, 2), R.id.tv_content));
        assertEquals("count 3", heard.get(heard.size() - 1));
    }
}

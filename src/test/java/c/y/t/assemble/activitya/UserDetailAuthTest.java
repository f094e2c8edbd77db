/*
 * Tests the review-mode user detail screen against a stub server. setUp creates the viewed user
 * with a nickname, sex and birthday through the HTTP API, then logs in a second account and reads
 * both ids back by mobile number. Tests open the screen with a UserForm stored in AppController,
 * wait on server-fed views with Server.await, and drive the more menu through tapMenu on the
 * latest dialog. After each action the server's relation map is checked. The second test checks
 * that the moments page is replaced on resume and extended when the list is scrolled to the end.
 */
package c.y.t.assemble.activitya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.t.userdetail_zyc.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class UserDetailAuthTest {
    private StubServer server;
    private int me;
    private int other;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        String otherSid = server.createSession("13600002222");
        // The nickname is sent percent-encoded because the body is form-encoded.
        post("/api/users/update", "sid=" + otherSid + "&nickname=%E5%B0%8F%E7%BA%A2&sex=0&birthday=2000-01-01");
        // The account exists once its session is created, so its id can be looked up by mobile
        // number.
        other = (Integer) server.userByMobile("13600002222").get("id");
        User user = new User();
        user.sid = server.createSession("13600001111");
        me = (Integer) server.userByMobile("13600001111").get("id");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Posts the body as UTF-8 and returns the response text. An error status makes getInputStream
     * throw, which fails the caller.
     */
    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Starts the screen as AppRouter.openUserDetail does in review mode. */
    private CytUserDetailActivityAuth open(int userId) {
        AppController.getInstance().put(CytUserDetailActivityAuth.class.getName() + "_form", new UserForm(userId, "", ""));
        return Robolectric.buildActivity(CytUserDetailActivityAuth.class).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    /**
     * Expects the dialog's content view to wrap one container whose children are all TextViews. It
     * taps the first child whose text equals title and throws if none does.
     */
    private static void tapMenu(String title) {
        ViewGroup list = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * The server's view of the viewer toward the viewed user, read for the following, blocking and
     * remark keys.
     */
    private Map<String, Object> relations() {
        return UserDetailApi.relations(server, me, other);
    }

    @Test
    public void showsTheUserAlbumAndMomentsAndFollowsBlocksAndRemarks() {
        UserDetailApi.addPhoto(server, other, server.url() + "/files/1/a.png");
        UserDetailApi.addPhoto(server, other, server.url() + "/files/2/b.png");
        UserDetailApi.addMoment(server, other, "第一条");
        UserDetailApi.addMoment(server, other, "第二条");
        CytUserDetailActivityAuth activity = open(other);
        View w = activity.widget;
        Server.await(() -> "小红".equals(text(w, R.id.tv_name)));
        assertEquals("UID: " + other, text(w, R.id.tv_uid));
        // Age is the count of full years since 2000-01-01, so the expected value is computed from
        // today's date.
        assertEquals(String.valueOf(java.time.Period.between(java.time.LocalDate.of(2000, 1, 1), java.time.LocalDate.now()).getYears()), text(w, R.id.tv_age));
        Server.await(() -> ((RecyclerView) w.findViewById(R.id.rv_dynamic)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) w.findViewById(R.id.rv_album)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, w.findViewById(R.id.rv_album).getVisibility());
        RecyclerView moments = w.findViewById(R.id.rv_dynamic);
        // The list is measured and laid out by hand so its rows exist as children. The newest
        // moment, 第二条, comes first.
        moments.measure(0, 0);
        moments.layout(0, 0, 1000, 2000);
        assertEquals("第二条", text(moments.getChildAt(0), R.id.tv_content));

        tap(w.findViewById(R.id.iv_more));
        // Follow and unfollow are separate menu entries, and the menu shows whichever matches the
        // current state, so each one is reopened before it is picked.
        tapMenu("关注TA");
        Server.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, relations().get("following"));
        tap(w.findViewById(R.id.iv_more));
        tapMenu("取消关注");
        Server.await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, relations().get("following"));

        tap(w.findViewById(R.id.iv_more));
        tapMenu("拉入黑名单");
        Server.await(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, relations().get("blocking"));
        tap(w.findViewById(R.id.iv_more));
        tapMenu("移除黑名单");
        Server.await(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, relations().get("blocking"));

        // Tapping the name opens the remark dialog. After confirming, the name shows the remark
        // and tv_have_remark shows the original nickname.
        tap(w.findViewById(R.id.tv_name));
        android.app.Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("红红");
        tap(remark.findViewById(R.id.tv_confirm));
        Server.await(() -> "红红".equals(text(w, R.id.tv_name)));
        assertEquals("小红", text(w, R.id.tv_have_remark));
        assertEquals("红红", relations().get("remark"));

        tap(w.findViewById(R.id.tv_send_message));
        tap(w.findViewById(R.id.iv_more));
        tapMenu("举报");
        // Both screens are recorded in start order, and each got a form naming the viewed user;
        // the report form is also marked "report_user".
        assertEquals("[CytChatActivity, CytReportActivity]", Started.next(2).toString());
        assertEquals(other, Started.<UserForm>form(c.y.t.assemble.activityb.CytChatActivity.class).userid);
        UserForm report = Started.form(c.y.t.assemble.activityb.CytReportActivity.class);
        assertEquals(other + " report_user", report.userid + " " + report.from);
    }

    @Test
    public void comingBackReloadsTheFirstPageAndScrollingLoadsTheNext() {
        // One more moment than the 20 the first load brings in, so exactly one extra item is left
        // for the next page.
        for (int i = 1; i <= 21; i++) {
            UserDetailApi.addMoment(server, other, "动态" + i);
        }
        org.robolectric.android.controller.ActivityController<CytUserDetailActivityAuth> controller =
                Robolectric.buildActivity(CytUserDetailActivityAuth.class);
        AppController.getInstance().put(CytUserDetailActivityAuth.class.getName() + "_form", new UserForm(other, "", ""));
        CytUserDetailActivityAuth activity = controller.setup().get();
        RecyclerView moments = activity.widget.findViewById(R.id.rv_dynamic);
        Server.await(() -> moments.getAdapter().getItemCount() == 20);
        // The page object is kept so the reload after pause and resume can be detected by
        // identity, even though the item count stays the same.
        Object firstPage = activity.widget.presenter.dynamicListPage;
        controller.pause().resume();
        Server.await(() -> activity.widget.presenter.dynamicListPage != firstPage);
        // Still 20 after the reload, so the first page replaced the earlier list rather than being
        // appended to it.
        assertEquals(20, moments.getAdapter().getItemCount());
        // scrolled to the end: the list is laid out tall enough to show its last row
        moments.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        moments.layout(0, 0, 1000, 100000);
        activity.widget.scrollListener.onScrollStateChanged(moments, RecyclerView.SCROLL_STATE_IDLE);
        Server.await(() -> moments.getAdapter().getItemCount() == 21);
        // Moments run newest first: index 0 is the last one added (动态21) and index 20 the first
        // (动态1).
        assertEquals("动态21", activity.widget.presenter.getDynamic(0).getContent());
        assertEquals("动态1", activity.widget.presenter.getDynamic(20).getContent());
    }
}

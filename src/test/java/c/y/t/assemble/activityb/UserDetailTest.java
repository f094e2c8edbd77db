/*
 * Drives the detail screen of another user: profile, photo banner and moments, then follow,
 * accost, remark, unfollow, block and unblock, then the call, message and photo-preview hand-offs.
 * Setup creates the other user by posting a nickname, sex and birthday to the stub server with a
 * fresh session. It then logs in a second user whose id it reads back from the server. After each
 * action the test waits for the screen's toast. It then checks the relation the stub server stores
 * between the two users, through relations().
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.form.AlbumListForm;
import app.userdetail.CTUserDetailWidget;
import app.userdetail.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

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
import stubserver.UserDetailApi;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class UserDetailTest {
    private StubServer server;
    private int me;
    private int other;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        String otherSid = server.createSession("13600002222");
        // The form body is written raw over HttpURLConnection; setDoOutput makes it a request with
        // a body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/users/update").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("sid=" + otherSid + "&nickname=%E5%B0%8F%E7%BA%A2&sex=0&birthday=2000-01-01").getBytes(StandardCharsets.UTF_8));
        }
        // Reading the whole response makes the update finish before the user is looked up below.
        c.getInputStream().readAllBytes();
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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        // Advances the main looper 600 ms before clicking, so posted work runs and a screen that
        // drops a click right after the last one still takes this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    private Map<String, Object> relations() {
        // The server's stored state from the logged-in user towards the other one; the test reads
        // the keys following, accosted, remark and blocking.
        return UserDetailApi.relations(server, me, other);
    }

    private static void awaitToast(String text) {
        // Each action's toast appears only after the server replies, so this polls the latest
        // toast until it matches.
        Server.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheUserAndActsOnThem() {
        // The two photos make the banner's pages and the moment gives the moments list one row.
        UserDetailApi.addPhoto(server, other, server.url() + "/files/1/a.png");
        UserDetailApi.addPhoto(server, other, server.url() + "/files/2/b.png");
        UserDetailApi.addMoment(server, other, "第一条", server.url() + "/files/3/c.png");
        // started as AppRouter.openUserDetail starts it
        AppController.getInstance().put(CytUserDetailActivity.class.getName() + "_form", new UserForm(other, "", ""));
        CytUserDetailActivity activity = Robolectric.buildActivity(CytUserDetailActivity.class).setup().get();
        CTUserDetailWidget w = activity.userDetailWidget;
        Server.await(() -> "小红".equals(text(w, R.id.tv_nickname)));
        // The page label shows the first of the two photos.
        assertEquals("1/2", text(w, R.id.tv_page));
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_bottom).getVisibility());
        Server.await(() -> ((RecyclerView) w.findViewById(R.id.recyclerview_dynamic)).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, w.findViewById(R.id.rl_dynamic).getVisibility());

        tap(w.findViewById(R.id.tv_follow_title));
        awaitToast("关注成功");
        assertEquals(true, relations().get("following"));
        // Once following, the follow button is hidden.
        assertEquals(View.GONE, w.findViewById(R.id.tv_follow_title).getVisibility());

        tap(w.findViewById(R.id.rl_accost));
        awaitToast("搭讪成功");
        assertEquals(true, relations().get("accosted"));

        // the menu: remark, unfollow, block
        tap(w.findViewById(R.id.iv_more));
        // popupView is the menu opened by iv_more; it is reopened before each menu action below.
        tap(w.popupView.findViewById(R.id.tv_remark));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("红红");
        tap(remark.findViewById(R.id.tv_confirm));
        Server.await(() -> "红红".equals(text(w, R.id.tv_nickname)));
        // With a remark set, the main name shows the remark and the sub name shows the real
        // nickname.
        assertEquals("小红", text(w, R.id.tv_sub_nickname));
        assertEquals("红红", relations().get("remark"));

        tap(w.findViewById(R.id.iv_more));
        // While following, the menu's follow item offers to unfollow.
        assertEquals("取消关注", text(w.popupView, R.id.tv_follow));
        tap(w.popupView.findViewById(R.id.tv_follow));
        awaitToast("已取消关注");
        assertEquals(false, relations().get("following"));
        tap(w.findViewById(R.id.iv_more));
        tap(w.popupView.findViewById(R.id.tv_add_black_list));
        awaitToast("已拉黑");
        assertEquals(true, relations().get("blocking"));
        // following someone one blocks is refused by the screen itself
        tap(w.findViewById(R.id.tv_follow_title));
        // The toast is checked without waiting because the screen refuses locally; no follow is
        // stored.
        assertEquals("你已经拉黑了TA", ShadowToast.getTextOfLatestToast());
        assertEquals(false, relations().get("following"));
        tap(w.findViewById(R.id.iv_more));
        // While blocking, the block item offers removal from the blacklist.
        assertEquals("移除黑名单", text(w.popupView, R.id.tv_add_black_list));
        tap(w.popupView.findViewById(R.id.tv_add_black_list));
        awaitToast("已移出黑名单");
        assertEquals(false, relations().get("blocking"));

        // a call hands on to the router once the way is picked; a message and a photo too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        tap(w.findViewById(R.id.tv_bottom_call));
        // The chooser is the newest dialog that is not the remark dialog and is showing.
        Server.await(() -> ShadowDialog.getLatestDialog() != remark && ShadowDialog.getLatestDialog().isShowing());
        // The chooser's options are the children of the first view under the dialog's content; the
        // first one is video.
        ViewGroup list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("视频通话", ((TextView) list.getChildAt(0)).getText().toString());
        tap(list.getChildAt(0));
        tap(w.findViewById(R.id.tv_private_message));
        w.bannerPager.setCurrentItem(1);
        // Lets the pager's page change reach the page label before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("2/2", text(w, R.id.tv_page));
        // Tapping the pager's last child is what starts the photo preview checked below.
        tap(w.bannerPager.getChildAt(w.bannerPager.getChildCount() - 1));
        // A video call is started as a web page whose URL carries the other user's id and
        // type=video.
        assertEquals(List.of("WebActivity " + server.url() + "/m/calls?user_id=" + other + "&type=video",
                "CytChatActivity", "CytPicturePreviewActivity"), Started.next(3));
        assertEquals(other, ((UserForm) Started.form(CytChatActivity.class)).userid);
        AlbumListForm preview = Started.form(CytPicturePreviewActivity.class);
        // Index 1 is the second of the two photos, matching the 2/2 label.
        assertEquals(other + " 1/2", preview.getUserId() + " " + preview.getIndex() + "/" + preview.getAlbums().size());
    }
}

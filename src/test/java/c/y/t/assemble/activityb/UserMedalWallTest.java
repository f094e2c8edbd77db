/*
 * Checks the medal wall screen of a given user and its tabs, medal detail dialog and unknown-user
 * case, against a local stub server. Setup logs in a session only. Each test then opens the wall
 * through open(), which stores the UserForm the activity reads at creation. The first test gives
 * another user a nickname, an avatar and two album photos. It expects two medals lit, then walks
 * the first tab's list, a medal's dialog and the second tab. Taps are spaced by 600 ms of looper
 * time so the screens do not drop them as double taps.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.controller.AppController;

import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.flyco.tablayout.SlidingTabLayout;
import com.tm.shipin.medal.R;
import com.tm.shipin.medal.fragment.MedalFragment;

import dialog.MedalDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class UserMedalWallTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600001111");
        // Only a session is set; the wall is always of the user named in the form.
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wallShowsTheMedalsTheUserLitByTab() throws Exception {
        String sid = server.createSession("13600002222");
        // These go to the stub server directly through post() below, as the other user's own
        // session.
        post("/api/users/update", "sid=" + sid + "&nickname=小花&avatar_url=/a.png");
        post("/api/albums/add", "sid=" + sid + "&url=/p1.png");
        post("/api/albums/add", "sid=" + sid + "&url=/p2.png");
        CytUserMedalWallActivity activity = open((Integer) server.userByMobile("13600002222").get("id"));
        TextView desc = activity.findViewById(R.id.tv_desc);
        // The header count waits for the load; two medals are lit by this profile.
        Server.await(() -> desc.getText().toString().equals("已获得2枚勋章"));
        assertEquals("小花", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("荣耀殿堂", ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());
        SlidingTabLayout tabs = activity.findViewById(R.id.slidingTabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("资料勋章", tabs.getTitleView(0).getText().toString());

        // shownList waits for the resumed page, since tab pages are created after the activity
        // starts.
        RecyclerView medals = shownList(activity);
        // The first tab lists three medals; position 1 is lit and position 2 is not.
        Server.await(() -> medals.getAdapter().getItemCount() == 3);
        assertEquals("相册达人", name(medals, 1));
        assertEquals(1f, medals.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_medal).getAlpha(), 0);
        // An unlit medal is drawn at 0.3 alpha, a lit one at full alpha; float compare needs a
        // tolerance.
        assertEquals(0.3f, medals.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_medal).getAlpha(), 0.001);

        tap(medals.findViewHolderForAdapterPosition(1).itemView);
        // The dialog is shown only after its data arrives, so the test waits for a MedalDialog
        // instead of just any dialog.
        Server.await(() -> ShadowDialog.getLatestDialog() instanceof MedalDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("相册达人", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("相册里有2张以上照片", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("已点亮", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        tap(detail.findViewById(R.id.tv_confirm));

        tap(tabs.getTitleView(1));
        // The tab tap moves the pager to page 1 before its list is looked up.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView social = shownList(activity);
        Server.await(() -> social.getAdapter().getItemCount() == 2);
        assertEquals("交友达人", name(social, 0));
    }

    @Test
    public void wallOfAnUnknownUserSaysSo() {
        // No such user on the stub server; the screen reports it with a toast.
        open(99999);
        Server.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static CytUserMedalWallActivity open(int userId) {
        UserForm form = new UserForm();
        form.userid = userId;
        // Stored under "<class name>_form" before buildActivity, since the activity reads its form
        // while being set up.
        AppController.getInstance().put(CytUserMedalWallActivity.class.getName() + "_form", form);
        return Robolectric.buildActivity(CytUserMedalWallActivity.class).setup().get();
    }

    /**
     * The list of the tab page shown (the one resumed).
     */
    private static RecyclerView shownList(CytUserMedalWallActivity activity) {
        // Pager pages appear asynchronously, and neighbouring pages may already be in the fragment
        // manager. So the test waits until one is resumed and picks that one, not the first.
        Server.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(Fragment::isResumed));
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return ((MedalFragment) page).recyclerView;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String name(RecyclerView list, int position) {
        // Lays the list out on a 1080x1920 frame so rows are bound;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response body makes the request finish before the test goes on.
        c.getInputStream().readAllBytes();
    }

    /**
     * A user's tap: not right after the previous one, which the screens drop as a double tap.
     */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }
}

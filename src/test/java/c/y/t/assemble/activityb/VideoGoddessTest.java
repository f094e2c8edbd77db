/*
 * Drives the video goddess application screen for a logged-in user who has real-person,
 * cover-video and album items done but no avatar. Applying is refused until the avatar is
 * uploaded. The upload is driven by handing the widget a picked-file result, and a pause and
 * resume makes the screen reload its statuses. After that the first apply marks the user pending
 * on the server and in RuntimeData, and a second tap is answered with the under-review toast.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import cy.tm.p2p.R;
import cy.tm.p2p.videogoddess.TmyVideoGoddessWidget;

import java.io.File;
import java.nio.file.Files;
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
import testutil.Started;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class VideoGoddessTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() {
        server = Server.start();
        me = server.addUser("13600001111", "小红");
        // The seeded real-person video and photo, with the profile data, make every item but the
        // avatar show as done.
        server.setSexAndProvince(me, 0, "广东");
        server.setRealPersonWithVideoAndPhoto(me, server.url() + "/files/cover.mp4", server.url() + "/files/photo.png");
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uploadAnAvatarThenApplyOnce() throws Exception {
        ActivityController<CytVideoGoddessActivity> controller = Robolectric.buildActivity(CytVideoGoddessActivity.class).setup();
        CytVideoGoddessActivity activity = controller.get();
        TmyVideoGoddessWidget widget = activity.findViewById(R.id.widget);
        // Waits for the loaded statuses; the avatar item is the only one not done.
        Server.await(() -> "未完成".equals(text(activity, R.id.tv_avatar_status)));
        assertEquals("已完成", text(activity, R.id.tv_real_auth_status));
        assertEquals("已完成", text(activity, R.id.tv_cover_video_status));
        assertEquals("已完成", text(activity, R.id.tv_album_status));

        click(activity, R.id.tv_video_goddess);
        // Applying with an item missing only toasts.
        Server.await(() -> "请先完成以上资料".equals(ShadowToast.getTextOfLatestToast()));
        click(activity, R.id.tv_cover_video_status);
        // Tapping an item that is done just toasts its status.
        assertEquals("已完成", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_avatar_status);
        // The avatar item opens the profile editor instead of uploading directly.
        assertEquals("CytEditInfoActivity", Started.next());

        File image = File.createTempFile("avatar", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        // Feeds the widget a picker result for a temp file as if the picker had returned it; the
        // upload then runs against the stub server.
        widget.onActivityResult(15, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Server.await(() -> !server.user(me).get("avatar_url").toString().isEmpty());
        // Pausing and resuming makes the screen reload, so the avatar item turns done.
        controller.pause().resume();
        Server.await(() -> "已完成".equals(text(activity, R.id.tv_avatar_status)));

        click(activity, R.id.tv_video_goddess);
        // the answer to the application marks the user pending (the reload may show 审核中 first)
        Server.await(() -> "审核中".equals(text(activity, R.id.tv_video_goddess))
                && RuntimeData.getInstance().getUser().getVideo_goddess_status() == 0);
        // The server now stores the same pending value that RuntimeData holds.
        assertEquals(0, server.user(me).get("video_goddess_status"));
        click(activity, R.id.tv_video_goddess);
        assertEquals("已提交审核，正在火速审核中", ShadowToast.getTextOfLatestToast());
        // By the end the stub server has counted two apply requests.
        assertEquals(2, server.requestCount("/api/video_goddess/apply"));
    }

    /**
     * Taps the view as a user does, after the last tap (fast taps are dropped).
     */
    static void click(Activity activity, int id) {
        // Advances the main looper one second so this tap is not dropped as too soon after the
        // previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

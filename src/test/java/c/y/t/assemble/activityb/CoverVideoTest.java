/*
 * Drives the cover-video screen under Robolectric against a local HTTP server that setUp starts
 * and tearDown stops. setUp gives RuntimeData a session for one mobile number, so the screen's
 * requests run as that user. The test first checks that a pick result with no data URI is refused
 * with a toast. It then picks a real temporary file and follows it through the upload, the user
 * record on the server, the VideoView and the cached user. Last, a second launch of the screen
 * must load the saved URL again.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

@RunWith(RobolectricTestRunner.class)
public class CoverVideoTest {
    /**
     * Recreated by setUp for each test, so no server state carries from one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600009999");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pickedVideoIsUploadedKeptAndShown() throws Exception {
        CytCoverVideoActivity activity = Robolectric.buildActivity(CytCoverVideoActivity.class).setup().get();
        // Blocks until the screen has made exactly one request for the current user, so the steps
        // below run after its initial load has been asked for.
        Server.await(() -> server.requestCount("/api/users/current") == 1);
        VideoView video = activity.findViewById(R.id.video_view);
        // Before any video has been saved, the player is kept hidden.
        assertEquals(View.GONE, video.getVisibility());

        tap(activity.findViewById(R.id.tv_upload));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", pick.getType());
        // An OK result whose Intent has no data URI counts as a pick with nothing chosen; the
        // screen must answer with a toast rather than upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        // tap idles 600 ms first, so this second tap is not dropped as a double tap of the first.
        tap(activity.findViewById(R.id.tv_upload));
        pick = shadowOf(activity).getNextStartedActivity();
        File file = File.createTempFile("cover", ".mp4");
        // The file only needs to exist with some content and an .mp4 name; the test checks nothing
        // about its bytes beyond the upload succeeding.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The player turning visible marks the end of upload and save, so the assertions below
        // read the saved state only after it.
        Server.await(() -> video.getVisibility() == View.VISIBLE);
        String url = (String) server.userByMobile("13600009999").get("cover_video_url");
        // The stored URL must point into the server's /files/ path and keep the .mp4 extension of
        // the picked file.
        assertTrue(url.startsWith(server.url() + "/files/") && url.endsWith(".mp4"));
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals(url, RuntimeData.getInstance().getUser().getCover_video_url());

        // A fresh activity has no fields from the first one, so its player URI proves the URL was
        // kept and reloaded.
        VideoView again = Robolectric.buildActivity(CytCoverVideoActivity.class).setup().get().findViewById(R.id.video_view);
        Server.await(() -> url.equals(shadowOf(again).getVideoURIString()));
    }

    /**
     * A user's tap: not right after the previous one, which the screens drop as a double tap.
     */
    private static void tap(View v) {
        // Moving the main looper clock forward also runs any tasks due in that window, so pending
        // UI work settles before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }
}

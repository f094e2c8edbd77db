/*
 * Shows the nearby users page of MainActivity against a stub server with three users, where the
 * viewer shares a province with one user and is blocked by the other. It checks the list order,
 * playback of a voice intro, and a successful and a refused accost. It then checks that tapping a
 * row opens the profile and that pausing the host stops the audio.
 */
package torvedor.tm.nearby.nearby;

import static c.t.m.DynamicTabTest.post;
import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static c.t.m.DynamicTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Started;
import testutil.Server;

import torvedor.tm.nearby.R;

/**
 * The 缘分 tab's nearby users page, hosted in MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPageTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly started server.
     */
    private final StubServer server = Server.start();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsNearFirstPlaysAVoiceIntroAndAccosts() throws Exception {
        int me = user(server, "13500001111", "我");
        int far = user(server, "13500002222", "小远");
        int near = user(server, "13500003333", "小近");
        // Me is given sex value 1 and both others 0. Only near shares my province, and the test
        // expects near listed first.
        server.setSexAndProvince(me, 1, "广东");
        server.setSexAndProvince(far, 0, "浙江");
        server.setSexAndProvince(near, 0, "广东");
        server.block(far, me);
        String voice = server.url() + "/files/1/n.aac";
        String nearSid = server.createSession("13500003333");
        // Near uploads the file and then sets it as a 9-second audio intro, so near's row gets a
        // voice button.
        post(server, "/api/uploads/file?sid=" + nearSid + "&name=n.aac", "voice");
        post(server, "/api/users/update_info", "sid=" + nearSid + "&audio_url=" + voice + "&audio_duration=9");
        User u = new User();
        // Only the sid is set on this user; the server identifies me by the session.
        u.sid = server.createSession("13500001111");
        RuntimeData.getInstance().setUser(u);

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        CytmNearbyFragment page = new CytmNearbyFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Server.await(() -> page.adapter.getItemCount() == 2);
        assertEquals("小近", text(row(page.recyclerView, 0), R.id.tv_nickname));
        assertEquals("小远", text(row(page.recyclerView, 1), R.id.tv_nickname));

        // The cache file name follows the voice URL's hash. Registering it with ShadowMediaPlayer
        // at 9000 ms lets the player prepare it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download_" + Integer.toHexString(voice.hashCode()));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("file://" + cached.getPath())), new ShadowMediaPlayer.MediaInfo(9000, 0));
        tap(row(page.recyclerView, 0).findViewById(R.id.tv_audio_container));
        Server.await(() -> page.adapter.isAudioPlaying());

        tap(row(page.recyclerView, 0).findViewById(R.id.rl_accost));
        Server.await(() -> row(page.recyclerView, 0).findViewById(R.id.iv_svga_container).isActivated());
        // A successful accost marks near's row and is recorded on the server as accosted.
        assertEquals(true, UserDetailApi.relations(server, me, near).get("accosted"));
        tap(row(page.recyclerView, 1).findViewById(R.id.rl_accost));
        Server.await(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(row(page.recyclerView, 1).findViewById(R.id.iv_svga_container).isActivated());

        tap(row(page.recyclerView, 1));
        assertEquals("CytUserDetailActivity " + far, Started.userDetail());
        host.pause();
        // Pausing the host must stop the playing intro.
        assertFalse(page.adapter.isAudioPlaying());
    }
}

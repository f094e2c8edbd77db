/*
 * Drives the recommended-users page inside a Robolectric MainActivity against a stub HTTP server.
 * Each test seeds users, follows, blocks and profile fields through the server, puts the viewer's
 * session into RuntimeData, attaches the fragment with commitNow, and polls with Server.await
 * until the adapter holds the expected rows. The first test then plays a voice intro, accosts two
 * users, opens a profile and pauses the host. The second shows that a profile change reaches a row
 * only after loadData is called again.
 */
package c.t.recommend;

import static c.t.m.DynamicTabTest.post;
import static c.t.m.DynamicTabTest.row;
import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static c.t.m.DynamicTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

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

/**
 * The 缘分 tab's recommended users page, hosted in MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendPageTest {
    /**
     * JUnit builds a new instance for every test method, so each test gets its own server from
     * this initializer, and tearDown stops it.
     */
    private final StubServer server = Server.start();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsPlaysAVoiceIntroAndAccosts() throws Exception {
        // user returns the new account's id. The first account is the viewer, and the three-row
        // await below expects the viewer to be left out of the list.
        int me = user(server, "13800001111", "我");
        int red = user(server, "13800002222", "小红");
        int blue = user(server, "13800003333", "小蓝");
        int ming = user(server, "13800004444", "阿明");
        // Follower counts come out as two for 小红 (from 小蓝 and 阿明), one for 小蓝 (from 小红) and none
        // for 阿明, which fixes the expected order 小红, 小蓝, 阿明.
        server.follow(blue, red);
        server.follow(ming, red);
        server.follow(red, blue);
        // 阿明 blocks the viewer but still appears in the list; the block only shows up when the
        // viewer later tries to accost him.
        server.block(ming, me);
        // This URL expects the upload below to be served under this path. The same string is
        // hashed later to find the cached download.
        String voice = server.url() + "/files/1/v.aac";
        String redSid = server.createSession("13800002222");
        post(server, "/api/uploads/file?sid=" + redSid + "&name=v.aac", "voice");
        // Setting audio_url and audio_duration of 12 on 小红 gives her row the voice intro that the
        // test taps.
        post(server, "/api/users/update_info", "sid=" + redSid + "&audio_url=" + voice + "&audio_duration=12");
        User u = new User();
        u.sid = server.createSession("13800001111");
        // Only the sid is set on this user, and the page's requests run under it.
        RuntimeData.getInstance().setUser(u);

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        RecommendFragmentCT page = new RecommendFragmentCT();
        // commitNow attaches the fragment synchronously, so page.adapter and page.recyclerView
        // exist before the first await reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Server.await(() -> page.adapter.getItemCount() == 3);
        // the most followed first
        assertEquals("小红", text(row(page.recyclerView, 0), R.id.tv_nickname));
        assertEquals("小蓝", text(row(page.recyclerView, 1), R.id.tv_nickname));
        assertEquals("阿明", text(row(page.recyclerView, 2), R.id.tv_nickname));

        // the voice intro plays once downloaded
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download_" + Integer.toHexString(voice.hashCode()));
        // Registers a 12000 ms clip for the file URI the page is expected to download to, matching
        // the 12 s duration set above. ShadowMediaPlayer can prepare only data sources it has
        // media info for, so playback would not start without this.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("file://" + cached.getPath())), new ShadowMediaPlayer.MediaInfo(12000, 0));
        // This taps 小红's row, the only user who has a voice intro. isAudioPlaying turns true only
        // once the file is in place and playing.
        tap(row(page.recyclerView, 0).findViewById(R.id.tv_audio_container));
        Server.await(() -> page.adapter.isAudioPlaying());
        assertTrue(row(page.recyclerView, 0).findViewById(R.id.iv_audio).isSelected());

        // A successful accost on 小蓝 is seen twice: the row's iv_svga_container becomes selected,
        // and the server records accosted for the viewer toward 小蓝.
        tap(row(page.recyclerView, 1).findViewById(R.id.rl_accost));
        Server.await(() -> row(page.recyclerView, 1).findViewById(R.id.iv_svga_container).isSelected());
        assertEquals(true, UserDetailApi.relations(server, me, blue).get("accosted"));
        // one who blocks me refuses the accost
        tap(row(page.recyclerView, 2).findViewById(R.id.rl_accost));
        // The refusal reason is the server's text, shown as a toast. The server records no accost,
        // and the row stays unselected.
        Server.await(() -> "对方已将你拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, UserDetailApi.relations(server, me, ming).get("accosted"));
        assertFalse(row(page.recyclerView, 2).findViewById(R.id.iv_svga_container).isSelected());

        // Tapping the row body, rather than one of its controls, opens the user detail screen with
        // 小红's id.
        tap(row(page.recyclerView, 0));
        assertEquals("CytUserDetailActivity " + red, Started.userDetail());
        // leaving the page stops the voice
        host.pause();
        assertFalse(page.adapter.isAudioPlaying());
    }

    @Test
    public void aRowShowsTheMonologueAndHeightSetSinceTheLastLoad() throws Exception {
        user(server, "13800001111", "我");
        user(server, "13800002222", "小红");
        User u = new User();
        u.sid = server.createSession("13800001111");
        RuntimeData.getInstance().setUser(u);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendFragmentCT page = new RecommendFragmentCT();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // With only the viewer and 小红 on the server, the list holds exactly one row.
        Server.await(() -> page.adapter.getItemCount() == 1);
        // An empty monologue hides its view instead of showing blank text.
        assertEquals(View.GONE, row(page.recyclerView, 0).findViewById(R.id.tv_monologue).getVisibility());

        // The monologue is URL-encoded because the body is sent form-encoded.
        post(server, "/api/users/update_info", "sid=" + server.createSession("13800002222") + "&monologue="
                + java.net.URLEncoder.encode("爱旅行", "UTF-8") + "&height=170cm");
        // The server change is not pushed to the page, so loadData must be called explicitly
        // before the row can show it.
        page.loadData();
        Server.await(() -> "爱旅行".equals(text(row(page.recyclerView, 0), R.id.tv_monologue)));
        assertEquals(View.VISIBLE, row(page.recyclerView, 0).findViewById(R.id.tv_monologue).getVisibility());
        assertEquals(View.VISIBLE, row(page.recyclerView, 0).findViewById(R.id.tv_height).getVisibility());
        assertEquals("170cm", text(row(page.recyclerView, 0), R.id.tv_height));
    }
}

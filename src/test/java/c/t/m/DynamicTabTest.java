/*
 * Tests the moments tab against the stub server and exports helpers that other test classes import
 * statically. user creates a named account and post sends a form body. tap and text act on views,
 * row lays a list out at 1080x1920 so that a position has a view, and pull fakes a downward drag.
 * setUp signs in a fresh account through RuntimeData. tearDown destroys router-started activities
 * before stopping the server. The tests cover feed order, likes, accosts, voice playback, the
 * activities taps open, following, pull-to-refresh, a reset during paging and title-bar overlap.
 */
package c.t.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.t.m.dynamiclist.CytmDynamicFragment;
import c.t.m.dynamiclist.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.MainWidget;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.DynamicApi;
import stubserver.StubServer;
import stubserver.UserDetailApi;
import testutil.Server;
import testutil.Started;

/**
 * The moments tab, hosted in MainActivity as the home shell will host it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTabTest {
    /**
     * Started for each test in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Id of the signed-in account, used to read its relations to other users.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13700001111");
        // The id is read back by mobile after the session is made; the cast expects the record to
        // hold an Integer.
        me = (Integer) server.userByMobile("13700001111").get("id");
        user.id = me;
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        // Activities started through the router are destroyed before the server they talk to
        // stops.
        app.navigation.AppRouterTest.destroyAll();
        server.stop();
    }

    /** A user with a nickname, as the server keeps them. */
    public static int user(StubServer server, String mobile, String nickname) throws Exception {
        String sid = server.createSession(mobile);
        post(server, "/api/users/update", "sid=" + sid + "&nickname=" + java.net.URLEncoder.encode(nickname, "UTF-8") + "&sex=0&age=20");
        return (Integer) server.userByMobile(mobile).get("id");
    }

    public static String post(StubServer server, String path, String body) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST. The reply is decoded as UTF-8, and a
        // failing status makes getInputStream throw an IOException.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void tap(View v) {
        // Advances main-looper time by 600 ms before the click, so consecutive taps are spaced
        // apart in looper time. The idle after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        // The cast is unchecked, so the id must name a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // Scrolling alone does not attach the row. Idling the looper and then measuring and laying
        // out at 1080x1920 make the layout manager create it. The result is null if the position
        // still has no view, for example a position past the adapter's count.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void pagesLikesAccostsPlaysAndFollowsFromTheFeed() throws Exception {
        // Moments get ids 1, 2, 3 in the order they are added: red's 去海边 with an image and the
        // topic, red's 听我唱歌 with a 12-second voice, then blue's 看视频 with a video. Newest first
        // puts them in rows 2, 1 and 0.
        int red = user(server, "13700002222", "小红");
        int blue = user(server, "13700003333", "小蓝");
        int topic = DynamicApi.addTopic(server, "旅行");
        UserDetailApi.addMoment(server, red, "去海边", server.url() + "/files/1/a.png");
        DynamicApi.setTopic(server, red, 0, topic);
        UserDetailApi.addMoment(server, red, "听我唱歌");
        // The voice URL names v.aac under /files/1/, the same name uploaded with red's session on
        // the next line.
        String voice = server.url() + "/files/1/" + "v.aac";
        post(server, "/api/uploads/file?sid=" + server.createSession("13700002222") + "&name=v.aac", "voice");
        DynamicApi.setVoice(server, red, 1, voice, 12);
        UserDetailApi.addMoment(server, blue, "看视频");
        DynamicApi.setVideo(server, blue, 0, server.url() + "/files/9/v.mp4", "");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CytmDynamicTabFragment tab = new CytmDynamicTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits until the tab menus arrive and both tabs exist; the first tab's fragment is the
        // full feed.
        Server.await(() -> tab.tabMenus != null && tab.tabLayout.getTabCount() == 2);
        assertEquals("推荐", tab.tabLayout.getTitleView(0).getText().toString());
        CytmDynamicFragment all = (CytmDynamicFragment) tab.tabMenus.get(0).getFragment();
        Server.await(() -> all.adapter != null && all.adapter.getItemCount() == 3);
        RecyclerView list = all.recyclerView;
        // newest first; the topic strip shows the topic
        assertEquals("看视频", text(row(list, 0), R.id.tv_content));
        assertEquals("小蓝", text(row(list, 0), R.id.tv_nickname));
        // The voice duration of 12 renders as 12 followed by a double quote.
        assertEquals("12\"", text(row(list, 1), R.id.tv_audio));
        Server.await(() -> ((RecyclerView) tab.getView().findViewById(R.id.topics_recyclerview)).getAdapter().getItemCount() == 1);
        // the video on screen plays in its own row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, all.playingPosition);
        assertEquals(server.url() + "/files/9/v.mp4", all.videoView.getUrl());
        assertTrue(all.videoView.isPlaying());

        // like, and a second like is refused by the feed itself
        tap(row(list, 0).findViewById(R.id.rl_like));
        Server.await(() -> "1".equals(text(row(list, 0), R.id.tv_like)));
        // The server's record of blue's moment must show the like.
        assertEquals(List.of("看视频#0#1"), DynamicApi.moments(server, blue));
        // The second like is answered with a toast at once, so the toast is read without awaiting.
        tap(row(list, 0).findViewById(R.id.rl_like));
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());

        // Row 1 is red's voice moment; the accost is checked through the server's relation record.
        tap(row(list, 1).findViewById(R.id.rl_accost));
        Server.await(() -> "搭讪成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, UserDetailApi.relations(server, me, red).get("accosted"));

        // the voice plays once downloaded
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download_" + Integer.toHexString(voice.hashCode()));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("file://" + cached.getPath())), new ShadowMediaPlayer.MediaInfo(12000, 0));
        tap(row(list, 1).findViewById(R.id.tv_audio_container));
        Server.await(() -> all.adapter.isAudioPlaying());
        assertTrue(row(list, 1).findViewById(R.id.iv_audio).isSelected());

        // Four taps in order open four activities. Started.next(4) returns them in tap order:
        // topic tag, video cover, first image, then content.
        tap(row(list, 2).findViewById(R.id.tv_topic_tag));
        tap(row(list, 0).findViewById(R.id.view_video_cover));
        tap(((RecyclerView) row(list, 2).findViewById(R.id.rv_image)).getChildAt(0));
        tap(row(list, 1).findViewById(R.id.tv_content));
        assertEquals("[CytmPritaDexDetailsActivity, CytFullScreenPlayActivity, CytPicturePreviewActivity, CytDynamicDetailActivity]",
                Started.next(4).toString());
        assertEquals("旅行", Started.<com.app.model.protocol.bean.TopicSquare>form(c.y.t.assemble.activityb.CytmPritaDexDetailsActivity.class).getName());
        assertEquals(server.url() + "/files/9/v.mp4", Started.<com.app.model.form.VideoForm>form(c.y.t.assemble.activityb.CytFullScreenPlayActivity.class).url);
        app.form.AlbumListForm album = Started.form(c.y.t.assemble.activityb.CytPicturePreviewActivity.class);
        // A null album list counts as size 0 in this comparison.
        assertEquals(red + " 2/0", album.getUserId() + " " + album.getIndex() + "/" + (album.getAlbums() == null ? 0 : album.getAlbums().size()));
        // Row 1 holds 听我唱歌, the second moment added, so its id is "2".
        assertEquals("2", Started.<com.app.model.form.UserForm>form(c.y.t.assemble.activityb.CytDynamicDetailActivity.class).dynamicid);

        // follow 小蓝 from the row's menu: the follow tab shows 小蓝's moment
        tap(row(list, 0).findViewById(R.id.iv_dynamic_more));
        tap(all.popupWindow.getContentView().findViewById(R.id.tv_follow));
        Server.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, UserDetailApi.relations(server, me, blue).get("following"));
        tap(tab.tabLayout.getTitleView(1));
        CytmDynamicFragment follow = (CytmDynamicFragment) tab.tabMenus.get(1).getFragment();
        Server.await(() -> follow.adapter != null && follow.adapter.getItemCount() == 1);
        assertEquals("看视频", text(row(follow.recyclerView, 0), R.id.tv_content));
    }

    /** A pull down on the tab's refresh layout, as a finger makes it. */
    public static void pull(View refresh) {
        // Lays the view out at 1080x1920, then sends down at y=300, a move to y=900 and up, all
        // with the same timestamp: a 600 px drag. The idle runs the refresh that the drag
        // triggers.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPullShowsNewMomentsAndTheFeedStaysAfterAComment() throws Exception {
        int red = user(server, "13700002222", "小红");
        UserDetailApi.addMoment(server, red, "去海边");
        MainActivity home = app.navigation.AppRouterTest.start(MainActivity.class, null);
        // Opens the moments tab through the home shell's button and takes the fragment from
        // MainWidget's fragments array at TAB_DYNAMIC.
        tap(home.findViewById(c.y.t.assemble.R.id.tv_main_dynamic));
        CytmDynamicTabFragment tab = (CytmDynamicTabFragment) ((MainWidget) home.findViewById(c.y.t.assemble.R.id.widget)).fragments[MainWidget.TAB_DYNAMIC];
        Server.await(() -> tab.tabMenus != null && tab.tabMenus.get(0).getFragment() != null);
        CytmDynamicFragment all = (CytmDynamicFragment) tab.tabMenus.get(0).getFragment();
        Server.await(() -> all.adapter != null && all.adapter.getItemCount() == 1);

        // each pull reads the feed again
        UserDetailApi.addMoment(server, red, "看日落");
        // Each pull must reread the feed: the count goes from 1 to 2 to 3, and the newest moment
        // takes row 0.
        pull(tab.smartRefreshLayout);
        Server.await(() -> all.adapter.getItemCount() == 2);
        assertEquals("看日落", text(row(all.recyclerView, 0), R.id.tv_content));
        UserDetailApi.addMoment(server, red, "吃火锅");
        pull(tab.smartRefreshLayout);
        Server.await(() -> all.adapter.getItemCount() == 3);

        // a comment from the moment's page; back on the feed the moment shows it
        tap(row(all.recyclerView, 0).findViewById(R.id.tv_content));
        c.y.t.assemble.activityb.CytDynamicDetailActivity detail = app.navigation.AppRouterTest.startNext(c.y.t.assemble.activityb.CytDynamicDetailActivity.class);
        // A real-time sleep of ChatInput2.clickIntervalMs. tap only advances looper time, not the
        // wall clock.
        Thread.sleep(com.braletia.chatinput.ChatInput2.clickIntervalMs);
        detail.widget.chatInput.getEtContent().setText("真好");
        tap(detail.widget.chatInput.findViewById(R.id.tv_send));
        Server.await(() -> DynamicApi.comments(server, red, 2).size() == 1);
        detail.onBackPressed();
        // After going back, the count must still be 3 and row 0's tv_watch must read "1".
        Server.await(() -> all.adapter.getItemCount() == 3 && "1".equals(text(row(all.recyclerView, 0), R.id.tv_watch)));
    }

    @Test
    public void aCommentWhileTheNextPageLoadsShowsTheFirstPageAgain() throws Exception {
        int red = user(server, "13700002222", "小红");
        // 21 moments: the first page holds 20, so exactly one moment (第1条, the oldest) is left for
        // the second page.
        for (int i = 1; i <= 21; i++) {
            UserDetailApi.addMoment(server, red, "第" + i + "条");
        }
        MainActivity home = app.navigation.AppRouterTest.start(MainActivity.class, null);
        tap(home.findViewById(c.y.t.assemble.R.id.tv_main_dynamic));
        CytmDynamicTabFragment tab = (CytmDynamicTabFragment) ((MainWidget) home.findViewById(c.y.t.assemble.R.id.widget)).fragments[MainWidget.TAB_DYNAMIC];
        Server.await(() -> tab.tabMenus != null && tab.tabMenus.get(0).getFragment() != null);
        CytmDynamicFragment all = (CytmDynamicFragment) tab.tabMenus.get(0).getFragment();
        Server.await(() -> all.adapter != null && all.adapter.getItemCount() == 20);

        // the second page is on its way when a comment on a moment's page (signal 18) resets the feed
        all.onLoadMore((com.scwang.smart.refresh.layout.api.RefreshLayout) all.refreshLayout);
        org.greenrobot.eventbus.EventBus.getDefault().post(18);
        // The wait accepts any non-empty list, then demands exactly 20 with 第21条 first. The test
        // fails if the second page's item was appended on top of the reloaded first page.
        Server.await(() -> all.adapter.getItemCount() > 0);
        assertEquals(20, all.adapter.getItemCount());
        assertEquals("第21条", all.presenter.getDynamic(0).getContent());
    }

    @Test
    public void theTopicStripStandsClearOfTheTitleBar() {
        // A topic must exist for the strip to become visible.
        DynamicApi.addTopic(server, "旅行");
        MainActivity home = app.navigation.AppRouterTest.start(MainActivity.class, null);
        tap(home.findViewById(c.y.t.assemble.R.id.tv_main_dynamic));
        View tab = ((MainWidget) home.findViewById(c.y.t.assemble.R.id.widget)).fragments[MainWidget.TAB_DYNAMIC].getView();
        Server.await(() -> tab.findViewById(R.id.ll_topic_container).getVisibility() == View.VISIBLE);
        // The tab is laid out at 1080x1920 so both views have real bounds.
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 1080, 1920);
        // Rect.intersect changes the first rect, but each bounds call makes a new one.
        assertFalse(bounds(tab, R.id.rl_title).intersect(bounds(tab, R.id.ll_topic_container)));
    }

    /** Where the view lies in the root. */
    private static android.graphics.Rect bounds(View root, int id) {
        // Starts from the view's own size at the origin; offsetDescendantRectToMyCoords shifts it
        // into root coordinates. root must be a ViewGroup that contains the view.
        View v = root.findViewById(id);
        android.graphics.Rect r = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
        ((android.view.ViewGroup) root).offsetDescendantRectToMyCoords(v, r);
        return r;
    }
}

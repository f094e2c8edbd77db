/*
 * Publishes a moment through the create screen and then reads it back in the main feed, all
 * against a local server set up per test. setUp registers a user through DynamicTabTest.user and
 * puts that id and a session into RuntimeData, so the publish request and the feed both run as
 * that user. The main test walks the screen's rules in order: a missing picture blocks publishing,
 * a topic is chosen from a server-filled dialog, pictures come from the picker and open through a
 * content URI, and the sent text is trimmed. A second test covers the live character counter.
 */
package c.y.t.assemble.activityb;

import static c.t.m.DynamicTabTest.tap;
import static c.t.m.DynamicTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.t.m.CytmDynamicTabFragment;
import c.t.m.DynamicTabTest;
import c.t.m.dynamiclist.CytmDynamicFragment;
import c.t.m.dynamiclist.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.DynamicApi;
import stubserver.StubServer;
import testutil.Server;

/**
 * Publishing a moment, started as AppRouter.startCreateDynamic starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateDynamicTest {
    private StubServer server;
    /**
     * Server-side id of the signed-in user, used to query the moments that user has published.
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

    /** The row of the dialog that shows the text. */
    private static View option(Dialog dialog, String text) {
        // Searches from the dialog's content root, so any TextView whose text begins with the
        // label matches, not only list rows.
        ViewGroup list = (ViewGroup) dialog.findViewById(android.R.id.content);
        return find(list, text);
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text starts with
     * the given prefix, or null when none does; the prefix match lets a short label find a row
     * whose text continues past it.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void publishesTextPicturesAndATopicAndTheFeedShowsIt() throws Exception {
        // Two topics exist so the dialog's count of 2 shows it lists every topic; only the
        // second's id is kept, for checking the published record.
        DynamicApi.addTopic(server, "美食");
        int topic = DynamicApi.addTopic(server, "旅行");
        CytCreateDynamicActivity activity = Robolectric.buildActivity(CytCreateDynamicActivity.class).setup().get();
        assertEquals("发布动态", text(activity.findViewById(android.R.id.content), c.y.t.assemble.R.id.txt_top_center));
        activity.widget.contentEditText.setText("  今天去海边  ");
        // The counter reads 5 for "  今天去海边  ": the two leading and two trailing spaces are not
        // counted, leaving the 5 characters in between.
        assertEquals("5/100字", activity.widget.wordCountView.getText().toString());

        // a moment without a picture is not published
        tap(activity.findViewById(c.y.t.assemble.R.id.view_top_right));
        assertEquals("发动态需图片哦～", ShadowToast.getTextOfLatestToast());

        // a topic from the list
        tap(activity.widget.addTopicView);
        // Waits until the latest dialog is actually showing, not just created, before reading its
        // topic list.
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView topics = ShadowDialog.getLatestDialog().findViewById(R.id.rv_topic);
        assertEquals(2, topics.getAdapter().getItemCount());
        tap(find(topics, "#旅行"));
        assertEquals("旅行", activity.widget.topicView.getText().toString());

        // two pictures from the picker
        for (int i = 0; i < 2; i++) {
            tap(activity.widget.mediaRecyclerView.getChildAt(i));
            tap(option(ShadowDialog.getLatestDialog(), "照片"));
            File image = File.createTempFile("moment", ".png", activity.getCacheDir());
            // The last byte differs per pass, so the two files do not have the same content.
            Files.write(image.toPath(), new byte[]{1, 2, 3, (byte) i});
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            // Idling lets the picked picture reach the adapter before the next pass reads child i.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Two pictures plus the cell for adding another.
        assertEquals(3, activity.widget.mediaRecyclerView.getAdapter().getItemCount());
        // a tap on a picture hands it to the viewer through the app's file provider
        tap(activity.widget.mediaRecyclerView.getChildAt(0));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // Cutting everything from "moment" on leaves the provider authority and the cache path, so
        // the check does not depend on the random temp name.
        assertEquals("content://c.y.t.assemble.fileprovider/cache/", preview.getData().toString().replaceAll("moment.*", ""));
        // This flag on the Intent is what lets the receiving viewer open the content URI.
        assertTrue((preview.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        tap(activity.findViewById(c.y.t.assemble.R.id.view_top_right));
        // The screen finishes after publishing, so waiting on isFinishing orders the server query
        // below after the publish request.
        Server.await(activity::isFinishing);
        // The record joins text, topic id and a third field of 0 with '#'; the text has lost its
        // surrounding spaces, so the content is trimmed before it is sent.
        assertEquals(List.of("今天去海边#" + topic + "#0"), DynamicApi.moments(server, me));

        // the feed shows it, with its topic and pictures
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab fragment is added into a MainActivity so it has a host, and commitNow attaches
        // it synchronously.
        CytmDynamicTabFragment tab = new CytmDynamicTabFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits until tabMenus is set before reading the first tab's fragment.
        Server.await(() -> tab.tabMenus != null);
        CytmDynamicFragment all = (CytmDynamicFragment) tab.tabMenus.get(0).getFragment();
        // Exactly one item: the feed holds only the moment published above.
        Server.await(() -> all.adapter != null && all.adapter.getItemCount() == 1);
        View row = DynamicTabTest.row(all.recyclerView, 0);
        assertEquals("今天去海边", text(row, R.id.tv_content));
        assertEquals("旅行", text(row, R.id.tv_topic_tag));
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        // The pictures were uploaded, so their stored URLs point into the server's /files/ path
        // rather than the local cache.
        assertTrue(all.presenter.getDynamic(0).getFile_urls()[0].startsWith(server.url() + "/files/"));
    }

    @Test
    public void theCounterGoesBackToZeroWhenTheTextIsCleared() {
        CytCreateDynamicActivity activity = Robolectric.buildActivity(CytCreateDynamicActivity.class).setup().get();
        activity.widget.contentEditText.setText("今天");
        // "今天" is two characters, so the counter reads 2; clearing the text must reset it to 0
        // rather than keep the last count.
        assertEquals("2/100字", activity.widget.wordCountView.getText().toString());
        activity.widget.contentEditText.setText("");
        assertEquals("0/100字", activity.widget.wordCountView.getText().toString());
    }
}

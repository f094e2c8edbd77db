/*
 * Runs the network diagnosis with two local stub servers: the app's own and a reference server
 * whose /ping address is set in the app_settings preferences. Tapping the test button pings each
 * host 50 times, shows a result line per host and a log of the tries, and uploads a network report
 * to the app's server only.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import c.y.t.assemble.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testutil.Server;

/**
 * Job 8: the network diagnosis pings the app's server and the reference host (both this machine)
 * and uploads its report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class NetworkReportTest {
    private StubServer server, reference;

    @Before
    public void setUp() {
        // The reference server runs beside the app's server and counts its own /ping requests.
        reference = new StubServer(0);
        reference.start();
        server = Server.start();
        // commit writes at once, so the address is in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
                .putString("ping_url", reference.url() + "/ping").commit();
        User user = new User();
        user.sid = server.createSession("13600008888");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
        reference.stop();
    }

    @Test
    public void bothHostsArePingedAndTheReportIsUploaded() {
        CytNetworkReportActivity activity = Robolectric.buildActivity(CytNetworkReportActivity.class).setup().get();
        assertEquals("网络状态", text(activity, R.id.txt_top_center));
        assertTrue(text(activity, R.id.txt_base_info).contains("uid: " + RuntimeData.getInstance().getUserId()));
        tap(activity.findViewById(R.id.btn_test));
        // The button stays disabled while the pings run and is enabled again once both results
        // show.
        assertFalse(activity.findViewById(R.id.btn_test).isEnabled());
        Server.await(() -> activity.findViewById(R.id.txt_ping_result).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.txt_ping_result_baidu).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.btn_test).isEnabled());
        assertTrue(text(activity, R.id.txt_ping_result).startsWith(server.url() + ": 50次, 成功50次"));
        assertTrue(text(activity, R.id.txt_ping_result_baidu).startsWith(reference.url() + "/ping: 50次, 成功50次"));
        // All 50 tries against the reference host reached its /ping path.
        assertEquals(50, reference.requestCount("/ping"));
        // The summary ends the log once; the tries are lines of their own.
        String log = text(activity, R.id.txt_ping_info);
        // The log has a line for the 50th try against the app's server, but no result summary.
        assertTrue(log.contains("50: " + server.url()));
        assertFalse(log.contains("成功50次"));
        Server.await(() -> server.reports("network").size() == 1);
        String report = server.reports("network").get(0);
        // The uploaded report has the uid and the first try against each host.
        assertTrue(report.contains("uid: ") && report.contains("1: " + server.url()) && report.contains("1: " + reference.url()));
        // Nothing is uploaded to the reference server.
        assertEquals(List.of(), reference.reports("network"));
    }
}

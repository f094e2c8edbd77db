/*
 * Tests both About screens, the normal and the review-mode one, with a stub server and a logged-in
 * session, using the start, tap and text helpers from EditFieldTest. The normal screen is checked
 * for version, service number, update check and the agreement and privacy pages. After the server
 * publishes 1.1.0, a new instance shows the update marker and dialog. The review-mode screen opens
 * the same two pages from clickable spans in its protocol text. Every page opened is read back
 * through startedPage.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.start;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;

import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.module.mysetting.R;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

/**
 * Job 5: About in both modes: the version, the agreement and privacy links, checking for an update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class AboutTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionAndFindsAnUpdate() {
        CytAboutMeActivity activity = start(CytAboutMeActivity.class, null);
        // The version is asserted without waiting, unlike the service number, which appears only
        // after the server answers.
        assertEquals("V1.0.0", text(activity, R.id.tv_current_version));
        Server.await(() -> "4008001234".equals(text(activity, R.id.tv_service_tel)));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_new_version_red).getVisibility());
        tap(activity.findViewById(R.id.rl_version));
        // Before any release the version check answers with a toast rather than a dialog.
        Server.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        tap(activity.findViewById(R.id.rl_user_agreement));
        assertEquals(server.url() + "/m/product_channels/agree", startedPage());
        tap(activity.findViewById(R.id.rl_privacy_policy));
        assertEquals(server.url() + "/m/product_channels/privacy", startedPage());

        // The already open screen is not refreshed; a new instance is started to see the published
        // version.
        server.release("1.1.0");
        CytAboutMeActivity again = start(CytAboutMeActivity.class, null);
        Server.await(() -> again.findViewById(R.id.iv_new_version_red).getVisibility() == View.VISIBLE);
        assertEquals("1.1.0", text(again, R.id.tv_version));
        tap(again.findViewById(R.id.rl_version));
        Server.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog message names the new version, e.g. "发现新版本 1.1.0".
        assertEquals("发现新版本 1.1.0", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void reviewModeAboutLinksTheAgreements() {
        AboutUsActivity activity = start(AboutUsActivity.class, null);
        assertEquals("V1.0.0", text(activity, c.y.t.m.auth.mysetting.R.id.tv_app_version));
        TextView protocol = activity.findViewById(c.y.t.m.auth.mysetting.R.id.tv_protocol);
        // The test expects the first clickable span to open the agreement and the second the
        // privacy page; onClick is called on each directly.
        ClickableSpan[] spans = ((Spannable) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        spans[0].onClick(protocol);
        assertEquals(server.url() + "/m/product_channels/agree", startedPage());
        spans[1].onClick(protocol);
        assertEquals(server.url() + "/m/product_channels/privacy", startedPage());
    }

    /** The web page the app opened last (the url it was given). */
    private static String startedPage() {
        // Takes and removes the next started intent, checks it targets WebActivity, and returns
        // the URL passed in its "param" extra.
        android.content.Intent page = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.app.activity.WebActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("param");
    }
}

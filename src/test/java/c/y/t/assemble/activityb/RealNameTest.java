/*
 * Robolectric walks one user through the real-name check against a StubServer. It checks the
 * opening status request and the service-page link, then the order of the checks: ID format first,
 * then the photos. Each photo is picked through an activity result carrying a temporary PNG file.
 * It then checks what the server stored and the tip dialog. After the server approves the check,
 * the second way of opening it shows only the passed tip. tip() finds the dialog that carries the
 * shared tv_content view, and pick() plays the photo-picker round trip.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import c.t.realnameauth.R;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Started;
import testutil.Server;

/**
 * Job 10: the real-name check: name, ID number and two photos uploaded, then its status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class RealNameTest {
    private StubServer server;
    private int userId;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        // The session is created before the record is read back by mobile. The id is read from the
        // record's map and unboxed, then stored both on the User and in userId, which is used for
        // the idCard lookups.
        user.id = userId = (Integer) server.userByMobile("13600008888").get("id");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void idPhotosAreSentAndTheStatusShows() throws Exception {
        CytRealNameAuthenticationActivity activity = Robolectric.buildActivity(CytRealNameAuthenticationActivity.class).setup().get();
        // Exactly one status request means the screen's first load has happened, before any tap.
        Server.await(() -> server.requestCount("/api/id_cards/status") == 1);
        tap(activity.findViewById(R.id.tv_online_service));
        // Started.next gives the next started screen as its class name followed by the URL it was
        // given; here that is the customer-service page of type 2 on the test server.
        assertEquals("WebActivity " + server.url() + "/m/customer_service?type=2", Started.next());
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_idcard)).setText("1101");
        // A four-character ID number fails the format check, and that check comes before the photo
        // check.
        tap(activity.findViewById(R.id.tv_commit));
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        // With a valid 18-character number the next failure is the missing hand-held photo.
        tap(activity.findViewById(R.id.tv_commit));
        assertEquals("请上传手持身份证照片", ShadowToast.getTextOfLatestToast());

        // The two photo rows start their pickers with request codes 23 and 24, and pick() asserts
        // each code.
        pick(activity, R.id.rl_hold_identity_authentication, 23);
        pick(activity, R.id.rl_identity_authentication_avatar, 24);
        tap(activity.findViewById(R.id.tv_commit));
        // The stored record is checked only once it has four entries, so the submit and its
        // uploads are done.
        Server.await(() -> server.idCard(userId).size() == 4);
        Map<String, String> card = server.idCard(userId);
        assertEquals("张三", card.get("name"));
        assertEquals("11010519491231002X", card.get("id_number"));
        // hold_url points under the server's /files/ path, so the photo was uploaded before the
        // form was sent.
        assertTrue(card.get("hold_url").startsWith(server.url() + "/files/"));
        Dialog dialog = tip();
        assertEquals("实名信息已提交，请等待审核", ((TextView) dialog.findViewById(c.y.t.assemble.R.id.tv_content)).getText().toString());
        tap(dialog.findViewById(c.y.t.assemble.R.id.tv_confirm));
        // Confirming the tip finishes the screen.
        assertTrue(activity.isFinishing());

        // Once passed, the check (either way of opening it) only says so.
        server.reviewIdCard(userId, true);
        AliRealNameAuthActivity again = Robolectric.buildActivity(AliRealNameAuthActivity.class).setup().get();
        // The tip checked below must be a newer dialog than the first one, so this waits for both
        // the latest dialog and tip() to differ from it.
        Server.await(() -> ShadowDialog.getLatestDialog() != dialog && tip() != dialog);
        assertEquals("您已通过实名认证", ((TextView) tip().findViewById(c.y.t.assemble.R.id.tv_content)).getText().toString());
    }

    /**
     * The tip dialog last shown.
     */
    private static Dialog tip() {
        // Waits until at least one shown dialog has a tv_content view, then returns the last such
        // dialog in the order getShownDialogs gives; other dialogs are skipped.
        Server.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.findViewById(c.y.t.assemble.R.id.tv_content) != null) {
                    return true;
                }
            }
            return false;
        });
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(c.y.t.assemble.R.id.tv_content) != null) {
                last = d;
            }
        }
        return last;
    }

    private static void pick(Activity activity, int row, int code) throws Exception {
        // Tapping the row must start an activity for result; its request code and intent are used
        // to send the answer back.
        tap(activity.findViewById(row));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(code, pick.requestCode);
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a real 20 by 20 PNG into the temporary file, so the screen gets image content
            // to read from the picked Uri.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with the file Uri as the data, as a picker would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }
}

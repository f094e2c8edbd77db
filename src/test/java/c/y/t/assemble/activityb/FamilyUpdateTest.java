/*
 * Edits a family through two screens on the stub server. CytFamilyUpdateActivity edits a single
 * field, picked by the form's update_type: a name, checked for emptiness and returned under "str",
 * or a reason text that dissolves the family. CytFamilyUpdateInfoActivity opens that editor for
 * result with request code 20, shows the returned name, uploads a picked avatar and commits. The
 * server's familyInfo string, either "name | ... | avatar url" or "dissolved: reason", is the
 * check on what was stored.
 */
package c.y.t.assemble.activityb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import c.tm.family.R;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Family;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;
import testutil.Started;

@RunWith(RobolectricTestRunner.class)
public class FamilyUpdateTest {
    private StubServer server;
    /**
     * Id of the first family, used both in the forms and in the server checks.
     */
    private int family;

    @Before
    public void setUp() {
        server = Server.start();
        int me = server.addUser("13600001111", "小白");
        int ming = server.addUser("13600002222", "阿明");
        family = server.addFamily("星河", 10, me, ming);
        // A second family, owned by a third user, exists alongside the one edited.
        server.addFamily("月光", 50, server.addUser("13600003333", "小红"));
        User user = new User();
        user.sid = server.createSession("13600001111");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void renameTheFamilyThenDissolveIt() {
        CytFamilyUpdateActivity activity = openField("update_name");
        EditText content = activity.findViewById(R.id.edt_content);
        // The field starts with the name from the form, and the length counter shows the two
        // characters against the limit.
        assertEquals("星河", content.getText().toString());
        assertEquals("2/10", ((TextView) activity.findViewById(R.id.tv_length)).getText().toString());
        // Committing an empty name shows a toast and leaves the screen open.
        content.setText("");
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入家族昵称", ShadowToast.getTextOfLatestToast());

        // Looper time passes before the second commit tap.
        idle();
        content.setText("银河");
        activity.findViewById(R.id.tv_commit).performClick();
        // A valid name finishes the screen and returns the new name under "str", the extra the
        // info screen reads in the second test.
        Server.await(activity::isFinishing);
        assertEquals("银河", shadowOf(activity).getResultIntent().getStringExtra("str"));
        // The stored info has the new name followed by two empty fields.
        assertEquals("银河 |  | ", server.familyInfo(family));

        // The same editor with type family_dissolve sends the typed text as the reason, and the
        // server then marks the family dissolved.
        CytFamilyUpdateActivity dissolve = openField("family_dissolve");
        ((EditText) dissolve.findViewById(R.id.edt_content)).setText("不玩了");
        dissolve.findViewById(R.id.tv_commit).performClick();
        Server.await(dissolve::isFinishing);
        assertEquals("dissolved: 不玩了", server.familyInfo(family));
    }

    @Test
    public void editTheNameAndAvatar() throws Exception {
        // The form has no update type; the info screen reads it under its own class name plus
        // "_form".
        Family f = family("");
        AppController.getInstance().put(CytFamilyUpdateInfoActivity.class.getName() + "_form", f);
        CytFamilyUpdateInfoActivity activity = Robolectric.buildActivity(CytFamilyUpdateInfoActivity.class).setup().get();
        activity.findViewById(R.id.rl_family_name).performClick();
        // The name row starts the editor for result with request code 20 and leaves it a form for
        // the first family with type update_name.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CytFamilyUpdateActivity.class.getName() + " 20", started.intent.getComponent().getClassName() + " " + started.requestCode);
        Family asked = Started.form(CytFamilyUpdateActivity.class);
        assertEquals(family + " update_name", asked.getId() + " " + asked.getUpdate_type());
        // The editor never runs here, so its result is handed straight to the widget, which shows
        // the returned name.
        activity.widget.onActivityResult(20, Activity.RESULT_OK, new Intent().putExtra("str", "银河"));
        assertEquals("银河", ((TextView) activity.findViewById(R.id.tv_family_name)).getText().toString());

        idle();
        // The avatar tap starts a picker; its result is a file URI for a small temp file that the
        // upload sends.
        activity.findViewById(R.id.iv_family_avatar).performClick();
        File image = File.createTempFile("family", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        // Commit sends the new name and the uploaded avatar, and the screen then finishes.
        activity.findViewById(R.id.tv_commit).performClick();
        Server.await(activity::isFinishing);
        // The pipes are escaped in the regex; the avatar is expected as a URL under the stub
        // server's /files/1/ path.
        assertTrue(server.familyInfo(family).matches("银河 \\|  \\| " + server.url() + "/files/1/.*"));
    }

    private CytFamilyUpdateActivity openField(String type) {
        // The form goes in before the activity is built, which openField does straight after the
        // put.
        AppController.getInstance().put(CytFamilyUpdateActivity.class.getName() + "_form", family(type));
        return Robolectric.buildActivity(CytFamilyUpdateActivity.class).setup().get();
    }

    /**
     * Builds the form for the first family with the seeded name, so the editor starts from the
     * name the server holds.
     */
    private Family family(String type) {
        Family f = new Family();
        f.setId(family);
        f.setName("星河");
        f.setUpdate_type(type);
        return f;
    }

    /**
     * 600 ms of main-looper time, used between taps on the same screen.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}

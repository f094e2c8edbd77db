/*
 * Robolectric tests one user report against a StubServer. The test hands the screen a UserForm
 * through AppController, as the router does, and checks the order of the checks: reason first,
 * then pictures. It adds two pictures in one pick, deletes one, and submits with a written reason.
 * The server must then hold one report with the reason's type, the text, the block flag and one
 * image URL, and must record the block. The helper text() reads a TextView, and picture() writes a
 * small temporary file and returns its Uri.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.layout;
import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.dordabex.report.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import testutil.Server;

/**
 * Job 7: reporting a user: reason, pictures, submit (and block the user as well).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ReportTest {
    private StubServer server;
    private int userId;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        // The id is read back from the server's record for the session's mobile and kept in userId
        // for the blocks check.
        user.id = userId = (Integer) server.userByMobile("13600008888").get("id");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aUserIsReportedWithPicturesAndBlocked() throws Exception {
        int other = server.addUser("13600000001", "阿花");
        // As AppRouter.openReportUser hands the form on.
        UserForm form = new UserForm();
        form.setUserid(other);
        form.from = "report_user";
        // The key is the activity's class name plus "_form", and it must be stored before the
        // activity is built, so the screen finds the form when it starts.
        AppController.getInstance().put(CytReportActivity.class.getName() + "_form", form);
        CytReportActivity activity = Robolectric.buildActivity(CytReportActivity.class).setup().get();
        // The counter shows pictures chosen over a limit of 4.
        assertEquals("0/4", text(activity, R.id.tv_report_image_number));
        tap(activity.findViewById(R.id.tv_report));
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.rb_cheat)).setChecked(true);
        tap(activity.findViewById(R.id.tv_report));
        assertEquals("请上传举报图片", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        layout(grid);
        // With no pictures, grid position 0 opens the picker; the started intent is then answered
        // as a result.
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A ClipData carrying two items returns two pictures from one pick, which makes the
        // counter read "2/4".
        ClipData clip = ClipData.newRawUri("", picture("photo_a"));
        clip.addItem(new ClipData.Item(picture("photo_b")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals("2/4", text(activity, R.id.tv_report_image_number));
        // Two pictures give three grid items, one more than the number of pictures.
        assertEquals(3, grid.getAdapter().getItemCount());
        layout(grid);
        // The delete icon on the item at position 1 removes one picture, so the counter drops to
        // "1/4".
        tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete));
        assertEquals("1/4", text(activity, R.id.tv_report_image_number));

        ((EditText) activity.findViewById(R.id.et_explain)).setText("要钱");
        tap(activity.findViewById(R.id.tv_report));
        Server.await(() -> server.userReports().size() == 1);
        Map<String, String> report = server.userReports().get(0);
        assertEquals(String.valueOf(other), report.get("user_id"));
        // The cheat reason is sent as type "2", and black "1" asks the server to block the
        // reported user as well.
        assertEquals("2", report.get("type"));
        assertEquals("要钱", report.get("content"));
        assertEquals("1", report.get("black"));
        // One URL remains after the delete, so one picture was uploaded.
        assertEquals(1, report.get("image_urls").split(",").length);
        assertTrue(server.blocks(userId, other));
        Server.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Runs 200 ms of main-looper time, since the screen finishes only after the success toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Uri picture(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        // Three bytes are enough file content to upload; the check is only that one URL comes
        // back.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return Uri.fromFile(f);
    }
}

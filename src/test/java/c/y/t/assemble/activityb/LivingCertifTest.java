/*
 * Walks through the real-person check end to end with a stub server. The start button launches the
 * camera activity, whose preview frame becomes the photo returned to the check screen. The
 * server's verdict is stored under the result activity's "_form" key before that activity is
 * started. The result screen is then built directly from hand-made verdicts, one failed and one
 * passed, to check its text, the retry button and the close button.
 */
package c.y.t.assemble.activityb;

import static c.y.t.assemble.activityb.EditFieldTest.tap;
import static c.y.t.assemble.activityb.EditFieldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import c.y.t.assemble.R;
import c.y.t.m.livingcamera.CytLivingCameraWidget;

import com.app.controller.AppController;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.User;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import testutil.Started;
import testutil.Server;

/**
 * Job 10: the real-person check: the front camera's frame is the face photo, the server checks it,
 * the result shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class LivingCertifTest {
    private StubServer server;
    private int userId;

    @Before
    public void setUp() {
        server = Server.start();
        User user = new User();
        user.sid = server.createSession("13600008888");
        // The user id is taken from the server's record for this mobile and also kept locally for
        // later checks.
        user.id = userId = (Integer) server.userByMobile("13600008888").get("id");
        RuntimeData.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCameraFrameIsCheckedAndTheResultShows() {
        CytLivingCertifActivity certif = Robolectric.buildActivity(CytLivingCertifActivity.class).setup().get();
        tap(certif.findViewById(R.id.tv_start));
        assertEquals("CytLivingCameraActivity", Started.next());

        // Robolectric records started activities without launching them, so the camera screen is
        // built here by hand.
        CytLivingCameraActivity camera = Robolectric.buildActivity(CytLivingCameraActivity.class).setup().get();
        Camera device = ((CytLivingCameraWidget) camera.findViewById(R.id.widget)).camera;
        assertTrue(shadowOf(device).isPreviewing());
        tap(camera.findViewById(R.id.tv_take));
        Camera.Size size = device.getParameters().getPreviewSize();
        // The buffer is sized for a 12-bits-per-pixel frame such as NV21; for example, a 640x480
        // preview needs 460800 bytes.
        shadowOf(device).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertTrue(camera.isFinishing());
        Intent photo = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The returned path must point to a non-empty photo file written from that frame.
        assertTrue(new File(photo.getStringExtra("path")).length() > 0);

        // Without an avatar to compare with, the check fails.
        shadowOf(certif).callOnActivityResult(21, Activity.RESULT_OK, photo);
        // Waits until the server's reply has led the check screen to start the next activity.
        Server.await(() -> shadowOf(certif).peekNextStartedActivity() != null);
        assertEquals("LivingResultActivity", Started.next());
        // The stored verdict has status 0, which means failed.
        assertEquals(0, ((RealPersonAuth) AppController.getInstance().getValue(LivingResultActivity.class.getName() + "_form", false)).status);
        assertTrue(certif.isFinishing());

        // Only the description is set, so the status stays 0 and the screen shows a failure with a
        // retry button.
        RealPersonAuth failed = new RealPersonAuth();
        failed.description = "请先上传本人头像";
        AppController.getInstance().put(LivingResultActivity.class.getName() + "_form", failed);
        LivingResultActivity result = Robolectric.buildActivity(LivingResultActivity.class).setup().get();
        assertEquals("真人认证未通过", text(result, R.id.tv_result));
        assertEquals("请先上传本人头像", text(result, R.id.tv_description));
        tap(result.findViewById(R.id.tv_retry));
        assertEquals("CytLivingCertifActivity", Started.next());

        RealPersonAuth passed = new RealPersonAuth();
        // Status 1 is a pass: the success text shows and the retry button is gone.
        passed.status = 1;
        AppController.getInstance().put(LivingResultActivity.class.getName() + "_form", passed);
        result = Robolectric.buildActivity(LivingResultActivity.class).setup().get();
        assertEquals("真人认证成功", text(result, R.id.tv_result));
        assertEquals(View.GONE, result.findViewById(R.id.tv_retry).getVisibility());
        tap(result.findViewById(R.id.view_top_left));
        assertTrue(result.isFinishing());
    }
}

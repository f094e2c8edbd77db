/*
 * Plays a moment's video full screen from a VideoForm left in AppController under the activity's
 * class name plus "_form". A started activity plays the form's URL in full-screen mode. A tap on
 * the player toggles pause and shows the play icon, pausing the activity stops playback, and the
 * back icon finishes it. An empty URL gives a toast and finishes at once. No stub server runs in
 * this class, so the checks cover only the video view's state.
 */
package c.y.t.assemble.activityb;

import static c.t.m.DynamicTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.controller.AppController;
import com.app.model.form.VideoForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A moment's video over the whole screen, started as AppRouter.openFullScreenPlay starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPlayTest {

    /**
     * Returns the controller instead of the activity so the test can drive lifecycle steps such as
     * pause.
     */
    private static ActivityController<CytFullScreenPlayActivity> start(String url) {
        VideoForm form = new VideoForm();
        form.url = url;
        AppController.getInstance().put(CytFullScreenPlayActivity.class.getName() + "_form", form);
        return Robolectric.buildActivity(CytFullScreenPlayActivity.class).setup();
    }

    @Test
    public void playsPausesOnATapAndWhenLeftAndCloses() {
        ActivityController<CytFullScreenPlayActivity> controller = start("http://127.0.0.1/files/1/v.mp4");
        CytFullScreenPlayActivity activity = controller.get();
        // Playback has started by the end of setup, without any tap.
        assertTrue(activity.widget.videoView.isPlaying());
        assertEquals("http://127.0.0.1/files/1/v.mp4", activity.widget.videoView.getUrl());
        assertTrue(activity.widget.videoView.isFullScreen());

        // tap from DynamicTabTest is used on the player area; a tap there pauses playback and
        // brings up the play icon.
        tap(activity.findViewById(R.id.fl_player));
        assertFalse(activity.widget.videoView.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_play).getVisibility());
        tap(activity.findViewById(R.id.fl_player));
        assertTrue(activity.widget.videoView.isPlaying());

        // Pausing the activity through the controller stops the video, which was playing again
        // after the second tap.
        controller.pause();
        assertFalse(activity.widget.videoView.isPlaying());
        tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMomentWithoutAVideoIsNotPlayed() {
        // With an empty URL the screen shows a toast and is already finishing after setup.
        CytFullScreenPlayActivity activity = start("").get();
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

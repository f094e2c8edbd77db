/*
 * Exercises the hold-to-talk button by dispatching touch events to it directly, while listeners
 * are registered on the shared VoiceRecordManager singleton under send-type keys. Three gestures
 * run in order: a 2.5 s hold and release saves, a 0.3 s hold fails as too short, and a 3 s hold
 * followed by a move 400 px up enters pre-cancel and then cancels on release. A second listener
 * under NORMAL_CHAT must hear nothing, so events follow the button's from type. Both listeners are
 * removed at the end because the manager outlives the test.
 */
package k.i.w.i.m.sendvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import voicerecord.VoiceRecordListenerAdapter;
import voicerecord.VoiceRecordManager;

/**
 * Hold to talk: the recording reaches the listener of the button's send type; a too-short one
 * fails, a slide up cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordButtonTest {

    @Test
    public void holdToTalk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordButton button = new RecordButton(activity, null);
        activity.setContentView(button);
        // The from type decides which listener key receives this button's events, so it is set
        // before any touch.
        button.setFromType(VoiceSendType.SERVICE);
        final List<String> heard = new ArrayList<>();
        VoiceRecordManager manager = VoiceRecordManager.Companion.getInstance();
        manager.addListener(VoiceSendType.SERVICE.getKey(), new VoiceRecordListenerAdapter() {
            @Override
            public void onStart(String path) {
                heard.add("start");
            }

            @Override
            public void onSaved(String path, long duration) {
                // Integer division to whole seconds: a duration between 2000 and 2999 ms is
                // recorded as "saved 2".
                heard.add("saved " + duration / 1000);
            }

            @Override
            public void onError(String message, VoiceRecordError error) {
                heard.add(error + " " + message);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        manager.addListener(VoiceSendType.NORMAL_CHAT.getKey(), new VoiceRecordListenerAdapter() {
            @Override
            public void onSaved(String path, long duration) {
                // Marks a misrouted save; the final assertion fails if it appears.
                heard.add("wrong chat");
            }
        });

        touch(button, MotionEvent.ACTION_DOWN, 0);
        assertEquals(RecordStatus.START, manager.getStatus());
        assertTrue(manager.dialog.isShowing());
        // idleFor advances Robolectric's clock, which SystemClock.uptimeMillis follows, so this is
        // the recording's measured length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        touch(button, MotionEvent.ACTION_UP, 0);
        assertEquals(RecordStatus.STOP, manager.getStatus());

        touch(button, MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(button, MotionEvent.ACTION_UP, 0);

        touch(button, MotionEvent.ACTION_DOWN, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // y = -400 is above the button's top edge, the slide-up that switches the status to
        // PRE_CANCEL.
        touch(button, MotionEvent.ACTION_MOVE, -400);
        assertEquals(RecordStatus.PRE_CANCEL, manager.getStatus());
        touch(button, MotionEvent.ACTION_UP, -400);

        // One entry per event across the three gestures, in order; "wrong chat" must be absent.
        assertEquals("[start, saved 2, start, TOO_SHORT 说话时间太短, start, cancel]", heard.toString());
        manager.removeListener(VoiceSendType.SERVICE.getKey());
        manager.removeListener(VoiceSendType.NORMAL_CHAT.getKey());
    }

    /**
     * Builds one event stamped with the current uptime at x = 10, the given y and no meta state;
     * only the action and y differ between calls.
     */
    private static void touch(RecordButton button, int action, float y) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}

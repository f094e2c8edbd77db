/*
 * Runs the local music picker against an in-memory media provider registered under the authority
 * "media". The provider holds three files, but a query whose selection contains "is_music != 0"
 * gets only the two flagged as music. The test checks the list and a formatted duration. It checks
 * the toast for confirming with nothing picked, then toggles rows and checks that the result
 * intent carries only the one path left selected. The 400x1200 dp screen from @Config matches the
 * size row() measures the list to.
 */
package k.i.w.i.m.music_manage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import k.i.w.i.m.music_manage.R;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Local music for a voice room: the device's music files listed, picked, handed back to the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class LocalMusicTest {

    /** The device's media store: two songs and a ringtone. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // Each entry is title, path, duration in milliseconds, and a music flag (1 music, 0
            // not); only the first three values become columns.
            Object[][] files = {{"晴天", "/sdcard/Music/qingtian.mp3", 269000L, 1}, {"铃声", "/sdcard/Ringtones/ring.mp3", 5000L, 0},
                    {"稻香", "/sdcard/Music/daoxiang.mp3", 223000L, 1}};
            for (Object[] f : files) {
                // Without the filter text every file is returned, ringtone included; with it, a
                // file passes only if its flag is non-zero.
                if (!selection.contains("is_music != 0") || (int) f[3] != 0) {
                    cursor.addRow(new Object[]{f[0], f[1], f[2]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs pending work, then measures and lays the list out at a fixed 400x1200 so the
     * RecyclerView actually creates its row views; without a layout getChildAt would return null.
     */
    private static View row(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1200);
        return list.getChildAt(i);
    }

    private static void tap(View v) {
        // Advances the clock 600 ms before clicking, so taps are spaced in time rather than
        // arriving back to back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    @Test
    public void pickTheDevicesMusicForTheRoom() {
        Robolectric.setupContentProvider(Media.class, "media");
        LocalMusicActivity activity = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("晴天", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // 269000 ms is 269 s, which is 4 min 29 s, shown as "04:29".
        assertEquals("04:29", ((TextView) row(list, 0).findViewById(R.id.tv_duration)).getText().toString());

        tap(activity.findViewById(R.id.tv_confirm));
        // Confirming with nothing selected must only toast and keep the activity open.
        assertEquals("请选择音乐", ShadowToast.getTextOfLatestToast());

        // The first row is clicked three times in total, with the second row in between. It ends
        // unselected, so only the second song remains picked.
        row(list, 0).performClick();
        tap(row(list, 1));
        tap(row(list, 0));
        // The confirm label shows the number of picked songs, here 1.
        assertEquals("添加到房间（1）", ((TextView) activity.findViewById(R.id.tv_confirm)).getText().toString());
        tap(activity.findViewById(R.id.tv_confirm));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries only the selected song's path, as a string array list under
        // EXTRA_MUSIC.
        assertEquals(List.of("/sdcard/Music/daoxiang.mp3"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(LocalMusicActivity.EXTRA_MUSIC));
    }
}

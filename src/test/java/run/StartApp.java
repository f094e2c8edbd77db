/*
 * Launches the app's launcher activity under Robolectric with native graphics on a 360x640 dp
 * xhdpi screen. When the server_url property is set, it first points the app at that server. At
 * each stage it prints the visible texts and content descriptions and writes PNG screenshots of
 * the screen and of any showing dialog. If a dialog is up, it presses the positive button and
 * prints the screen again. idle() runs between stages so startup work has time to finish before
 * anything is read.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Does the Android host's part: starts the manifest's launcher activity against the server the
 * app's setting names, prints what the screen shows and saves screenshots under target/. Run it
 * with the README's command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without the property the app keeps whatever server its own configuration names.
        String url = System.getProperty("server_url");
        if (url != null) {
            // the setting, as a user left it: the app reads it as it starts
            Context app = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the read two lines down sees the value just stored.
            app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("server_url", url).commit();
            AppConfig config = RuntimeData.getInstance().getAppConfig();
            config.serverUrl = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("server_url", null);
            // RuntimeData is re-initialised with the changed config before the activity is built,
            // so the app's first requests already use it.
            RuntimeData.getInstance().init(app, config);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity matching MAIN/LAUNCHER in the app's own package; an empty
        // result throws IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        show("started", activity.getWindow().getDecorView(), activity);
        idle();
        show("after the splash", activity.getWindow().getDecorView(), activity);
        shot(activity.getWindow().getDecorView(), "target/screen.png");
        // The latest dialog may be null or already dismissed, so both are checked before it is
        // used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            show("dialog", dialog.getWindow().getDecorView(), activity);
            shot(dialog.getWindow().getDecorView(), "target/dialog.png");
            // the user agrees, and the start goes on against the server
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            show("after agreeing", activity.getWindow().getDecorView(), activity);
        }
    }

    /**
     * 30 rounds of 100 ms looper time plus a 20 ms real sleep, which comes to 3 s of simulated
     * time. The sleeps give other threads real time to post results to the main looper between
     * rounds.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void show(String when, View root, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + when + "] " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + texts);
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped along with its whole
     * subtree. A TextView with text contributes its text; any other view, including an empty
     * TextView, contributes its content description in brackets if it has one.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        } else if (v.getContentDescription() != null) {
            out.append("\n  [").append(v.getContentDescription()).append("]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void shot(View root, String file) throws Exception {
        // The root must already be laid out: a zero width or height makes createBitmap throw. The
        // path is relative to the working directory, so target/ must exist.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screenshot " + file + " " + root.getWidth() + "x" + root.getHeight());
    }
}

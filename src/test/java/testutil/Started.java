package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/**
 * The screens the app started (through its router), as the host saw them.
 */
public class Started {

    /** The class name of the screen started last, and its string ("param") when it has one; "" for none. */
    public static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return "";
        }
        String name = intent.getComponent().getShortClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        String param = intent.getStringExtra("param");
        return param == null ? name : name + " " + param;
    }

    /** The last screens started, the oldest first, as next() gives them. */
    public static java.util.List<String> next(int count) {
        java.util.List<String> all = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            all.add(0, next());
        }
        return all;
    }

    /** The form the app left for the screen it started (AppController keeps it under the screen's class). */
    @SuppressWarnings("unchecked")
    public static <T> T form(Class<?> screen) {
        return (T) com.app.controller.AppController.getInstance().getValue(screen.getName() + "_form", false);
    }

    /** The user whose profile the app opened last ("CytUserDetailActivity &lt;id&gt;"). */
    public static String userDetail() {
        String name = next();
        return name + " " + ((com.app.model.form.UserForm) form(c.y.t.assemble.activityb.CytUserDetailActivity.class)).userid;
    }
}

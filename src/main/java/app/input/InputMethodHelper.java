/*
 * Fetches the InputMethodManager for a context, throwing NullPointerException on null context.
 */
package app.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class InputMethodHelper {

    public static final InputMethodManager getInputMethodManager(Context context) {
        Objects.requireNonNull(context, "$this$inputMethodManager");
        // ContextCompat.getSystemService returns null if the service is unavailable.
        return ContextCompat.getSystemService(context, InputMethodManager.class);
    }
}

package app.input;

import utils.ContextUtils;

import checks.Preconditions;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodHelper {

    /**
     * Returns the InputMethodManager system service for this context; the context must not be
     * null.
     */
    public static final InputMethodManager getInputMethodManager(Context context) {
        Preconditions.checkNotNullParameter(context, "$this$inputMethodManager");
        return ContextUtils.getSystemService(context, InputMethodManager.class);
    }
}

package textinput;

import android.widget.EditText;

/**
 * Reads an edit box's text as typed, untrimmed ("" for none).
 */
public class TextInputHelper {
    public static final Companion Companion = new Companion();
    private static final TextInputHelper INSTANCE = new TextInputHelper();

    public String getText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public static final class Companion {
        public TextInputHelper get() {
            return INSTANCE;
        }
    }
}

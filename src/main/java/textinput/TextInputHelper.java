package textinput;

import android.text.Editable;
import android.widget.EditText;

import com.bravatro.kiwi.mention.MentionSpan;

/**
 * Reads what an edit box's text mentions: the ids of the users @mentioned in it, comma-separated
 * in the text's order ("" for none).
 */
public class TextInputHelper {
    public static final Companion Companion = new Companion();
    private static final TextInputHelper INSTANCE = new TextInputHelper();

    public String getText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        Editable text = editText.getText();
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        StringBuilder ids = new StringBuilder();
        for (MentionSpan span : spans) {
            ids.append(ids.length() == 0 ? "" : ",").append(span.getUserId());
        }
        return ids.toString();
    }

    public static final class Companion {
        public TextInputHelper get() {
            return INSTANCE;
        }
    }
}

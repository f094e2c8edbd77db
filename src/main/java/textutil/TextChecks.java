package textutil;

/**
 * Text checks called by the recorder's code.
 */
public final class TextChecks {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}

package app.util;

/**
 * Text helpers.
 */
public class TextUtil {

    /** The text, or the fallback when the text is null. */
    public static String orDefault(String text, String fallback) {
        return text != null ? text : fallback;
    }
}

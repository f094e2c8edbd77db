/*
 * Puts square image spans over emoticon text so that it draws as a picture: getEmoticonSpan wraps
 * one emoticon's text, and replaceEmoticons marks every occurrence of each map key inside an
 * existing builder. The image is a flat colour drawable of the given size.
 */
package emoticon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.app.model.protocol.bean.Emoticon;

import java.util.Map;

/**
 * Shows emoticons in text: each emoticon's text (such as "[微笑]") under an image span of the
 * text's size.
 */
public class EmoticonSpanUtil {

    public static Spannable getEmoticonSpan(Context context, Emoticon emoticon, int size) {
        SpannableString span = new SpannableString(emoticon.getContent());
        span.setSpan(new ImageSpan(drawable(size)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence replaceEmoticons(Context context, SpannableStringBuilder text, Map<String, Emoticon> emoticons, int size) {
        String s = text.toString();
        for (String key : emoticons.keySet()) {
            // The search resumes after each match, so "ab" in "ababab" is found at 0, 2 and 4; an
            // empty key ends the loop at once. Only spans are added, so the text snapshot's
            // indices stay valid.
            for (int at = s.indexOf(key); at >= 0 && !key.isEmpty(); at = s.indexOf(key, at + key.length())) {
                text.setSpan(new ImageSpan(drawable(size)), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private static Drawable drawable(int size) {
        Drawable d = new ColorDrawable(0xFFFFC107);
        // A ColorDrawable's bounds start empty, so they are set here to give the span its size.
        d.setBounds(0, 0, size, size);
        return d;
    }
}

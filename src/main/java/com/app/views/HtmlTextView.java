/*
 * Renders HTML in a text view after replacing each emoticon code with an img tag of its picture.
 * Every image is drawn as a solid block in the text colour, at the dp size set by setImageSize.
 * When a callback is set, each link becomes a clickable span that reports its URL, and link
 * movement is switched on so taps reach it. The emoticon map, the image size and the callback are
 * read inside setHtmlText, so they must be set before it is called.
 */
package com.app.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text with HTML markup; its images take the size set with setImageSize.
 */
public class HtmlTextView extends AppCompatTextView {
    private int imageWidth;
    private int imageHeight;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    private java.util.Map<String, com.app.model.protocol.bean.Emoticon> emoticons;

    /**
     * The emoticons whose codes the text may hold; each shows as its picture.
     */
    public void setEmoticonMap(java.util.Map<String, com.app.model.protocol.bean.Emoticon> emoticons) {
        this.emoticons = emoticons;
    }

    public void setHtmlText(String html) {
        if (emoticons != null) {
            for (java.util.Map.Entry<String, com.app.model.protocol.bean.Emoticon> e : emoticons.entrySet()) {
                // Every occurrence of each code is replaced, one code at a time in the map's
                // iteration order.
                html = html.replace(e.getKey(), "<img src=\"" + e.getValue().getImage_url() + "\"/>");
            }
        }
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable d = new ColorDrawable(getCurrentTextColor());
                float density = getResources().getDisplayMetrics().density;
                // Sizes are given in dp: 20 by 20 at density 3 makes a 60 by 60 px block, and with
                // no size set the block is 0 by 0.
                d.setBounds(0, 0, (int) (imageWidth * density), (int) (imageHeight * density));
                return d;
            }
        }, null);
        if (callback != null && text instanceof android.text.Spanned) {
            android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder(text);
            for (android.text.style.URLSpan span : sb.getSpans(0, sb.length(), android.text.style.URLSpan.class)) {
                final String url = span.getURL();
                int start = sb.getSpanStart(span);
                int end = sb.getSpanEnd(span);
                // The URLSpan is removed so that only the new clickable span, placed at the same
                // start and end, handles a tap.
                sb.removeSpan(span);
                sb.setSpan(new android.text.style.ClickableSpan() {
                    @Override
                    public void onClick(android.view.View widget) {
                        callback.onLinkClick(widget, url);
                    }
                }, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = sb;
            setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        }
        setText(text);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Taps on the text's links and on the text.
     */
    public interface Callback {
        /**
         * The default forwards to onLinkClicked, so an implementation may override either method.
         */
        default void onLinkClick(android.view.View widget, String url) {
            onLinkClicked(widget, url);
        }

        default void onLinkClicked(android.view.View widget, String url) {
        }

        /**
         * This default likewise forwards to onClicked.
         */
        default void onTextClick() {
            onClicked();
        }

        default void onClicked() {
        }
    }
}

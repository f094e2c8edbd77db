package com.app.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/**
 * The images of an HTML text in a TextView: a square of the text's height in its colour until
 * the image is drawn.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable d = new ColorDrawable(textView.getCurrentTextColor());
        int size = (int) textView.getTextSize();
        d.setBounds(0, 0, size, size);
        return d;
    }
}

package com.app.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.util.DisplayHelper;

/**
 * Shows a piece of HTML; its pictures take the size given (in dp).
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

    public void setHtmlText(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, source -> {
            ColorDrawable placeholder = new ColorDrawable(getCurrentTextColor());
            placeholder.setBounds(0, 0, DisplayHelper.dp2px(imageWidth), DisplayHelper.dp2px(imageHeight));
            return placeholder;
        }, null));
    }
}

package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with its drawables, as the family list page's "detail" label.
 */
public class DrawTextView extends AppCompatTextView {

    public DrawTextView(Context context) {
        super(context);
    }

    public DrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

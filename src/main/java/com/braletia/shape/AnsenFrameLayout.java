package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout of the shape widget set; its shape background comes from the layout.
 */
public class AnsenFrameLayout extends FrameLayout {

    public AnsenFrameLayout(Context context) {
        super(context);
    }

    public AnsenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

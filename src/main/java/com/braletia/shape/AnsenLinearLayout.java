package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The shape library's linear layout (a plain linear layout here).
 */
public class AnsenLinearLayout extends LinearLayout {

    public AnsenLinearLayout(Context context) {
        super(context);
    }

    public AnsenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText of the shape widget set; its shape background comes from the layout.
 */
public class AnsenEditText extends AppCompatEditText {

    public AnsenEditText(Context context) {
        super(context);
    }

    public AnsenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnsenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

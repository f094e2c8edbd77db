package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The shape library's image view (a plain image view here).
 */
public class AnsenImageView extends AppCompatImageView {

    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

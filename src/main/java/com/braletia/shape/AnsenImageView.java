package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView of the shape widget set; its states come from the layout.
 */
public class AnsenImageView extends AppCompatImageView {

    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

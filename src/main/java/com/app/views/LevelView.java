package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a level badge.
 */
public class LevelView extends AppCompatImageView {
    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

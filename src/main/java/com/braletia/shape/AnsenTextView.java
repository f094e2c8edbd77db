package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView of the shape widget set; its shape background comes from the layout.
 */
public class AnsenTextView extends AppCompatTextView {

    public AnsenTextView(Context context) {
        super(context);
    }

    public AnsenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the selected (or the normal) style; refresh redraws at once.
     */
    public void setSelectedStyle(boolean selected, boolean refresh) {
        setSelected(selected);
        if (refresh) {
            invalidate();
        }
    }

    private int startColor;
    private int endColor;

    public void setStartColor(int color) {
        startColor = color;
    }

    public void setEndColor(int color) {
        endColor = color;
    }

    /**
     * Draws the background as a start-to-end gradient of the colours set.
     */
    public void resetBackground() {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        if (strokeColor != 0) {
            background.setStroke(strokeWidth > 0 ? strokeWidth : Math.round(getResources().getDisplayMetrics().density), strokeColor);
        }
        setBackground(background);
    }

    private int strokeColor;

    /**
     * The border's colour, drawn by resetBackground.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    private int strokeWidth;

    public void setStrokeWidth(float width) {
        strokeWidth = Math.round(width);
    }

    /** Shows the style of the state set (selected or not) at once. */
    public void a() {
        setSelectedStyle(isSelected(), true);
    }
}

/*
 * Stores the colours given to its setters and builds the background from them only when
 * resetBackground is called. The normal state gets a solid or left-to-right gradient shape, and
 * the pressed state gets a solid shape.
 */
package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout of the shape widget set: a solid or a start-to-end gradient background (the
 * pressed colour while it is pressed), drawn by resetBackground() from the colours set last.
 */
public class AnsenRelativeLayout extends RelativeLayout {
    private int solidColor;
    private int startColor;
    private int endColor;
    private int pressedSolidColor;
    /**
     * Follows the last setter call: setSolidColor after setStartColor switches back to a solid
     * fill.
     */
    private boolean gradient;

    public AnsenRelativeLayout(Context context) {
        super(context);
    }

    public AnsenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnsenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSolidColor(int color) {
        solidColor = color;
        // Setters only store values; the view's background changes only when resetBackground runs.
        gradient = false;
    }

    public void setStartColor(int color) {
        startColor = color;
        gradient = true;
    }

    public void setEndColor(int color) {
        endColor = color;
        gradient = true;
    }

    public void setPressedSolidColor(int color) {
        pressedSolidColor = color;
    }

    /**
     * Draws the background from the colours set.
     */
    public void resetBackground() {
        GradientDrawable bg = gradient
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor})
                : new GradientDrawable();
        if (!gradient) {
            bg.setColor(solidColor);
        }
        GradientDrawable pressed = new GradientDrawable();
        // If never set, the pressed colour is 0, which is fully transparent.
        pressed.setColor(pressedSolidColor);
        StateListDrawable states = new StateListDrawable();
        // Pressed comes first because a StateListDrawable picks the first matching entry, and the
        // empty state set matches every state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{}, bg);
        setBackground(states);
    }
}

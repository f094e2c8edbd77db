package com.braletia.shape;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout of the shape widget set: set its colours, then my0() applies them as its
 * background (the pressed colour while it is pressed).
 */
public class AnsenRelativeLayout extends RelativeLayout {
    private int solidColor;
    private int pressedSolidColor;

    public AnsenRelativeLayout(Context context) {
        super(context);
    }

    public AnsenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPressedSolidColor(int color) {
        pressedSolidColor = color;
    }

    public void my0() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedSolidColor));
        background.addState(new int[]{}, new ColorDrawable(solidColor));
        setBackground(background);
    }
}

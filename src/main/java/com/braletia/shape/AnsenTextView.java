package com.braletia.shape;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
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

    /**
     * The text's gradient runs from the start colour to the end colour.
     */
    public void setStartColor(int color) {
        startColor = color;
        applyGradient();
    }

    public void setEndColor(int color) {
        endColor = color;
        applyGradient();
    }

    private int startColor;
    private int endColor;

    private void applyGradient() {
        setTextColor(startColor);
        getPaint().setShader(startColor == endColor ? null
                : new LinearGradient(0, 0, getPaint().measureText(getText().toString()), 0, startColor, endColor, Shader.TileMode.CLAMP));
    }
}

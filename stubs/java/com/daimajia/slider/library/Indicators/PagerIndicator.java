// Replacement for the image slider library's PagerIndicator (AndroidImageSlider): a dot per
// slide, the shown one highlighted.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {
    public enum IndicatorVisibility {
        Visible, Invisible
    }

    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x80FFFFFF;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots, the one at current highlighted. */
    public void show(int count, int current) {
        removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? selectedColor : unselectedColor);
            dot.setBackground(d);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
    }

    /** The selected and the other dots' colours. */
    public void setDefaultIndicatorColor(int selected, int unselected) {
        selectedColor = selected;
        unselectedColor = unselected;
    }
}

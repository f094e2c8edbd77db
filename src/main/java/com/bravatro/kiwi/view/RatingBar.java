/*
 * Builds five equal-width star labels and keeps one rating, clamped to 0..5, which setStar shows
 * on them. Each label's touch listener records where the finger went down, so the click that
 * follows can pick a whole or a half rating. setClickable, setStepSize and the listener change
 * only how taps are handled.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; when clickable, a tap on a star rates that many (with the half step, a tap
 * on its left half rates half a star less) and tells the listener.
 */
public class RatingBar extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private static final int COUNT = 5;
    private float star;
    private boolean clickable;
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener listener;
    private float touchX;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(28);
            int rating = i + 1;
            view.setOnTouchListener((v, event) -> {
                // Returning false lets the touch go on to click handling, which then reads this x.
                touchX = event.getX();
                return false;
            });
            view.setOnClickListener(v -> {
                if (clickable) {
                    // With the half step, a tap left of the middle of the third star gives 2.5,
                    // and a tap right of it gives 3.
                    setStar(stepSize == StepSize.Full || touchX >= v.getWidth() / 2f ? rating : rating - 0.5f);
                    if (listener != null) {
                        listener.onRatingChange(star);
                    }
                }
            });
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setStar(0);
    }

    public void setStar(float star) {
        // The value is clamped, so 7 becomes 5 and -1 becomes 0. The listener hears only of taps,
        // not of this call.
        this.star = Math.max(0, Math.min(COUNT, star));
        for (int i = 0; i < COUNT; i++) {
            TextView view = (TextView) getChildAt(i);
            // a half star is a full one drawn faintly
            view.setText(i + 0.5f <= this.star ? "★" : "☆");
            // For 2.5, the first three labels show ★, the third at half alpha and not selected,
            // and the last two show ☆.
            view.setAlpha(i + 0.5f == this.star ? 0.5f : 1f);
            view.setSelected(i + 1 <= this.star);
        }
    }

    public float getStar() {
        return star;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only stores the flag for star taps; the default of false keeps the bar read-only until
        // it is set.
        this.clickable = clickable;
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}

/*
 * Draws three dots and moves the bright one along. start posts a step that advances the lit index
 * and redraws every 400 ms, stop or detaching removes it, and onDraw reads the index.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "typing…" dots in a chat bubble: three dots in the paint colour, one lit after another.
 */
public class TypingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lit;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The index goes 0, 1, 2, 0 and so on, so the light runs left to right and starts
            // over.
            lit = (lit + 1) % 3;
            invalidate();
            postDelayed(this, 400);
        }
    };

    public TypingView(Context context) {
        super(context);
    }

    public TypingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Starts lighting the dots in turn. */
    public void start() {
        // Removing first keeps repeated starts to one chain of steps.
        removeCallbacks(step);
        postDelayed(step, 400);
    }

    public void stop() {
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits both sides: 100 by 30 px gives min(15, 10) = 10, with centres at x 25,
        // 50 and 75.
        float r = Math.min(getHeight() / 2f, getWidth() / 10f);
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == lit ? 255 : 100);
            canvas.drawCircle(getWidth() * (i + 1) / 4f, getHeight() / 2f, r, paint);
        }
    }
}

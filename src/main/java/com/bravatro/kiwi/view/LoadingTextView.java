/*
 * Animates a run of dots after whatever text was set last. setText records the base text, and
 * startLoading posts a repeating step that rewrites the shown text. stopLoading, or detaching,
 * removes the step and restores the base.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows it is waiting: one to three dots after it, changing every half second.
 */
public class LoadingTextView extends AppCompatTextView {
    private static final long STEP_MS = 500;

    private CharSequence base;
    private int dots;
    private boolean loading;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Starting from 0 this gives 1, 2, 3, 1 and so on, so the text shows ".", ".." and
            // "..." in turn.
            dots = dots % 3 + 1;
            // Calling super skips the override, so base keeps the text without dots.
            LoadingTextView.super.setText(base + "...".substring(0, dots), BufferType.NORMAL);
            postDelayed(this, STEP_MS);
        }
    };

    public LoadingTextView(Context context) {
        super(context);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        base = text;
        super.setText(text, type);
    }

    public void startLoading() {
        // The flag stops a second call from posting another copy of the step, which would start a
        // second chain advancing the dots.
        if (!loading) {
            loading = true;
            dots = 0;
            post(step);
        }
    }

    public void stopLoading() {
        loading = false;
        removeCallbacks(step);
        super.setText(base, BufferType.NORMAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }
}

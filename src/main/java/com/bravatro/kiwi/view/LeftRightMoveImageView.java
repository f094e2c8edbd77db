/*
 * Pans the view sideways without end while it is attached. Attaching starts a looping animator
 * that drives the horizontal translation, and detaching cancels it, so the pan runs only while the
 * view is on screen.
 */
package com.bravatro.kiwi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A background image that pans slowly left and right while it is shown.
 */
public class LeftRightMoveImageView extends AppCompatImageView {
    private ValueAnimator animator;

    public LeftRightMoveImageView(Context context) {
        super(context);
    }

    public LeftRightMoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // enlarged a little so that the pan never shows an edge
        setScaleX(1.1f);
        setScaleY(1.1f);
        // The value runs from -1 to 1 over 10 s and back again. Multiplied by width/20, it moves
        // the view at most 5% of its width each way, and the 1.1 scale covers that: at 1000 px
        // wide the image reaches 50 px past each edge and moves ±50 px.
        animator = ValueAnimator.ofFloat(-1f, 1f);
        animator.setDuration(10000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setTranslationX((float) a.getAnimatedValue() * getWidth() / 20f));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}

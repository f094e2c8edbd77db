/*
 * Layout that shows a pulsing ripple behind its content. At construction it reads styled
 * attributes, adds a set number of centered circle views and builds one AnimatorSet that grows and
 * fades each circle in an endless loop. Circles start invisible. startRipple reveals them and
 * starts the set, and stopRipple ends it; the animating flag stops either call from repeating.
 * Every circle draws with the shared paint, radius and strokeWidth fields.
 */
package com.bravatro.kiwi.view.voice2;

import androidx.core.content.ContextCompat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.bravatro.kiwi.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

    public Paint paint;
    public float radius;
    public float strokeWidth;
    public AnimatorSet animatorSet;
    public ArrayList<RippleCircle> circles = new ArrayList<>();
    /**
     * Tracks start and stop calls only. The AnimatorSet's own state is never read back.
     */
    public boolean animating = false;


    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void stopRipple() {
        if (isRunning()) {
            // Ends the shared set and clears the flag, so a later startRipple can run it again.
            this.animatorSet.end();
            this.animating = false;
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor nothing is built: paint and animatorSet stay null and no circles
        // are added.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        int defaultRippleColor = ContextCompat.getColor(context, R.color.ripple_color);
        int rippleColor = a.getColor(R.styleable.RippleBackground_rb_color, defaultRippleColor);
        this.strokeWidth = a.getDimension(R.styleable.RippleBackground_rb_strokeWidth, getResources().getDimension(R.dimen.rippleStrokeWidth));
        this.radius = a.getDimension(R.styleable.RippleBackground_rb_radius, getResources().getDimension(R.dimen.rippleRadius));
        // The defaults are 3000 ms per pulse, 3000 ms between circle starts, six circles, growth
        // to twice the size and type 0.
        int duration = a.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        int rippleDelay = a.getInt(R.styleable.RippleBackground_rb_delay, 3000);
        int rippleAmount = a.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        float scale = a.getFloat(R.styleable.RippleBackground_rb_scale, 2.0F);
        int rippleType = a.getInt(R.styleable.RippleBackground_rb_type, 0);
        a.recycle();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Type 0 fills the circle and zeroes strokeWidth, so the view size and the drawn radius
        // use radius alone. Any other type draws an outline strokeWidth thick.
        if (rippleType == 0) {
            this.strokeWidth = 0.0F;
            this.paint.setStyle(Paint.Style.FILL);
        } else {
            this.paint.setStyle(Paint.Style.STROKE);
        }

        this.paint.setColor(rippleColor);
        // Each circle view is a square of twice radius plus stroke. For example, radius 40 px and
        // stroke 4 px give 88 px per side.
        LayoutParams rippleParams = new LayoutParams((int) (2.0F * (this.radius + this.strokeWidth)), (int) (2.0F * (this.radius + this.strokeWidth)));
        // 13 and -1 are RelativeLayout.CENTER_IN_PARENT and TRUE, so every circle is centered on
        // this layout.
        rippleParams.addRule(13, -1);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList animatorList = new ArrayList();

        // All circles share the one rippleParams object.
        for (int i = 0; i < rippleAmount; ++i) {
            RippleCircle rippleCircle = new RippleCircle(context);
            this.addView(rippleCircle, rippleParams);
            this.circles.add(rippleCircle);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircle, View.SCALE_X, new float[]{1.0F, scale});
            // -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so each pulse jumps back to its
            // starting value after it finishes.
            scaleXAnimator.setRepeatCount(-1);
            scaleXAnimator.setRepeatMode(1);
            // The delays stagger the circles. With the defaults, circle i first starts at i × 3000
            // ms (0, 3000 … 15000). The delay applies only before the first run, and repeats
            // follow back to back.
            scaleXAnimator.setStartDelay(i * rippleDelay);
            scaleXAnimator.setDuration(duration);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(scaleXAnimator);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircle, View.SCALE_Y, new float[]{1.0F, scale});
            scaleYAnimator.setRepeatCount(-1);
            scaleYAnimator.setRepeatMode(1);
            scaleYAnimator.setStartDelay(i * rippleDelay);
            scaleYAnimator.setDuration(duration);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(scaleYAnimator);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircle, View.ALPHA, new float[]{1.0F, 0.0F});
            alphaAnimator.setRepeatCount(-1);
            alphaAnimator.setRepeatMode(1);
            alphaAnimator.setStartDelay(i * rippleDelay);
            alphaAnimator.setDuration(duration);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(alphaAnimator);
        }

        // Every animator sits in one set, so a single start or end call drives every circle.
        this.animatorSet.playTogether(animatorList);
    }

    public void startRipple() {
        if (!this.isRunning()) {

            // Circles become visible only here, so nothing shows before the first start.
            for (RippleCircle rippleCircle : this.circles) {
                rippleCircle.setVisibility(VISIBLE);
            }
            this.animatorSet.start();
            this.animating = true;
        }
    }

    public boolean isRunning() {
        return this.animating;
    }


    /**
     * Inner view that reads the enclosing layout's radius, strokeWidth and paint on every draw.
     */
    public class RippleCircle extends View {

        public RippleCircle(Context context) {
            super(context);
            this.setVisibility(INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws centered at (radius, radius) with radius minus strokeWidth. With type 0 this
            // gives a diameter of 2 × radius.
            canvas.drawCircle(RippleBackground.this.radius,
                    RippleBackground.this.radius,
                    RippleBackground.this.radius -
                            RippleBackground.this.strokeWidth, RippleBackground.this.paint);
        }
    }
}

/*
 * Circular ImageView whose background is an oval ShapeDrawable in a caller-chosen color with a
 * drop shadow. On Lollipop and later, view elevation produces the shadow. Before Lollipop the
 * shadow is painted: a software layer with a paint shadow layer, and a ShadowGradientShape that
 * draws a gradient circle with an inset filled circle. The view also gets padding on every side
 * and a measured size enlarged to fit the shadow. Animation start and end are forwarded to an
 * optional AnimationListener.
 */
package ui.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

public class ShadowCircleView extends ImageView {

    public int shadowPadding;

    public ShadowCircleView(Context context, int backgroundColor) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Pixel values scale with density and are truncated: at density 3 the vertical offset is 5
        // px (from 5.25) and shadowPadding is 10 px (from 10.5).
        int y = (int) (1.75f * density);
        int x = (int) (0 * density);
        shadowPadding = (int) (3.5f * density);
        ShapeDrawable mShadowCircleDrawable;
        if (isLollipop()) {
            mShadowCircleDrawable = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {
            ShadowGradientShape shape = new ShadowGradientShape(shadowPadding);
            mShadowCircleDrawable = new ShapeDrawable(shape);
            // A paint shadow layer only renders in software, hence the layer type.
            setLayerType(View.LAYER_TYPE_SOFTWARE, mShadowCircleDrawable.getPaint());
            // Blur radius equals shadowPadding, and the shadow is offset down by y with no
            // horizontal shift.
            mShadowCircleDrawable.getPaint()
                    .setShadowLayer(shadowPadding, x, y, 503316480);
            setPadding(shadowPadding, shadowPadding, shadowPadding,
                    shadowPadding);
        }
        mShadowCircleDrawable.getPaint().setColor(backgroundColor);
        ViewCompat.setBackground(this, mShadowCircleDrawable);
    }

    public final boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public Animation.AnimationListener animationListener;

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!isLollipop()) {
            // Before Lollipop the shadow margin is added on both sides: a 40 px circle with
            // shadowPadding 10 measures 60 px.
            setMeasuredDimension(getMeasuredWidth() + shadowPadding * 2,
                    getMeasuredHeight() + shadowPadding * 2);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors only a ShapeDrawable background and skips super, so any other background is
        // left unchanged.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    /**
     * 自定义图形，添加阴影效果
     */
    public class ShadowGradientShape extends OvalShape {
        public Paint shadowPaint;
        public RadialGradient gradient;

        public ShadowGradientShape(int shadowPadding) {
            shadowPaint = new Paint();
            ShadowCircleView.this.shadowPadding = shadowPadding;
            updateGradient((int) rect().width());
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            // The outer circle, with a radius of half the view width, carries the gradient shadow,
            // and the filled circle is inset by shadowPadding; a 60 px view gives center 30,
            // shadow radius 30 and fill radius 20.
            final int viewWidth = ShadowCircleView.this.getWidth();
            final int viewHeight = ShadowCircleView.this.getHeight();
            int cx = viewWidth / 2;
            int cy = viewHeight / 2;
            int radius = viewWidth / 2;
            canvas.drawCircle(cx, cy, radius, shadowPaint);
            canvas.drawCircle(cx, cy, radius - shadowPadding, paint);
        }

        public final void updateGradient(int shadowWidth) {
            int colors[] = {1023410176, 0};
            // The gradient is centered at half the given width and spans shadowPadding pixels;
            // onResize rebuilds it whenever the shape gets a new size.
            int radiusX = shadowWidth / 2;
            int radiusY = shadowWidth / 2;
            gradient = new RadialGradient(
                    radiusX, radiusY, shadowPadding, colors, null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void onResize(float width, float height) {
            super.onResize(width, height);
            updateGradient((int) width);
        }
    }
}

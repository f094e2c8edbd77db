/*
 * Draws an image with an optional rectangular border over it, in a colour and width set at run
 * time.
 */
package com.braletia.shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The shape library's image view (a plain image view here).
 */
public class AnsenImageView extends AppCompatImageView {

    public AnsenImageView(Context context) {
        super(context);
    }

    public AnsenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int strokeColor;
    public int strokeWidth;

    /**
     * The border drawn around the image, in the given colour and width (px).
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Redraws so the new width shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        // A width of zero, the default, draws no border.
        if (strokeWidth > 0) {
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            // The stroke is centred on its path, so insetting by half the width keeps it inside
            // the view; width 4 draws from 2 to getWidth() minus 2.
            canvas.drawRect(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getHeight() - strokeWidth / 2f, paint);
        }
    }
}

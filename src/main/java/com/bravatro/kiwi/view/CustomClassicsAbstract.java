/*
 * Base for a pull-to-refresh header that plays an SVGA asset. The overridden gM5 and zp7 start
 * playback of svgaAssetName, while LH2 stops and hides it and returns finishDuration (500 by
 * default). my0 keeps the kernel it receives and passes it this view with primaryColor. Colors set
 * through the chainable setPrimaryColorValue and setSecondaryColorValue are marked as fixed, and
 * setPrimaryColors fills in only colors that are not fixed. onMeasure pads the header around its
 * tallest child, which is measured once.
 */
package com.bravatro.kiwi.view;

import BP476.LH2_2;

import Iq478.ob1_2;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.svga.SVGAImageView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import ef475.mS4_2;

import lr471.my0_2;

/**
 * T is the concrete subclass, so the setters return it through self() for chained calls.
 */
public abstract class CustomClassicsAbstract<T extends CustomClassicsAbstract> extends ob1_2 {


    public TextView titleView;
    public ImageView arrowView;
    public SVGAImageView svgaImage;
    public my0_2 indicatorDrawable;
    public mS4_2 refreshKernel;
    public String svgaAssetName = "svag_dynamic_accost.svga";
    public int finishDuration = 500;//动画结束时间
    public int defaultPaddingTop = 20;
    public int defaultPaddingBottom = 20;
    public int childrenHeight = 0;
    public int primaryColor;
    public boolean primaryColorSet;
    public boolean textColorSet;

    public CustomClassicsAbstract(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DD6 = LH2_2.JB3;
    }

    @Override
    public int LH2(RefreshLayout layout, boolean success) {
        svgaImage.stopAnimation();
        svgaImage.setVisibility(GONE);
        return finishDuration;//延迟500毫秒之后再弹回
    }


    @SuppressWarnings("unchecked")
    public T self() {
        return (T) this;
    }

    @Override
    public void gM5(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // gM5 simply forwards to zp7, so both start the same animation.
        zp7(refreshLayout,height,maxDragHeight);
    }

    @Override
    public void zp7(RefreshLayout refreshLayout,int height, int maxDragHeight) {
        svgaImage.playAsset(svgaAssetName);
    }


    public T setSecondaryColorValue(int color) {
        // Marks the text color as fixed so setPrimaryColors no longer overwrites it; the indicator
        // drawable, when present, gets the same color and the arrow is redrawn.
        textColorSet = true;
        titleView.setTextColor(color);
        if (indicatorDrawable != null) {
            indicatorDrawable.my0(color);
            arrowView.invalidateDrawable(indicatorDrawable);
        }
        return self();
    }


    public T setPrimaryColorValue(int color) {
        primaryColorSet = true;
        primaryColor = color;
        // Before my0 has supplied a kernel, the color is only stored, and my0 passes it on later.
        if (refreshKernel != null) {
            refreshKernel.JB3(this,color);
        }
        return self();
    }

    @Override
    public void my0(mS4_2 kernel, int height, int maxDragHeight) {
        this.refreshKernel = kernel;
        this.refreshKernel.JB3(this,primaryColor);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        arrowView.animate().cancel();
        svgaImage.stopAnimation();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs on the first measure only, while childrenHeight is still 0. It records the current
        // top and bottom padding, replaces a zero value with what LA479.ob1_2.LH2(20) returns, and
        // keeps the left and right padding as they were.
        if (childrenHeight == 0) {
            defaultPaddingTop = getPaddingTop();
            defaultPaddingBottom = getPaddingBottom();
            if (defaultPaddingTop==0 || defaultPaddingBottom==0) {
                int paddingRight = getPaddingLeft();
                int paddingLeft = getPaddingRight();
                if (defaultPaddingTop == 0) {
                    defaultPaddingTop = LA479.ob1_2.LH2(20);
                }
                if (defaultPaddingBottom == 0) {
                    defaultPaddingBottom = LA479.ob1_2.LH2(20);
                }
                setPadding(paddingRight, defaultPaddingTop, paddingLeft, defaultPaddingBottom);
            }
            setClipToPadding(false);
        }
        // With an exact height the padding is symmetric: for size 80 and childrenHeight 100, both
        // sides get (80 - 100) / 2 = -10. When size is at least childrenHeight the padding is 0,
        // and without an exact height the recorded defaults are used.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            if (size < childrenHeight) {
                int padding;
                setPadding(getPaddingLeft(), padding = (size - childrenHeight) / 2, getPaddingRight(), padding);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            setPadding(getPaddingLeft(), defaultPaddingTop, getPaddingRight(), defaultPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the tallest child's measured height; once it is nonzero this block does not run
        // again.
        if (childrenHeight == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                int measuredHeight = getChildAt(i).getMeasuredHeight();
                if (childrenHeight < measuredHeight) {
                    childrenHeight = measuredHeight;
                }
            }
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable) && !primaryColorSet) {
                setPrimaryColorValue(colors[0]);
                // The flag is cleared right after the color is applied, so only an explicit
                // setPrimaryColorValue call blocks later updates from here. A BitmapDrawable
                // background also blocks the primary color.
                primaryColorSet = false;
            }
            if (!textColorSet) {
                if (colors.length > 1) {
                    setSecondaryColorValue(colors[1]);
                }
                // The text flag is likewise left false, so this method keeps updating the
                // secondary color until setSecondaryColorValue is called directly.
                textColorSet = false;
            }
        }
    }
}

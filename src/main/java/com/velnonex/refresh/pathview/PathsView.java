/*
 * View that draws path strings through a PathDrawer. Paths come from setPaths, or from a String
 * tag after inflation. Layout passes the padded content box to the drawer as its bounds, and
 * measure asks for the drawer's size plus padding.
 */
package com.velnonex.refresh.pathview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import pathdraw.PathDrawer;

public class PathsView extends View {
    public PathDrawer pathDrawer = new PathDrawer();

    public PathsView(Context context) {
        super(context);
        setup(context, null, 0);
    }

    public PathsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0);
    }

    public PathsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs, defStyleAttr);
    }

    public final void setup(Context context, AttributeSet attrs, int defStyleAttr) {
        // Replaces the drawer from the field initializer, so every constructor ends with a new
        // PathDrawer.
        pathDrawer = new PathDrawer();
    }

    public void setPaths(String... paths) {
        pathDrawer.setPaths(paths);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        pathDrawer.draw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A String tag, for example one set in the layout XML, becomes the single path string.
        if (getTag() instanceof String) {
            setPaths(getTag().toString());
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Right and bottom are clamped to at least the left and top padding. A width of 10 with
        // paddings of 8 and 8 gives max(2, 8) = 8, so the bounds are empty rather than reversed.
        pathDrawer.setBounds(getPaddingLeft(),getPaddingTop(),Math.max(right-left-getPaddingRight(),getPaddingLeft()),
                Math.max(bottom-top-getPaddingBottom(),getPaddingTop()));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact spec, caps the size at an at-most spec, and otherwise uses
        // the drawer's size plus padding.
        setMeasuredDimension(
                resolveSize(pathDrawer.getWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(pathDrawer.getHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));

    }
}

/*
 * Creates one rounded TextView per tag and places the tags itself, left to right, starting a new
 * row when the next tag would pass the width. setTags replaces every child, using either the
 * group's colours or one style per tag. onMeasure and onLayout walk the children with the same
 * wrapping rule, so the measured size matches where the children are put. A 6 dp spacing sets the
 * gaps between tags and rows and also the padding and corners.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags as small rounded labels, laid out in rows that wrap.
 */
public class TagGroup extends ViewGroup {

    /**
     * The colours of one tag ("#RRGGBB" strings).
     */
    public static class TagStyle {
        public final String background;
        public final String text;
        public final String border;
        public final String checked;

        public TagStyle(String background, String text, String border, String checked) {
            this.background = background;
            this.text = text;
            this.border = border;
            this.checked = checked;
        }
    }

    /**
     * These colours apply only to tags added by a later setTags call; tags already shown keep
     * theirs.
     */
    private int textColor = 0xFFFFFFFF;
    private int borderColor = 0xFF7A389D;
    private int backgroundColor = 0xFF7A389D;
    private final int spacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, so at density 2 this is 12 px.
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    /**
     * The colour of the tags (not of the group).
     */
    @Override
    public void setBackgroundColor(int color) {
        // Not passed to super, so the group itself keeps its own background.
        backgroundColor = color;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            addTag(tag, textColor, backgroundColor, borderColor);
        }
    }

    /**
     * Each tag in the colours of its style.
     */
    public void setTags(List<String> tags, List<TagStyle> styles) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // styles is read by index, so it needs at least as many entries as tags. Each colour
            // string must parse with Color.parseColor, which throws IllegalArgumentException
            // otherwise.
            TagStyle style = styles.get(i);
            addTag(tags.get(i), Color.parseColor(style.text), Color.parseColor(style.background), Color.parseColor(style.border));
        }
    }

    private void addTag(String tag, int text, int background, int border) {
        TextView view = new TextView(getContext());
        view.setText(tag);
        view.setTextColor(text);
        view.setTextSize(12);
        // Padding is two spacings across and half a spacing down, and the corners are rounded by
        // two spacings.
        view.setPadding(spacing * 2, spacing / 2, spacing * 2, spacing / 2);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        shape.setStroke(2, border);
        shape.setCornerRadius(spacing * 2);
        view.setBackground(shape);
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width the limit is Integer.MAX_VALUE, so the tags stay in one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag is measured at its natural size, so a tag wider than the row is not shrunk.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x > 0 keeps the first tag of a row from wrapping, so an over-wide tag takes a row of
            // its own instead of leaving an empty row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x includes the gap after the last tag, so that gap is taken off. With 200 px rows, 6
            // px spacing and tags 90, 90 and 50 wide, the first row ends at x 192 for a width of
            // 186, and the 50 wraps to the second row.
            width = Math.max(width, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is every earlier row plus its gap, then the height of the last row.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the same wrap test as onMeasure, using the sizes measured there against the
        // width given here.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

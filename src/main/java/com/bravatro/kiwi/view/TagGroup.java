package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.util.DisplayHelper;
import com.braletia.chatinput.tagflow.FlowLayout;

import java.util.List;

/**
 * Tags as rounded labels in rows, each in its own colours.
 */
public class TagGroup extends FlowLayout {

    /**
     * A tag's colours ("#RRGGBB"): background, text, border and the checked background.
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

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags, List<TagStyle> styles) {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TagStyle style = styles.get(i);
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextColor(Color.parseColor(style.text));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor(style.background));
            shape.setStroke(1, Color.parseColor(style.border));
            shape.setCornerRadius(DisplayHelper.dp2px(12));
            tag.setBackground(shape);
            int pad = DisplayHelper.dp2px(8);
            tag.setPadding(pad, pad / 2, pad, pad / 2);
            addView(tag);
        }
    }
}

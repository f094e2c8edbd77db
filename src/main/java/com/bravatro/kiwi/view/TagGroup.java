package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of tags.
 */
public class TagGroup extends LinearLayout {
    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

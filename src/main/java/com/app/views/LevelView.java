/*
 * Shows a level's badge by loading its icon from the level's URL through ImageLoader, and hides
 * the view entirely when it is given no level.
 */
package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.model.protocol.bean.Level;
import com.app.presenter.ImageLoader;

/**
 * A level's badge: its icon.
 */
public class LevelView extends AppCompatImageView {

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(Level level) {
        // no level: no badge
        setVisibility(level == null ? GONE : VISIBLE);
        if (level == null) {
            return;
        }
        new ImageLoader().displayImage(level.getLevel_icon_url(), this);
        // The level number becomes the accessibility text, so level 3 reads as "3".
        setContentDescription(String.valueOf(level.getLevel()));
    }
}

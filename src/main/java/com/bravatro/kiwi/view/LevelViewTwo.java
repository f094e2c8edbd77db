package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Level;

/**
 * A level (fortune or charm) as a label: the prefix and the level.
 */
public class LevelViewTwo extends AppCompatTextView {

    public LevelViewTwo(Context context) {
        super(context);
    }

    public LevelViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevelInfo(Level level, String prefix) {
        setText(prefix + "Lv" + level.getLevel());
    }
}

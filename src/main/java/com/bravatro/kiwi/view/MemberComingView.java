/*
 * Shows a member's arrival text and hides itself three seconds after the latest setData. pause
 * hides it at once, and release only drops the pending hide.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.MemberGroup;

/**
 * The notice that a member came into the room; it hides again after 3 s.
 */
public class MemberComingView extends TextView {
    private final Runnable hide = () -> setVisibility(GONE);

    public MemberComingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MemberGroup group) {
        setText(group.getContent());
        // Dropping the earlier hide restarts the three seconds for each new arrival.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    public void pause() {
        removeCallbacks(hide);
        setVisibility(GONE);
    }

    public void release() {
        removeCallbacks(hide);
    }
}

package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.MemberGroup;

/**
 * The banner of a member who came into a chat; it hides again after a few seconds.
 */
public class MemberComingView extends AppCompatTextView {
    public static final long SHOW_MS = 3000;

    private final Runnable hide = () -> setVisibility(GONE);

    public MemberComingView(Context context) {
        this(context, null);
    }

    public MemberComingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MemberGroup member) {
        setText(member.getContent());
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    }

    public void stop() {
        removeCallbacks(hide);
        setVisibility(GONE);
    }
}

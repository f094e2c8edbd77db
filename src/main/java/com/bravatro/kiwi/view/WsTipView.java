package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The message socket's state above the chat list: status 2 (connected, data loaded) hides it, any
 * other status shows its text.
 */
public class WsTipView extends AppCompatTextView {

    public WsTipView(Context context) {
        super(context);
    }

    public WsTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showStatus(int status, int count) {
        setVisibility(status == 2 ? View.GONE : View.VISIBLE);
    }
}

package com.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The base of the chat input bars: a frame whose child views get their click listeners set by
 * view or by id, where a layout variant may lack the view.
 */
public class CoreChatInput extends FrameLayout {

    public CoreChatInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setClickListenerById(int id, OnClickListener listener) {
        setClickListener(findViewById(id), listener);
    }

    /**
     * Keeps accessibility services from reading out the typed text or the record button's state.
     */
    public void setAccessibilityDelegate(View view) {
        if (view != null) {
            view.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }
}

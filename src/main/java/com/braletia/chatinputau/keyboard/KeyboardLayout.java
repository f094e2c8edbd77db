package com.braletia.chatinputau.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that tells when the soft keyboard shows or hides: the window's content shrinks by more
 * than a fifth of the screen while it shows.
 */
public class KeyboardLayout extends FrameLayout {
    private KeyboardListener listener;
    private boolean shown;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0) {
            return;
        }
        int screen = getResources().getDisplayMetrics().heightPixels;
        boolean nowShown = oldh - h > screen / 5 || (shown && h - oldh <= screen / 5);
        if (h - oldh > screen / 5) {
            nowShown = false;
        }
        if (nowShown != shown) {
            shown = nowShown;
            if (listener != null) {
                listener.onKeyboardChanged(shown, shown ? oldh - h : 0);
            }
        }
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown, int keyboardHeight);
    }
}

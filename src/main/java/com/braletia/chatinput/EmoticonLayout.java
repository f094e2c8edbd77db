/*
 * Builds a seven-column grid of text keys, one per emoticon in EmoticonUtil's map plus a trailing
 * delete key, and passes taps to the Callback.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

/**
 * The chat input's emoticon panel: one key per emoticon of the app, then the delete key.
 */
public class EmoticonLayout extends GridLayout {

    public interface Callback {
        void onEmoticonClick(Emoticon emoticon);

        void onDeleteClick();
    }

    public Callback callback;

    public EmoticonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keys fill rows of seven, so 20 emoticons plus delete take three rows.
        setColumnCount(7);
        for (Emoticon emoticon : EmoticonUtil.getEmoticonMap(context).values()) {
            addKey(emoticon.getName(), emoticon);
        }
        // The null emoticon is what marks this key as delete in the click handler.
        addKey("⌫", null);
    }

    private void addKey(String text, Emoticon emoticon) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setPadding(16, 16, 16, 16);
        key.setOnClickListener(v -> {
            // Read at tap time, so taps before setCallback or after release are ignored.
            if (callback == null) {
                return;
            }
            if (emoticon == null) {
                callback.onDeleteClick();
            } else {
                callback.onEmoticonClick(emoticon);
            }
        });
        addView(key);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
        // Keys are built only in the constructor, so the panel stays empty after this.
        removeAllViews();
    }
}

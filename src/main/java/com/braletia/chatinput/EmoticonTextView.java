package com.braletia.chatinput;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Emoticon;

import java.util.Map;

/**
 * A line of text whose emoticon keywords the given map knows (shown as the text here).
 */
public class EmoticonTextView extends AppCompatTextView {
    public Map<String, Emoticon> emoticonMap;

    public EmoticonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmoticonMap(Map<String, Emoticon> emoticonMap) {
        this.emoticonMap = emoticonMap;
    }

    public void setContent(String content) {
        setText(content);
    }
}

/*
 * Edit text that can hold emoticon image spans. insertEmoticon puts one at the cursor,
 * deleteEmoticon sends a synthetic backspace through normal key handling, and setText(String)
 * turns emoticon codes into spans once a map has been set. Each layout pass is reported to an
 * optional listener, which ChatInput uses for its ready signal.
 */
package com.braletia.chatinputau;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.braletia.shape.AnsenEditText;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Emoticon;

import emoticon.EmoticonSpanUtil;

import java.util.Map;

public class EmoticonEditText extends AnsenEditText {

    public EmoticonEditText(Context context) {
        this(context, null);
    }

    public EmoticonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public EmoticonEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
    }

    // 布局完成监听接口
    public interface LayoutListener {
        public void onLayoutComplete(Layout layout);
    }

    public LayoutListener layoutCompleteListener;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fires after every layout pass, not only the first, with the current text layout.
        if (layoutCompleteListener != null) {
            layoutCompleteListener.onLayoutComplete(getLayout());
        }
    }

    public Map<String, Emoticon> emoticonMap;

    public void setEmoticonMap(Map<String, Emoticon> emoticons) {
        emoticonMap = emoticons;
    }

    public void setOnLayoutComplete(LayoutListener layoutCompleteListener) {
        this.layoutCompleteListener = layoutCompleteListener;
    }

    public void insertEmoticon(Emoticon emoticon) {
        // A selection start of -1 means no cursor, and nothing is inserted. With a range selected,
        // the span goes before it and the selected text stays.
        int start = getSelectionStart();
        Editable editable = getEditableText();

        Spannable spannable = EmoticonSpanUtil.getEmoticonSpan(RuntimeData.getInstance().getContext(),
                emoticon, (int) getTextSize());

        if (start >= 0) {
            editable.insert(start, spannable); // 光标所在位置插入表情图标
        }
    }

    // 模拟一次删除按键来删除表情
    public void deleteEmoticon() {
        // A single key-down with the delete code, flagged as coming from the soft keyboard, goes
        // through dispatchKeyEvent so it removes text as a backspace would; no key-up follows.
        KeyEvent keyEventDown = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        dispatchKeyEvent(keyEventDown);
    }

    /**
     * 设置字符
     */
    public void setText(String originalStr) {
        SpannableStringBuilder spannableStrbuider = new SpannableStringBuilder(
                originalStr);
        // Without a map the text is set unchanged as a SpannableStringBuilder; with one, codes
        // matching map keys are replaced, sized to the current text size in pixels.
        if (emoticonMap != null) {
            setText(EmoticonSpanUtil.replaceEmoticons(getContext(), spannableStrbuider, emoticonMap,
                    (int) getTextSize()));
        } else {
            setText(spannableStrbuider);
        }
    }

}

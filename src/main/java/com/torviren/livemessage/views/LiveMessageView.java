package com.torviren.livemessage.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.EmoticonUtil;

import java.util.Map;

import com.app.presenter.ImageLoader;

public class LiveMessageView extends AppCompatTextView {

    public ImageLoader textHelper;
    public Map<String, Emoticon> emoticonMap;
    public SpannableStringBuilder builder;

    public LiveMessageView(Context context) {
        super(context);
    }

    public LiveMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initState();
    }

    public LiveMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the three-argument constructor calls this, so views built by the other two start with
     * builder, emoticonMap and textHelper null. An existing builder is reused by clearing it.
     */
    public final void initState() {
        if (builder != null) {
            builder.clear();
        } else {
            builder = new SpannableStringBuilder();
        }

        if (emoticonMap == null) {
            emoticonMap = EmoticonUtil.getEmoticonMap(getContext());
        }

        if (textHelper == null) {
            textHelper = new ImageLoader();
        }
    }


}

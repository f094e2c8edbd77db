package com.braletia.chatinputau;

import com.app.model.protocol.bean.Emoticon;

/**
 * The emoticon panel of the review-mode chat input; its listener hears an emoticon picked and the
 * delete key.
 */
public class EmoticonLayout {

    public interface OnEmoticonListener {
        void onEmoticonSelected(Emoticon emoticon);

        void onDeleteClick();
    }
}

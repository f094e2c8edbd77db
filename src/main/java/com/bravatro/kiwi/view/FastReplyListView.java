package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of quick replies over a chat's input; the chat screen is its callback.
 */
public class FastReplyListView extends RecyclerView {

    public FastReplyListView(Context context) {
        super(context);
    }

    public FastReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What a chat screen that shows the row is. */
    public interface FastReplyCallback {
    }

    /** Shows its rows again (when the chat shows again). */
    public void refresh() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /** A message came that its replies may answer. */
    public void update(com.app.model.dao.bean.ChatMsgDM chatMsgDM) {
        refresh();
    }
}

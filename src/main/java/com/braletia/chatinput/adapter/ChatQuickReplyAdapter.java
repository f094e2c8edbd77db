/*
 * Shows the quick replies as padded text rows followed by one close row, and forwards taps to the
 * listener. The close row exists only while the list is non-empty, and it sits at position size(),
 * one past the last reply.
 */
package com.braletia.chatinput.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.QuickReply;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of quick replies above the chat input; a tap picks a reply, the last entry closes the row.
 */
public class ChatQuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnQuickReplyListener {
        void onReplySelected(QuickReply reply);

        void onReplyDismissed();

        void onItemViewClick(View replyView);
    }

    public Context context;
    public List<QuickReply> quickReplies = new ArrayList<>();
    public OnQuickReplyListener listener;

    public ChatQuickReplyAdapter(Context context) {
        this.context = context;
    }

    public void setOnQuickReplyListener(OnQuickReplyListener listener) {
        this.listener = listener;
    }

    public void setQuickReplies(List<QuickReply> quickReplies) {
        // Null becomes an empty list, which hides the whole row, close entry included.
        this.quickReplies = quickReplies == null ? new ArrayList<>() : quickReplies;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(20, 12, 20, 12);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Position size() is the extra close row; with 3 replies that is position 3.
        if (position == quickReplies.size()) {
            view.setText("×");
            // Every bind sets a fresh listener, so a recycled row never keeps the action of its
            // previous item.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onReplyDismissed();
                }
            });
            return;
        }
        QuickReply reply = quickReplies.get(position);
        view.setText(reply.getContent());
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The tapped view is reported before the selected reply.
                listener.onItemViewClick(v);
                listener.onReplySelected(reply);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Empty gives 0, so there is no lone close row. Otherwise the count is one more than the
        // replies, so 3 replies give 4 rows.
        return quickReplies.isEmpty() ? 0 : quickReplies.size() + 1;
    }
}

/*
 * Adapter over a list of RoomChat lines that it owns. It offers single-item add and remove with
 * matching insert and remove notifications, and whole-list replace and clear. Each row's text is
 * built from the sender's nickname and the content, and a tap on a row hands that row's chat to
 * the optional item callback.
 */
package com.torviren.livemessage.adapter;

import android.content.Context;
import android.view.View;

import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.R;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The room chat's lines: a system line shows its text, another its sender's name and text; a tap
 * on a line goes to the item callback.
 */
public class RoomChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<RoomChat> items = new ArrayList<>();
    public ItemCallback itemCallback;

    public interface ItemCallback {
        void onItemClick(RoomChat chat);
    }

    public RoomChatAdapter(Context context) {
        // Both context fields of the base adapter are set, so base-class code that reads either
        // one has a value.
        this.context = context;
        this.mContext = context;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_room_chat;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<RoomChat> getItems() {
        return items;
    }

    public RoomChat getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItem(RoomChat chat) {
        items.add(chat);
        // New lines are always appended, so the inserted position is the last index.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        // The position must be in range, because List.remove throws otherwise.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void replaceItems(List<RoomChat> chats) {
        items.clear();
        // The passed list's contents are copied, so later changes to it do not reach the adapter;
        // a null list throws in addAll.
        items.addAll(chats);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindView(BaseViewHolder holder, int position) {
        final RoomChat chat = items.get(position);
        // A line with a sender shows the nickname, a full-width colon and the content; a line
        // without one shows the content alone.
        String text = chat.getSender() == null ? chat.getContent() : chat.getSender().getNickname() + "：" + chat.getContent();
        holder.setText(R.id.tv_content, text);
        // The listener is set again on every bind, so a recycled row always reports the chat it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallback != null) {
                    itemCallback.onItemClick(chat);
                }
            }
        });
    }
}

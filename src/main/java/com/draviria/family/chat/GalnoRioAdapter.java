/*
 * Binds each family-chat message to the row the base adapter created for it, filling the sender's
 * nickname and avatar and one line of text chosen by message type. The adapter shares the
 * presenter's ChatList, so rows follow the presenter's current messages. Taps are passed to the
 * presenter's view with the position at tap time.
 */
package com.draviria.family.chat;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;

import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.draviria.family.R;

/**
 * The family chat's messages, one row each in the layout galnorio.GalnoRioAdapter picks for its
 * type and side; a tap on a row or on the sender's avatar goes to the screen.
 */
public class GalnoRioAdapter extends galnorio.GalnoRioAdapter {
    private final GalnoRioPresenter presenter;

    public GalnoRioAdapter(Context context, GalnoRioPresenter presenter) {
        this.context = context;
        this.mContext = context;
        this.presenter = presenter;
        // The same ChatList object the presenter edits, so a notify call is enough after the
        // presenter changes it.
        this.chatList = presenter.getChats();
    }

    @Override
    public int getItemCount() {
        // Counted from the presenter's shown list only; held-back messages are not rows.
        return presenter.getChatList().size();
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        final Chat chat = chatList.getChat(position);
        // When the list has no chat at the position, the row is left as it was.
        if (chat == null) {
            return;
        }
        final User sender = chat.getSender();
        // Rows whose layout has no nickname view get no sender details or avatar tap.
        if (sender != null && holder.findView(R.id.tv_nickname) != null) {
            holder.setText(R.id.tv_nickname, sender.getNickname());
            holder.displayImage(R.id.iv_avatar, sender.getAvatar_url(), R.mipmap.icon_fortune_default_content);
            holder.setClickListener(R.id.iv_avatar, v -> presenter.getView().onUserClick(sender));
        }
        String text;
        if (chat.isTip() || chat.isText()) {
            text = chat.getContentObject() == null ? "" : chat.getContentObject().getContent();
        } else if (chat.isImage()) {
            text = "";
            holder.displayImage(R.id.iv_image, chat.getImage().getBig_url(), R.mipmap.icon_fortune_default_content);
        } else if (chat.isAudio()) {
            // The duration is divided by 1000 with integer division, so 4300 shows as 4".
            text = chat.getAudio().getDuration() / 1000 + "\"";
        } else if (chat.isGameFinger() || chat.isGameDice()) {
            // The game's result follows a dice or finger-game label.
            text = (chat.isGameDice() ? "骰子：" : "猜拳：") + chat.getGame().getResult();
        } else if (chat.isRedPacket()) {
            RedPacket packet = chat.getRedPacket();
            text = packet.getDescription() + " " + packet.getStatus_text();
        } else {
            // Any other type falls back to the text content, or empty when there is none.
            text = chat.getContentObject() == null ? "" : chat.getContentObject().getContent();
        }
        holder.setText(R.id.tv_content, text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getView().onChatClick(holder.getAdapterPosition(), v);
            }
        });
    }

    /** The clips or pictures the rows wait for have come. */
    public void onLoadFinished() {
        notifyDataSetChanged();
    }
}

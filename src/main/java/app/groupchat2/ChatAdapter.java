/*
 * Draws a group chat's messages from GroupChatPresenter, which holds the list and handles every
 * tap the rows pass on. getItemViewType picks a layout resource per message kind and side, and the
 * base adapter inflates that id directly because getLayoutId is 0. onBindItem then fills the time
 * label, the sender and the content, and wires the avatar, content and status views to presenter
 * calls. Voice messages play through one AudioPlayer owned by the adapter; reset and release stop
 * it.
 */
package app.groupchat2;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;

import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import audio.AudioPlayer;

import yuwa.tm.groupchat.R;

/**
 * The room's messages, one row each by kind and side (getItemViewType): the sender's avatar and
 * name, the time label, the message. A tap on the avatar opens the member's card, a long press
 * mentions them; a tap on a picture or red packet opens it, on a voice plays it, on a failed
 * message sends it again; a long press on a message offers copy and, for my own, recall.
 */
public class ChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * The presenter gives both the item count and each Chat by position.
     */
    public GroupChatPresenter messages;

    public int getItemIdAt(int position) {
        return position;
    }


    /**
     * Returning 0 makes BaseRecyclerAdapter.getLayoutId(viewType) fall back to the view type,
     * which here is a layout id. For example, a self-sent text yields
     * item_cytm_group_msg_text_right, and that layout is inflated as it is.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 获取消息
        Chat msg = messages.getChat(position);

        /* 通过消息的type和发送者(发送的消息和接受的消息), 返回表示类型的int值 */

        if (msg == null) {
            // A missing message still gets a layout so the row can inflate; onBindItem returns
            // early for it.
            return R.layout.item_cytm_group_msg_tip;
        }

        if (msg.isTip()) {
            return R.layout.item_cytm_group_msg_tip;
        }

        if (msg.isText()) {
            return msg.isSelfSend() ? R.layout.item_cytm_group_msg_text_right : R.layout.item_cytm_group_msg_text_left;
        }

        if (msg.isImage()) {
            return msg.isSelfSend() ? R.layout.item_cytm_group_msg_img_right : R.layout.item_cytm_group_msg_img_left;
        }

        if (msg.isAudio()) {
            return msg.isSelfSend() ? R.layout.item_cytm_group_msg_audio_right : R.layout.item_cytm_group_msg_audio_left;
        }

        if (msg.isGift()) {
            return msg.isSelfSend() ? R.layout.item_cytm_group_msg_gift_right : R.layout.item_cytm_group_msg_gift_left;
        }

        // Finger-guessing and dice messages share one game layout per side.
        if (msg.isGameFinger() || msg.isGameDice()) {
            return msg.isSelfSend() ? R.layout.item_cytm_group_msg_game_right : R.layout.item_cytm_group_msg_game_left;
        }

        if (msg.isRedPacket()) {
            return msg .isSelfSend() ? R.layout.item_cytm_group_msg_red_packet_right : R.layout.item_cytm_group_msg_red_packet_left;
        }

        // Any other kind gets the undefined layout, and onBindItem fills it with the
        // group_msg_undefined string.
        return R.layout.item_cytm_group_msg_undefined;
    }

    /**
     * A single player serves every row, and its listener ignores all events.
     */
    private final AudioPlayer audioPlayer = new AudioPlayer(new AudioPlayer.PlayListener() {
        @Override
        public void onComplete() {
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onError(String message) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onPlay() {
        }
    });

    /**
     * Both context fields are set here because onCreateViewHolder only fills them once a row is
     * made, and getString reads them before that.
     */
    public ChatAdapter(Context context, GroupChatPresenter presenter) {
        this.context = context;
        this.mContext = context;
        this.messages = presenter;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.getChatList().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, final int position) {
        final Chat chat = messages.getChat(position);
        if (chat == null) {
            return;
        }
        // The time shows as month-day hour:minute, but only where the presenter's showTimeLabel
        // allows it for this position.
        holder.setText(R.id.tv_time, DateFormat.format("MM-dd HH:mm", chat.getCreated_at()));
        holder.setVisible(R.id.tv_time, messages.showTimeLabel(position));
        // Tip rows carry only text, so they get no sender and no handlers.
        if (chat.isTip()) {
            holder.setText(R.id.tv_content, chat.getContentObject().getContent());
            return;
        }
        final User sender = chat.getSender();
        if (sender != null) {
            holder.setText(R.id.tv_nickname, sender.getNickname());
            holder.displayImage(R.id.iv_avatar, sender.getAvatar_url(), R.mipmap.icon_group_rank_default);
            holder.setOnClickListener(R.id.iv_avatar, v -> messages.showUserProfile(sender));
            holder.findView(R.id.iv_avatar).setOnLongClickListener(v -> {
                messages.mentionUser(sender);
                return true;
            });
        }
        // The tap and long-press target starts as the text view; image messages move it to the
        // picture.
        View content = holder.findView(R.id.tv_content);
        if (chat.isText()) {
            holder.setText(R.id.tv_content, Html.fromHtml(chat.getContentObject().getContent()));
        } else if (chat.isImage()) {
            holder.displayImage(R.id.iv_image, chat.getImage().getPreview_url(), R.mipmap.icon_extension_image);
            content = holder.findView(R.id.iv_image);
        } else if (chat.isAudio()) {
            // The duration is followed by two single quotes, so 5 shows as 5''.
            holder.setText(R.id.tv_content, chat.getAudio().getDuration() + "''");
        } else if (chat.isGameFinger() || chat.isGameDice()) {
            holder.setText(R.id.tv_content, chat.getGame().getContent() + " " + chat.getGame().getResult());
        } else if (chat.isRedPacket()) {
            // The description and the status text go on two lines.
            holder.setText(R.id.tv_content, chat.getRedPacket().getDescription() + "\n" + chat.getRedPacket().getStatus_text());
        } else if (chat.isGift()) {
            holder.setText(R.id.tv_content, chat.getContentObject().getContent());
        } else {
            holder.setText(R.id.tv_content, getString(R.string.group_msg_undefined));
        }
        // Audio plays in place, while every other kind hands its view and position to the
        // presenter.
        content.setOnClickListener(v -> {
            if (chat.isAudio()) {
                audioPlayer.play(v.getContext(), chat.getAudio().getAudio_url(), chat, false, true, false);
            } else {
                messages.onChatClick(v, position);
            }
        });
        content.setOnLongClickListener(v -> {
            showActions(v.getContext(), chat);
            return true;
        });
        if (chat.isSelfSend()) {
            // The status view shows only for status -1, and tapping it asks the presenter to
            // resend the message at this position.
            holder.setVisible(R.id.tv_status, chat.getStatus() == -1);
            holder.setOnClickListener(R.id.tv_status, v -> messages.resendMessage(position));
        }
    }

    /**
     * Text messages get copy, and my own messages with status 1 get recall. ids and titles grow in
     * step, so the dialog's index maps back to the action id. With neither action, no dialog
     * opens.
     */
    private void showActions(Context context, final Chat chat) {
        final List<String> ids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (chat.isText()) {
            ids.add("copy");
            titles.add(getString(R.string.copy));
        }
        if (chat.isSelfSend() && chat.getStatus() == 1) {
            ids.add("recall");
            titles.add(getString(R.string.recall));
        }
        if (ids.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(titles.toArray(new String[0]), (d, which) -> messages.onChatAction(ids.get(which), chat))
                .show();
    }

    /**
     * reset stops playback and redraws all rows, while release only stops playback.
     */
    public void reset() {
        audioPlayer.release();
        notifyDataSetChanged();
    }

    public void release() {
        audioPlayer.release();
    }
}

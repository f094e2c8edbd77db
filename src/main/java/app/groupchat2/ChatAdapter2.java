package app.groupchat2;

import com.app.model.protocol.bean.Chat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import yuwa.tm.groupchat.R;

public abstract class ChatAdapter2 extends BaseRecyclerAdapter<BaseViewHolder> {
    public GroupChatPresenter messages;

    public int getItemIdAt(int position) {
        // Ids equal positions, so an item's id changes when rows are inserted above it.
        return position;
    }


    @Override
    public int getLayoutId() {
        // View types below are layout resource ids, so each message kind and side maps to its own
        // layout.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 获取消息
        Chat msg = messages.getChat(position);

        /* 通过消息的type和发送者(发送的消息和接受的消息), 返回表示类型的int值 */

        if (msg == null) {
            // A missing chat is drawn as a tip row.
            return R.layout.item_cytm_group_msg_tip;
        }

        if (msg.isTip()) {
            return R.layout.item_cytm_group_msg_tip;
        }

        if (msg.isText()) {
            // Self-sent messages use the right-side layout, received ones the left.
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

        // Finger and dice games share one layout pair.
        if (msg.isGameFinger() || msg.isGameDice()) {
            return msg.isSelfSend() ? R.layout.item_cytm_group_msg_game_right : R.layout.item_cytm_group_msg_game_left;
        }

        if (msg.isRedPacket()) {
            return msg .isSelfSend() ? R.layout.item_cytm_group_msg_red_packet_right : R.layout.item_cytm_group_msg_red_packet_left;
        }

        // Any type not matched above falls back to the undefined layout.
        return R.layout.item_cytm_group_msg_undefined;
    }
}

/*
 * Maps each chat row to a layout resource ID, which also serves as its view type. It reads the
 * chat at that position from the shared ChatList and tests what kind of message it is and whether
 * the user sent it. There is no header offset, so adapter positions are used directly as chat
 * indexes.
 */
package galnorio;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import c.tm.family.R;

import com.app.model.protocol.bean.Chat;

/**
 * 家族聊天 RecyclerView Adapter：按消息类型返回对应布局资源 ID（数据由 ChatList 提供）
 */
public abstract class GalnoRioAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    /**
     * Must be assigned before any view type is requested, because getItemViewType dereferences it
     * without a null check.
     */
    public ChatList chatList;

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getRealPosition(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null chat at this position falls back to the tip layout instead of failing.
        final Chat item = chatList.getChat(position);
        if (item == null) {
            return R.layout.item_cytm_family_msg_tip;
        }
        // The tests run in order and the first match wins, so a chat that is both a tip and a text
        // gets the tip layout.
        if (item.isTip()) {
            return R.layout.item_cytm_family_msg_tip;
        } else if (item.isText()) {
            // Messages sent by the user get the right-hand layout and everyone else's get the
            // left-hand one; each branch below follows the same rule.
            return item.isSelfSend() ? R.layout.item_cytm_family_msg_text_right : R.layout.item_cytm_family_msg_text_left;
        } else if (item.isImage()) {
            return item.isSelfSend() ? R.layout.item_cytm_family_msg_img_right : R.layout.item_cytm_family_msg_img_left;
        } else if (item.isAudio()) {
            return item.isSelfSend() ? R.layout.item_cytm_family_msg_audio_right : R.layout.item_cytm_family_msg_audio_left;
        } else if (item.isGift()) {
            return item.isSelfSend() ? R.layout.item_cytm_family_msg_gift_right : R.layout.item_cytm_family_msg_gift_left;
        } else if (item.isGameFinger() || item.isGameDice()) {
            return item.isSelfSend() ? R.layout.item_cytm_family_msg_game_right : R.layout.item_cytm_family_msg_game_left;
        } else if (item.isRedPacket()) {
            return item.isSelfSend() ? R.layout.item_cytm_family_msg_red_packet_right : R.layout.item_cytm_family_msg_red_packet_left;
        }
        // A chat that matches none of the tests gets the undefined layout.
        return R.layout.item_cytm_family_msg_undefined;
    }
}

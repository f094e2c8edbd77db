/*
 * Chooses a row layout for each chat message and uses that layout resource id as the view type,
 * which getLayoutId(int) hands back unchanged for inflation. Messages come from chatPresenter by
 * position.
 */
package chat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.app.model.dao.bean.ChatMsgDM;
import com.draviria.chat.R;

/**
 * 聊天item布局
 */
public abstract class ChatMsgAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

	/**
	 * Must be assigned before the list asks for view types, or getItemViewType throws on a null
	 * presenter.
	 */
	public ChatPresenter chatPresenter;

	@Override
	public int getLayoutId() {
		// Layouts are picked per view type, so this no-argument version returns 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int resId;
		ChatMsgDM msg = chatPresenter.getChatMsg(position);
		// A null message gets the tip layout, as does any type that no branch matches.
		if (msg == null || msg.isTip()) {
			resId = R.layout.item_msg_tip;
		} else if (msg.isUnsupportMsg()) {
			resId = R.layout.item_msg_unsupport_tip;
		} else if (msg.isText() || msg.isTextGift() || msg.isTextGiftcupid()) {
			// isSelfSend() picks the right-side layout for the user's own messages. For example, a
			// self-sent image gets item_msg_img_right and a received one gets item_msg_img_left.
			resId = msg.isSelfSend() ? R.layout.item_msg_text_right : R.layout.item_msg_text_left;
		} else if (msg.isImage()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_img_right : R.layout.item_msg_img_left;
		} else if (msg.isAudio()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_audio_right : R.layout.item_msg_audio_left;
		} else if (msg.isGift()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_gift_right : R.layout.item_msg_gift_left;
		} else if (msg.isGameFinger() || msg.isGameDice()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_game_right : R.layout.item_msg_game_left;
		} else if (msg.isDynamic()) {
			resId = R.layout.item_msg_dynamic;
		} else if (msg.isCall()) {
			// Calls use the left banner layout whatever the sender.
			resId = R.layout.item_msg_dialog_banner_left;
		} else if (msg.isDialogVideo() || msg.isDialogAudio()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_dialog_right : R.layout.item_msg_dialog_left;
		} else if (msg.isRedPacket()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_red_packet_right : R.layout.item_msg_red_packet_left;
		} else if (msg.isCardPair()) {
			resId = R.layout.item_msg_card_pair;
		} else if (msg.isRewardMoney() || msg.isContentTips()) {
			resId = R.layout.item_msg_tip_content;
		} else if (msg.isActivityNotify()) {
			resId = R.layout.item_msg_activity_notify;
		} else if (msg.isLoveTree()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_love_tree_right : R.layout.item_msg_love_tree_left;
		} else if (msg.isInteractNormal()) {
			resId = msg.isSelfSend() ? R.layout.item_msg_like_dynamic_remind_right : R.layout.item_msg_like_dynamic_remind_left;
		} else if (msg.isDataCard()) {
			resId = R.layout.item_msg_data_card;
		} else {
			resId = R.layout.item_msg_tip;
		}
		return resId;
	}

	/** 视图类型即布局id，直接返回 */
	@Override
	public int getLayoutId(int viewType) {
		return viewType;
	}
}

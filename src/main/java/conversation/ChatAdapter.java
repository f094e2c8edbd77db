/*
 * Adapter that reads its rows straight from the presenter's message list, so it holds no copy and
 * shows whatever the presenter has loaded. The view type is the layout resource itself, which
 * picks the tip, right or left bubble. Avatar and message taps are sent back through the
 * presenter's view.
 */
package conversation;

import android.content.Context;
import android.view.View;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.syvenex.auchat.R;

/**
 * The messages of a review-mode chat: the partner's on the left, the user's on the right, tips in
 * the middle; a text or a picture each.
 */
public class ChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public final ChatPresenter presenter;

    public ChatAdapter(Context context, ChatPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getMessages().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so the base adapter can inflate the right layout
        // from the type alone.
        ChatMsgDM msg = presenter.getMessage(position);
        if (msg.isTip()) {
            return R.layout.item_chat_au_tip;
        }
        return msg.isSelfSend() ? R.layout.item_chat_au_right : R.layout.item_chat_au_left;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ChatMsgDM msg = presenter.getMessage(position);
        // Image messages clear the text, so a recycled text row shows no old content.
        holder.setText(R.id.tv_content, msg.isImage() ? "" : msg.getContent());
        if (msg.isTip()) {
            return;
        }
        // The sender is the logged-in user for the user's own messages and the chat partner
        // otherwise; before the partner is known it can be null and no avatar loads.
        User sender = msg.isSelfSend() ? RuntimeData.getInstance().getUser() : presenter.getChatUser();
        if (sender != null) {
            holder.loadAvatar(R.id.iv_avatar, sender.getAvatar_url(), BaseUtil.getDefaultAvatar(sender.getSex()));
        }
        holder.setViewVisibility(R.id.tv_content, msg.isImage() ? View.GONE : View.VISIBLE);
        holder.setViewVisibility(R.id.iv_image, msg.isImage() ? View.VISIBLE : View.GONE);
        if (msg.isImage() && msg.getImage() != null) {
            holder.loadImage(R.id.iv_image, msg.getImage().getBig_url());
        }
        // The adapter position is read at tap time, not bind time, so messages inserted after
        // binding still map to the right index.
        holder.findView(R.id.iv_avatar).setOnClickListener(v -> presenter.view.onAvatarClick(holder.getAdapterPosition()));
        View.OnClickListener open = v -> presenter.view.onMessageClick(v, holder.getAdapterPosition());
        holder.findView(R.id.tv_content).setOnClickListener(open);
        holder.findView(R.id.iv_image).setOnClickListener(open);
    }

    /** Voice messages are not played in this chat; nothing plays to stop. */
    public void stopPlayback() {
    }

    public void release() {
        // Stopping playback is the only release step, and it does nothing here.
        stopPlayback();
    }
}

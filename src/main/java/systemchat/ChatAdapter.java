/*
 * Binds each message of the ChatPresenter's list to a row: its text, the sender's avatar, the
 * picture and a tap that opens the view's popup menu. Both the count and the items are read from
 * the presenter, so the adapter holds no copy of the list.
 */
package systemchat;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;
import chat.ChatMsgAdapter;
import chat.ChatPresenter;
import chat.ChatView;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.draviria.chat.R;

/**
 * The messages of a chat in the layouts ChatMsgAdapter picks: the text (a voice's mark, a red
 * packet's status after its text), the picture and the sender's avatar.
 */
public class ChatAdapter extends ChatMsgAdapter {

    public ChatAdapter(Context context, ChatPresenter presenter) {
        this.context = context;
        this.chatPresenter = presenter;
    }

    @Override
    public int getItemCount() {
        return chatPresenter.getMessages().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        ChatMsgDM msg = chatPresenter.getMessage(position);
        // Image is checked first, then voice, then red packet. An image row gets empty text, a
        // voice row a fixed label, and a red packet its content, a space and its status text.
        holder.setText(R.id.tv_content, msg.isImage() ? "" : msg.isAudio() ? "[语音]"
                : msg.isRedPacket() ? msg.getContent() + " " + msg.getRedPacket().getStatus_text() : msg.getContent());
        // A layout with no avatar view stops after the text, so it gets no picture binding and no
        // tap handler.
        if (holder.findView(R.id.iv_avatar) == null) {
            return;
        }
        // Own messages show the logged-in user; others show the chat partner. A null user skips
        // the avatar load.
        User sender = msg.isSelfSend() ? RuntimeData.getInstance().getUser() : chatPresenter.getChatUser();
        if (sender != null) {
            holder.loadAvatar(R.id.iv_avatar, sender.getAvatar_url(), BaseUtil.getDefaultAvatar(sender.getSex()));
        }
        holder.findView(R.id.tv_content).setVisibility(msg.isImage() ? View.GONE : View.VISIBLE);
        holder.findView(R.id.iv_image).setVisibility(msg.isImage() ? View.VISIBLE : View.GONE);
        if (msg.isImage() && msg.getImage() != null) {
            holder.loadImage(R.id.iv_image, msg.getImage().getBig_url());
        }
        // The position is read when the tap happens, so it stays right after rows above have been
        // added or removed.
        View.OnClickListener open = v -> ((ChatView) chatPresenter.getView()).showPopupMenu(v, holder.getAdapterPosition());
        holder.findView(R.id.tv_content).setOnClickListener(open);
        holder.findView(R.id.iv_image).setOnClickListener(open);
    }
}

/*
 * Binds the presenter's group chat list, one row per GroupChat. Each row shows the member count,
 * icon, name and an HTML title, plus an avatar strip when active users exist. At bind time the row
 * stores its position as a tag on itemView. The click listener, attached once per holder, reads
 * that tag, so a recycled holder always enters the group it currently shows.
 */
package app.groupchat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.ActiveUsersInfo;
import com.app.model.protocol.bean.GroupChat;

import listener.BaseClickListener;

import com.app.presenter.ImageLoader;

import yuwa.tm.groupchat.R;

public class GroupChatAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GroupChatPresenter presenter;

    public ImageLoader imageLoader;

    public GroupChatAdapter(GroupChatPresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImageLoader(-1);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder; the position is read from the tag at click time rather than
        // captured here.
        holder.itemView.setOnClickListener(new GroupChatClickListener(holder));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cytm_grpup_chat_list001;
    }

    @Override
    public int getItemCount() {
        return presenter.getChatList().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        GroupChat gChat = presenter.getGroupChat(position);
        if (gChat == null) return;
        // R.id.iv_avatar serves only as the tag key; the click listener below must read the same
        // key.
        holder.itemView.setTag(R.id.iv_avatar, position);
        AnsenTextView tv_num = (AnsenTextView) holder.findView(R.id.tv_user_num);
        // A full group gets the selected count style and loses the count icon.
        tv_num.setSelected(gChat.isFull());
        holder.setVisible(R.id.iv_user_num, !gChat.isFull());
        tv_num.setText(gChat.getOnline_user_num_text());
        ImageView imageView = holder.getImageView(R.id.iv_avatar);
        imageLoader.display(gChat.getIcon_url(), imageView);

        holder.setText(R.id.tv_name,gChat.getName());
        // Html.fromHtml renders markup in the title instead of showing it as raw text.
        holder.setText(R.id.tv_content,Html.fromHtml( gChat.getTitle()));

        ActiveUsersInfo usersInfo = gChat.getActive_users_info();
        if (usersInfo != null) {
            // No active users hides the strip and ends binding early.
            if (usersInfo.getUsers().size() == 0) {
                holder.setVisibility(R.id.acl_container, View.GONE);
                return;
            }
            holder.setVisibility(R.id.acl_container, View.VISIBLE);
            // Selected unless the info's sex is the string "0".
            holder.setSelected(R.id.tv_title, !"0".equals(usersInfo.getSex()));
            holder.setText(R.id.tv_title, usersInfo.getTitle());
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_avatar);
            // A new nested adapter bound to this row's index replaces any adapter left from the
            // holder's previous row.
            AvatarListAdapter adapter = new AvatarListAdapter(presenter, position);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            adapter.notifyDataSetChanged();
        } else {
            holder.setVisibility(R.id.acl_container, View.GONE);
        }
    }

    public class GroupChatClickListener extends BaseClickListener {
        public BaseViewHolder holder;

        public GroupChatClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Tag set in bindItem; the holder's current row, not its creation row.
            int position = (Integer) holder.itemView.getTag(R.id.iv_avatar);
            presenter.enterGroup(position);
        }
    }
}

/*
 * Binds the horizontal avatar strip for one group chat row. It reads that group's active users
 * from the presenter on every call, using the row index fixed at construction. Missing data yields
 * an empty strip or an unbound item rather than an error, and tapping any avatar enters the row's
 * group.
 */
package app.groupchat;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import listener.BaseClickListener;

import android.view.View;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import yuwa.tm.groupchat.R;

public class AvatarListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public GroupChatPresenter presenter;

    /**
     * Index of the group row in the presenter's list, not of an avatar; bindItem's parameter
     * shadows it.
     */
    public int position;

    public AvatarListAdapter(GroupChatPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cytm_group_list_avatar;
    }

    @Override
    public int getItemCount() {
        try {
            // Any failure along the chain, such as a missing row or absent user info, counts as
            // zero avatars.
            return presenter.getGroupChat(position).getActive_users_info().getUsers().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user;
        try {
            user = presenter.getGroupChat(this.position).getActive_users_info().getUsers().get(position);
        } catch (Exception e) {
            return;
        }
        // Selected state marks a nonzero sex value.
        holder.setSelected(R.id.iv_sex, user.getSex() != 0);
        // The ellipsis shows only on the final avatar, and only when there are more than three.
        if (getItemCount() > 3 && isLastItem(position))
            holder.setVisibility(R.id.tv_ellipsis, View.VISIBLE);
        else
            holder.setVisibility(R.id.tv_ellipsis, View.GONE);
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setClickListener(itemClickListener, position);
    }

    /**
     * Uses the row field, so every avatar in a strip opens the same group.
     */
    public BaseClickListener itemClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            presenter.enterGroup(position);
        }
    };

}

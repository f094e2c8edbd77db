/*
 * Binds each user in the list into one cell showing their avatar and nickname.
 */
package adapter;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import c.y.t.assemble.R;

import java.util.List;

/**
 * A grid of users: avatar and nickname.
 */
public class UserListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<User> data;

    public UserListAdapter(List<User> data) {
        this.data = data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_online_matching_user;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells, so data can be left null until setData supplies one.
        return data == null ? 0 : data.size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = data.get(position);
        // The placeholder avatar is chosen from the user's sex and shows while the image loads or
        // when there is none.
        holder.loadAvatar(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
    }
}

/*
 * Shows the avatars of the user's family members, read from the ListPagePresenter on each call.
 */
package familylist;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import c.tm.family.R;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

/**
 * The family card's row of member avatars on the family list page.
 */
public class ListPageAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ListPagePresenter presenter;

    public ListPageAdapter(ListPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_list_avatar;
    }

    @Override
    public int getItemCount() {
        // getMembers gives a new empty list while there is no family or no member list, so the row
        // then has no cells.
        return presenter.getMembers().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getMembers().get(position);
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
    }
}

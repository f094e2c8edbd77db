/*
 * Binds one cell per user held by the MineDynamicPresenter, reading its list live so the count
 * follows the presenter's users. A tap reads the position stored as the view's tag and passes it
 * to the presenter's view.
 */
package dynamic;

import android.view.View;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.app.model.protocol.bean.User;

import cy.tm.p2p.R;

/**
 * A cell per user of a 1v1 video tab: avatar, nickname, age; a tap goes to the view.
 */
public class MineDynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public MineDynamicPresenter presenter;

    public MineDynamicAdapter(MineDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cytmp2p_user;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // getUserAt gives null out of range, but positions come from getItemCount, so they stay in
        // range while the list is unchanged.
        User user = presenter.getUserAt(position);
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_age, user.getAge());
        holder.setImageUrl(R.id.iv_avatar, user.getAvatar_url());
        holder.setClickListener(clickListener, position);
    }

    /**
     * Reads the position from the tag stored under the view's own id.
     */
    public View.OnClickListener clickListener = v -> presenter.view.onItemClick((int) v.getTag(v.getId()));
}

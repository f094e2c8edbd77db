/*
 * Binds one avatar-and-name cell per member in the FamilyDetailPresenter's live list, which the
 * presenter refills on each load. A tap reads the position stored as the view's tag and opens that
 * member's profile by id through the presenter's router.
 */
package familydetail;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import c.tm.family.R;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import listener.BaseClickListener;

/**
 * The family home's strip of members: avatar and nickname; a tap opens the member's profile.
 */
public class FamilyMembersAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public FamilyDetailPresenter presenter;

    public FamilyMembersAdapter(FamilyDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_family_detail_member;
    }

    @Override
    public int getItemCount() {
        return presenter.getMembers().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getMembers().get(position);
        // The default avatar passed along depends on the member's sex.
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setClickListener(clickListener, position);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The position is read from the tag stored under the view's own id at bind time.
            int position = (int) v.getTag(v.getId());
            presenter.getRouter().openUserDetailById(presenter.getMembers().get(position).getId());
        }
    };
}

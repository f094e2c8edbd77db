/*
 * Renders the presenter's user list as review rows and turns taps into navigation or selection
 * changes. The adapter keeps no list of its own: the item count and each row's User come straight
 * from FamilyAuthPresenter, so the presenter's list must change before the adapter is refreshed.
 * Tapping a row opens that user's detail page. Tapping the check icon of a pending user flips its
 * isSelect flag, mirrors the change into the presenter's selected list, repaints the icon in place
 * and then asks the presenter whether anything is still selected.
 */
package family.auth;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import c.tm.family.R;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import listener.BaseClickListener;

public class FamilyAuthAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public FamilyAuthPresenter presenter;

    public FamilyAuthAdapter(FamilyAuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cytm_family_auth;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, final int index) {
        final User item = presenter.getUser(index);

        holder.loadAvatar(R.id.iv_avatar, item.getAvatar_url(), BaseUtil.getDefaultAvatar(item.getSex()));

        holder.setTextValue(R.id.tv_nickname, item.getNickname());
        AnsenTextView tv_age = (AnsenTextView) holder.findView(R.id.tv_age);
        tv_age.setText(item.getAge());
        tv_age.setSelectedStyle(item.isMan(), true);

        holder.loadImage(R.id.iv_noble, item.getChat_noble_icon_url());
        holder.setVisibility(R.id.iv_noble, item.isNoble() ? View.VISIBLE : View.GONE);

        //最后一个隐藏分割线
        holder.setVisibility(R.id.vew_line, index == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        //状态
        holder.setTextValue(R.id.tv_status, item.getAuth_status_text());
        // Status 0 is the only selectable state, drawn as a checked or unchecked box from the
        // user's flag; any other status shows the ignore icon, and the check tap below does
        // nothing for it.
        if (item.getAuth_status() == 0) {
            //根据是否选中显示状态
            if (item.isSelect()) {
                holder.setImageResource(R.id.iv_check, R.mipmap.icon_cytm_family_checked);
            } else {
                holder.setImageResource(R.id.iv_check, R.mipmap.icon_cytm_family_unchecked);
            }
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.icon_family_ignore);
        }

        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                //用户详情
                presenter.getRouter().openUserDetailById(item.getId());
            }
        });
        holder.setOnClickListener(R.id.iv_check, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (item.getAuth_status() == 0) {
                    item.setSelect(!item.isSelect());
                    // Keeps presenter.selectedUsers in step with the flag; because each tap flips
                    // the flag, adds and removes alternate for the same user.
                    presenter.updateSelection(item, item.isSelect());

                    if (item.isSelect()) {
                        holder.setImageResource(R.id.iv_check, R.mipmap.icon_cytm_family_checked);
                    } else {
                        holder.setImageResource(R.id.iv_check, R.mipmap.icon_cytm_family_unchecked);
                    }

                    // Runs after the icon and list are updated, so the view is told only once this
                    // tap's change is recorded.
                    presenter.checkAllSelected();
                }
            }
        });
    }
}

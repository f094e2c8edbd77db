/*
 * Binds rows of the presenter's user list to a card layout and opens a user's detail screen on
 * tap. Item count and row contents are read straight from the presenter's list. They therefore
 * follow whatever that list holds at bind time.
 */
package app.userlist;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import cn.a.city.person.R;

import com.app.model.protocol.bean.User;

public class UserListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public UserListPresenter presenter;

    public UserListAdapter(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_a_city_person;
    }

    @Override
    public int getItemCount() {
        return presenter.getUserList().size();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, int position) {

        final User user = presenter.getUser(position);
        // getUser returns null for an index outside the list, and the row is then not updated.
        if (user == null) {
            return;
        }

        holder.displayImage(R.id.iv_avatar, user.getAvatar_url(), -1);
        holder.setText(R.id.tv_nick_name, user.getNickname());

        if (user.isRealAuthPerson()) {
            holder.setVisibility(R.id.tv_auth, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_auth, View.GONE);
        }
        if (user.isWomen()) {
            // Selected is false for women and true for everyone else.
            holder.setSelected(R.id.tv_sex_age, false);
        } else {
            holder.setSelected(R.id.tv_sex_age, true);
        }
        holder.setText(R.id.tv_sex_age, user.getAge());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the user captured at bind time, so a tap opens the id the row was last
                // bound to.
                presenter.getRouter().openUserDetailById(user.getId());
            }
        });
    }
}

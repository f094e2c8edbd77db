/*
 * Binds the presenter's user list to rows showing avatar, name, age and an optional noble icon.
 * Taps on the row, the avatar or the relieve button go to the presenter by position through one
 * shared listener.
 */
package teltador;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import c.t.m.teltador.R;

import com.app.model.protocol.bean.User;

import listener.BaseClickListener;

public class TeltaDorAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public TeltaDorPresenter presenter;
    public TeltaDorAdapter(Context context,TeltaDorPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_family_black_tmsp;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user ==null){
            return;
        }
        holder.displayImage(R.id.iv_avatar, user.getAvatar_url());
        holder.setText(R.id.tv_name, user.getNickname());
        // The age badge's selected state follows whether sex equals 1.
        holder.setSelected(R.id.tv_age,user.getSex()==1);
        holder.setTextValue(R.id.tv_age, user.getAge());
        // Both branches set visibility, so a recycled row does not keep the icon of a previous
        // user.
        if (TextUtils.isEmpty(user.getNoble_icon_url())){
            holder.setVisibility(R.id.iv_noble, View.GONE);
        }else{
            holder.displayImage(R.id.iv_noble,user.getNoble_icon_url());
            holder.setVisibility(R.id.iv_noble, View.VISIBLE);
        }
        holder.setItemClickListener(clickListener, position);
        holder.setClickListener(R.id.iv_avatar, clickListener, position);
        holder.setClickListener(R.id.tv_relieve, clickListener, position);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void  onNormalClick(View view) {

            // The position comes from the view's tag keyed by its own id, so the holder's click
            // setup must store the Integer position there. Any id other than avatar and relieve,
            // including the row itself, counts as an item click.
            int pos = (int) view.getTag(view.getId());
            if (view.getId() == R.id.iv_avatar){
                presenter.onAvatarClick(pos);
            }else if (view.getId() == R.id.tv_relieve){
                presenter.deleteUser(pos);
            }else{
                presenter.onItemClick(pos);
            }
        }
    };
}

/*
 * Shows the presenter's users as rows and sends a greet-button tap back to the presenter with the
 * row's position. Holds no list of its own, so the rows always follow the presenter's current
 * list.
 */
package greeting;

import android.view.View;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import c.t.sayhello.R;

import com.app.model.protocol.bean.User;

/**
 * A row per user to greet: avatar, nickname, age and a greet button.
 */
public class SayHelloAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public SayHelloPresenter presenter;

    public SayHelloAdapter(SayHelloPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_say_hello_ct;
    }

    @Override
    public int getItemCount() {
        // Counts the presenter's shared list, so a change to it needs a notify from the screen
        // before the rows follow.
        return presenter.getUsers().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_age, user.getAge());
        holder.setImageUrl(R.id.iv_avatar, user.getAvatar_url());
        // The row position goes along with the shared listener, so a single listener can serve
        // every row.
        holder.setClickListener(R.id.tv_say_hello, clickListener, position);
    }

    /**
     * Reads the row position from the clicked view's tag stored under its own id, then asks the
     * presenter to greet that row.
     */
    public View.OnClickListener clickListener = v -> presenter.greet((int) v.getTag(v.getId()));
}

/*
 * Shows one row per notice held by the ExitPresenter, reading its live list for both count and
 * content. Each row stores its position as a tag; a tap reads it back and asks the presenter's
 * router to open that user by id.
 */
package exitnotice;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import c.tm.family.R;

import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;

import listener.BaseClickListener;

/**
 * A notice row: who left and what the notice says; a tap opens the user.
 */
public class ExitAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ExitPresenter presenter;

    public ExitAdapter(ExitPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cytm_family_exit_notice;
    }

    @Override
    public int getItemCount() {
        return presenter.getNotices().size();
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        User user = presenter.getNotices().get(position);
        // The default avatar passed along depends on the user's sex.
        holder.loadAvatar(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        // The notice text is taken from the user's auth status text.
        holder.setText(R.id.tv_status, user.getAuth_status_text());
        holder.setClickListener(clickListener, position);
    }

    public BaseClickListener clickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Looks the user up again at tap time, so the stored position must still be inside the
            // list.
            presenter.getRouter().openUserDetailById(presenter.getNotices().get((int) v.getTag(v.getId())).getId());
        }
    };
}

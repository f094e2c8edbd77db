/*
 * Binds a profile's medals into a recycler list with one row per medal; the list and the profile
 * presenter are passed in by the caller.
 */
package detail;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import app.userdetail.R;

import com.app.model.protocol.bean.Medals;

import java.util.List;

/**
 * The medals strip of a profile.
 */
public class MedalAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<Medals> medals;
    public UserDetailPresenter presenter;

    public MedalAdapter(List<Medals> medals, UserDetailPresenter presenter) {
        this.medals = medals;
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ct_item_userdetail_medal;
    }

    @Override
    public int getItemCount() {
        // The count is read from the given list each time, so rows follow that list once the
        // adapter is notified.
        return medals.size();
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        // Each row loads the image URL of the medal at its position.
        holder.loadImage(R.id.iv_medal, medals.get(position).getImage_url());
    }
}

/*
 * Binds each received gift to a row: its picture, its name and its count prefixed with "x".
 */
package gift;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;

import app.userdetail.R;

import com.app.model.protocol.bean.Gift;

import java.util.List;

/**
 * The gifts a user received: picture, name and count.
 */
public class GiftAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public List<Gift> gifts;

    /**
     * The context field is inherited from the base adapter. The list is kept as given, so it must
     * not be null, because getItemCount reads its size.
     */
    public GiftAdapter(Activity activity, List<Gift> gifts) {
        this.context = activity;
        this.gifts = gifts;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ct_item_userdetail_gift;
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        Gift gift = gifts.get(position);
        holder.loadImage(R.id.iv_gift, gift.getImage_url());
        holder.setText(R.id.tv_name, gift.getName());
        // The count is shown with an "x" before it, e.g. 3 shows as "x3".
        holder.setText(R.id.tv_num, "x" + gift.getNum());
    }
}

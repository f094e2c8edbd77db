/*
 * Shows a user's dynamics as square thumbnails in a RecyclerView, each cell sized to one fifth of
 * the screen width minus 100dp. Items come from a DynamicDataSource, which is read on every count
 * and every bind, so the adapter holds no copy of them. Each cell shows the first preview URL and
 * marks videos with a play icon. As in the album grid, a click handler is attached once per
 * holder. The bound position is tagged on the item view and forwarded to OnDynamicClickListener on
 * click.
 */
package app.userdetail;

import adapter.BaseViewHolder;
import adapter.BaseRecyclerAdapter;

import android.view.View;
import android.view.ViewGroup;

import dynamic.DynamicDataSource;

import com.app.model.protocol.bean.Dynamic;
import com.app.util.DisplayHelper;

import listener.BaseClickListener;

/**
 * 个人动态相册
 */
public class DynamicAdapter extends BaseRecyclerAdapter {

    /**
     * Shared with its owner, so changes to its list show up after the adapter is notified.
     */
    public DynamicDataSource dataSource;

    public OnDynamicClickListener clickListener;

    public interface OnDynamicClickListener {
        void onItemClick(int position);
    }

    public DynamicAdapter(DynamicDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setClickListener(OnDynamicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.ct_item_userdetail_album;
    }

    @Override
    public int getItemCount() {
        // getDynamics() must return a non-null list.
        return dataSource.getDynamics().size();
    }

    @Override
    public void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        // One handler per holder; the row it reports is read from the tag, not fixed at creation.
        holder.getView(R.id.iv_image).setOnClickListener(new DynamicItemClickListener(holder));
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        holder.itemView.setTag(R.id.iv_image, position);
        View imageView = holder.getView(R.id.iv_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // For example, 1080px of screen width minus 300px for 100dp, divided by 5, gives 156px for
        // each side.
        params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
        params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
        imageView.setLayoutParams(params);
        Dynamic item = dataSource.getDynamic(position);
        String[] urls = item.getPreview_urls();
        // Only the first preview URL is shown. With none, the image is cleared on this bind.
        if (urls != null && urls.length > 0){
            holder.loadImage(R.id.iv_image, urls[0]);
        } else {
            holder.loadImage(R.id.iv_image, null);
        }
        // The play icon is set on every bind, so a recycled cell never keeps a stale icon.
        holder.setVisible(R.id.iv_play, item.isVideo());

    }

    public class DynamicItemClickListener extends BaseClickListener {

        public BaseViewHolder holder;

        public DynamicItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Nothing happens if the cell was clicked before it was bound.
            if (!(holder.itemView.getTag(R.id.iv_image) instanceof Integer)) {
                return;
            }
            int position = (Integer) holder.itemView.getTag(R.id.iv_image);
            // setClickListener must have been called first; clickListener is not null-checked.
            clickListener.onItemClick(position);
        }
    }
}

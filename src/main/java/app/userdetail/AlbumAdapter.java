/*
 * Shows album images as square cells in a RecyclerView, each cell being one fifth of the screen
 * width after 100dp is taken off. Each cell loads the album's preview URL, or its file URL when
 * there is no preview. A click handler is attached once per holder when it is created. The bound
 * position is stored as a tag on the item view, read back on click and passed to the
 * OnAlbumClickListener.
 */
package app.userdetail;

import adapter.BaseViewHolder;
import adapter.BaseRecyclerAdapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;

import java.util.List;

import listener.BaseClickListener;

public  class AlbumAdapter extends BaseRecyclerAdapter {



    public interface OnAlbumClickListener {
        void onAlbumClick(int postion);
    }

    public OnAlbumClickListener clickListener;

    public List<Album> albums;

    public AlbumAdapter(List<Album> albums) {
        this.albums = albums;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.ct_item_userdetail_album;
    }

    public void setClickListener(OnAlbumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // albums must be non-null, since size() is called on it without a check.
        return albums.size();
    }

    @Override
    public void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        // The handler is made once per holder and holds no position of its own, because holders
        // are reused for other rows.
        holder.getView(R.id.iv_image).setOnClickListener(new AlbumItemClickListener(holder));
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // Stored on itemView under the image id so the handler can read the current row at click
        // time.
        holder.itemView.setTag(R.id.iv_image, position);
        View imageView = holder.getView(R.id.iv_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // For example, a 1080px-wide screen where dp2px(100) gives 300px yields (1080 - 300) / 5 =
        // 156px for both sides.
        params.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
        params.height = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(100)) / 5;
        imageView.setLayoutParams(params);
        Album album = albums.get(position);
        // A null or empty preview URL falls back to the full file URL.
        if (TextUtils.isEmpty(album.getPreview_url())){
            holder.loadImage(R.id.iv_image, album.getFile_url());
        }else {
            holder.loadImage(R.id.iv_image, album.getPreview_url());
        }

    }

    public class AlbumItemClickListener extends BaseClickListener {

        public BaseViewHolder holder;

        public AlbumItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Ignores clicks that arrive before any bind has set the tag.
            if (!(holder.itemView.getTag(R.id.iv_image) instanceof Integer)) {
                return;
            }
            int position = (Integer) holder.itemView.getTag(R.id.iv_image);
            // setClickListener must have been called before a click reaches here, since
            // clickListener is used without a null check.
            clickListener.onAlbumClick(position);
        }
    }

}

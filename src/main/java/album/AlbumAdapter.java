/*
 * Shows each album's preview image in a grid cell and reports a tapped cell's position to the
 * listener, if one is set.
 */
package album;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.model.protocol.bean.Album;
import com.app.presenter.ImageLoader;

import java.util.List;

/**
 * A grid of a moment's pictures; a tap tells the listener which one.
 */
public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<Album> albums;
    /**
     * Uses the given mipmap as its default image for each preview it displays.
     */
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_home_default);
    private OnItemClickListener listener;

    public AlbumAdapter(List<Album> albums) {
        this.albums = albums;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dynamic_image;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return albums.size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        imageLoader.display(albums.get(position).getPreview_url(), holder.getImageView(R.id.iv_image));
        // The listener is read at tap time, so setting it after binding still takes effect. The
        // position reported is the one the cell had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }
}

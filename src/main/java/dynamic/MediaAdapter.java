/*
 * Lists the picked media of a moment being written, read live from the MentionHelper it is built
 * with, and adds one trailing add cell while the media count is below the helper's image limit.
 * Each tap, on a media cell or the add cell, passes its position to the helper's view as a
 * DynamicView.
 */
package dynamic;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;

import c.t.m.dynamiclist.R;

import com.app.presenter.ImageLoader;

/**
 * The pictures (or video) of a moment being written, then the add cell while more may be added.
 */
public class MediaAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private final MentionHelper presenter;
    private final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_home_default);

    public MediaAdapter(MentionHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dynamic_image;
    }

    @Override
    public int getItemCount() {
        int size = presenter.getMediaList().size();
        // With the default limit of 9, 3 picked items give 4 cells, the last being the add cell,
        // while 9 give 9 cells and no add cell.
        return size < presenter.getMaxImageCount() ? size + 1 : size;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // The position one past the last media item can only be the add cell, because getItemCount
        // adds at most one extra cell.
        if (position == presenter.getMediaList().size()) {
            holder.setImageResource(R.id.iv_image, R.mipmap.icon_add);
        } else {
            // Media paths are local files, so the file scheme is put in front for the loader.
            imageLoader.display("file://" + presenter.getMedia(position).getPath(), holder.getImageView(R.id.iv_image));
        }
        // The listener captures the position at bind time; the cast holds because MentionHelper's
        // getView returns its DynamicView.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DynamicView) presenter.getView()).onMediaClicked(position);
            }
        });
    }
}

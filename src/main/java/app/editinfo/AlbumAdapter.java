/*
 * Binds the self user's album photos, minus a leading avatar photo, into a grid of image cells for
 * the edit-info screen. The adapter keeps no list of its own: it asks the presenter's getAlbums2
 * for a fresh copy on each count and bind, so a null album list shows zero cells. Tapping any cell
 * opens the album screen through the presenter's router.
 */
package app.editinfo;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.view.View;
import android.widget.ImageView;

import c.y.t.m.auth.editinfo.R;

import com.app.model.protocol.bean.Album;

import com.app.presenter.ImageLoader;

public class AlbumAdapter extends BaseRecyclerAdapter {

    public EditInfoPresenter presenter;

    public ImageLoader imageLoader;

    public AlbumAdapter(EditInfoPresenter presenter) {
        this.presenter = presenter;
        // Passed to ImageLoader as the default picture for the cells.
        imageLoader = new ImageLoader(R.mipmap.icon_home_default);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_edit_album_cyt;
    }

    @Override
    public int getItemCount() {
        if (presenter.getAlbums2() == null) {
            return 0;
        }
        return presenter.getAlbums2().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int pos) {

        if (presenter.getAlbums2() == null) {
            return;
        }
        Album model = presenter.getAlbums2().get(pos);
        ImageView image = (ImageView) holder.findViewById(R.id.iv_image);
        // The scheme of the file URL picks network or local loading, and the preview URL is what
        // gets loaded in either case.
        if (model.getFile_url().startsWith("http://") || model.getFile_url().startsWith("https://")) {
            imageLoader.loadNetworkImage(model.getPreview_url(), image);
        } else {
            imageLoader.loadLocalImage(model.getPreview_url(), image);
        }
        holder.setVisibility(R.id.iv_image, View.VISIBLE);
        // Status 0 shows the in-review badge and statuses 1 and 2 hide it; any other status leaves
        // the badge as the recycled view had it.
        if (model.getStatus() == 0) {
            holder.setVisibility(R.id.iv_image_in_review, View.VISIBLE);
        } else if (model.getStatus() == 1) {
            holder.setVisibility(R.id.iv_image_in_review, View.GONE);
        } else if (model.getStatus() == 2) {
            holder.setVisibility(R.id.iv_image_in_review, View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getRouter().openMyAlbum();
            }
        });
    }
}

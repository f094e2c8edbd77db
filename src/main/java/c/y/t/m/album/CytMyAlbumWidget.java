/*
 * Shows the presenter's album list in a three-column grid, with an add tile in front. getPresenter
 * creates the presenter lazily, and onAfterCreate starts the first load. addPhoto opens the
 * picker, limited to the room left. onActivityResult collects the picked paths and gives them to
 * the presenter, whose replies come back through onAlbumsLoaded to redraw the count and grid. A
 * delete is asked for in a dialog before the presenter is called.
 */
package c.y.t.m.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.form.AlbumListForm;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.presenter.BasePresenter;
import com.app.presenter.ImageLoader;
import com.app.model.protocol.bean.Album;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;

/**
 * My album: a grid of my photos after an add tile; a photo opens the preview, its corner mark
 * deletes it after a confirmation.
 */
public class CytMyAlbumWidget extends BaseWidget implements CytMyAlbumView {
    public CytMyAlbumPresenter presenter;
    public RecyclerView recyclerView;
    public AlbumGridAdapter adapter;
    public ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_add_album);

    public CytMyAlbumWidget(Context context) {
        super(context);
    }

    public CytMyAlbumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytMyAlbumWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new CytMyAlbumPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_album);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AlbumGridAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        // Uses the presenter created by getPresenter.
        presenter.loadAlbums();
    }

    @Override
    public void onAlbumsLoaded(List<Album> albums) {
        // For example, three photos give the label "3/8".
        setText(R.id.tv_album_count, albums.size() + "/" + CytMyAlbumPresenter.MAX_COUNT);
        // The whole grid is rebound because the add tile shifts every photo by one position.
        adapter.notifyDataSetChanged();
    }

    public void addPhoto() {
        // With 6 photos left is 2, so at most 2 can be picked; with 8 the full message shows
        // instead.
        int left = CytMyAlbumPresenter.MAX_COUNT - presenter.getAlbums().size();
        if (left <= 0) {
            showToast(getString(R.string.album_full));
            return;
        }
        // The pick comes back in onActivityResult under CHOOSE_REQUEST.
        PictureSelectUtil.selectImage(left, false, true);
    }

    public void confirmDelete(Album album) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.album_delete_confirm)
                .setPositiveButton(R.string.confirm, (dialog, which) -> presenter.deletePhoto(album))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void openPreview(int position) {
        // The preview gets its own copy of the list, and its index counts photos, not grid cells.
        AlbumListForm form = new AlbumListForm(presenter.getCurrentUser().getId(), "my_album",
                presenter.getAlbums().size(), new ArrayList<>(presenter.getAlbums()));
        form.index = position;
        presenter.getRouter().openPicturePreview(form);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other requests and cancelled picks are ignored.
        if (requestCode != PictureSelectUtil.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : PictureSelectUtil.getSelectResult(data)) {
            paths.add(media.getPath());
        }
        if (paths.isEmpty()) {
            showToast(getString(R.string.album_no_photo));
            return;
        }
        // The presenter empties this list as it uploads.
        presenter.addPhotos(paths);
    }

    /**
     * Position 0 is the add tile; the photos follow.
     */
    public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_album, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.iv_image);
            View delete = holder.itemView.findViewById(R.id.iv_delete);
            // Views are recycled, so the delete mark's visibility is set in both branches.
            if (position == 0) {
                image.setImageResource(R.mipmap.icon_add_album);
                delete.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new BaseClickListener() {
                    @Override
                    public void onNormalClick(View v) {
                        addPhoto();
                    }
                });
                return;
            }
            // Grid position 1 shows photo 0.
            Album album = presenter.getAlbums().get(position - 1);
            imageLoader.display(album.getPreview_url(), image);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new BaseClickListener() {
                @Override
                public void onNormalClick(View v) {
                    confirmDelete(album);
                }
            });
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                public void onNormalClick(View v) {
                    // The position is read at click time rather than captured at bind time; minus
                    // one skips the add tile.
                    openPreview(holder.getAdapterPosition() - 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One extra cell for the add tile, so an empty album still shows one tile.
            return presenter.getAlbums().size() + 1;
        }
    }
}

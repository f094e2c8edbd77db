/*
 * Shows the presenter's albums as a three-column grid of square thumbnails and opens a full-size
 * preview when one is tapped. The item count and each album come from the presenter by position. A
 * tap passes that position into the presenter's preview media list, which is built from the albums
 * in the same order, so the indexes line up.
 */
package app.userdetail2;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listener.BaseClickListener;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import c.t.userdetail_zyc.R;

import com.app.model.protocol.bean.Album;
import com.app.util.DisplayHelper;
import com.app.util.PictureSelectUtil;

public class AlbumAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public UserDetailPresenter presenter;
    public BaseClickListener clickListener = new BaseClickListener() {

        @Override
        public void onNormalClick(View v) {
            // The position is read from the tag stored under the view's own id when the item
            // listener was attached in onBindData.
            int position = (int) v.getTag(v.getId());
            if(presenter.getAlbumList() == null) {
                return;
            }

            PictureSelectUtil.preview(position, presenter.getPreviewMediaList());
        }
    };

    public AlbumAdapter(UserDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ct_item_userdetail_album_auth;
    }

    @Override
    public int getItemCount() {
        return presenter.getAlbumCount();
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        final Album album = presenter.getAlbum(position);
        if (album == null) {
            return;
        }

        // Reset item size
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Each side is a third of the real window width after 40dp of spacing; e.g. 1080px with
        // dp2px(40) = 120 gives (1080 - 120) / 3 = 320px.
        params.width = (DisplayHelper.getWindowRealWidth(context) - DisplayHelper.dp2px(40)) / 3;
        // Height uses the same formula as width, so every cell is square.
        params.height = (DisplayHelper.getWindowRealWidth(context) - DisplayHelper.dp2px(40)) / 3;
        holder.itemView.setLayoutParams(params);

        // Falls back to the full file URL when the album has no preview URL.
        if (TextUtils.isEmpty(album.getPreview_url())) {
            holder.loadImage(R.id.iv_image, album.getFile_url());
        } else {
            holder.loadImage(R.id.iv_image, album.getPreview_url());
        }
        holder.setItemClickListener(clickListener, position);
    }
}

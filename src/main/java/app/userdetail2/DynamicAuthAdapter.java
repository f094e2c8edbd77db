/*
 * Lists the user's dynamics with up to two images, time, text and like, comment and view counts,
 * and routes taps back to the presenter. onBindData reads each dynamic by position from the
 * presenter and attaches one shared listener to the image, like and comment views. The listener
 * tells them apart by view id and reads the position from a tag. Image taps mark the dynamic
 * viewed and preview its full-size files, like taps ask the presenter to like it, and comment taps
 * open the dynamic's detail page with focus set to true.
 */
package app.userdetail2;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import listener.BaseClickListener;

import android.text.TextUtils;
import android.view.View;

import c.t.userdetail_zyc.R;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to show dynamic list.
 */
public class DynamicAuthAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Presenter to provide data and handle interaction.
     */
    public UserDetailPresenter presenter;
    public BaseClickListener clickListener = new BaseClickListener() {

        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            // The position was stored as a tag under the view's own id, so the lookup must use
            // that same id.
            int position = (int) v.getTag(id);
            if (id == R.id.iv_img1 || id == R.id.iv_img2) {
                // Preview dynamic images
                Dynamic dynamic = presenter.getDynamic(position);
                if(null == dynamic) {
                    return;
                }
                // Starts a detail request that bumps the cached view count and asks the view to
                // refresh that row; the preview below opens without waiting for it.
                presenter.markDynamicViewed(position);
                String[] urls = dynamic.getFile_urls();
                if (urls == null) {
                    return;
                }
                List<LocalMedia> mediaList = new ArrayList<LocalMedia>();
                // The preview uses full file URLs while the cells show preview URLs; each URL is
                // wrapped as a JPEG LocalMedia.
                for (String url : urls) {
                    LocalMedia media = new LocalMedia();
                    media.setMimeType("image/jpeg");
                    media.setPath(url);
                    mediaList.add(media);
                }
                // The tapped slot picks the starting index: the first image opens at 0, the second
                // at 1.
                PictureSelectUtil.preview(id == R.id.iv_img1 ? 0 : 1, mediaList);
            } else if (id == R.id.rl_like) {
                // Like the dynamic
                presenter.likeDynamic(position);
            } else if (id == R.id.tv_comments) {
                openComments(position, true);
            }
        }
    };

    public DynamicAuthAdapter(UserDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ct_item_userdetail_dynamic_auth;
    }

    @Override
    public int getItemCount() {
        return presenter.getDynamicCount();
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        Dynamic dynamic = presenter.getDynamic(position);
        if (dynamic == null) {
            return;
        }
        //bind image
        String[] urls = dynamic.getPreview_urls();
        // No images hides both slots, one image shows only the first slot, and two or more fill
        // both; URLs past index 1 are not shown in the cell.
        if (urls.length < 1) {
            holder.setVisibility(R.id.iv_img1, View.GONE);
            holder.setVisibility(R.id.iv_img2, View.GONE);
        } else if (urls.length == 1) {
            holder.setVisibility(R.id.iv_img1, View.VISIBLE);
            holder.setVisibility(R.id.iv_img2, View.GONE);
            holder.loadImage(R.id.iv_img1, urls[0]);
        } else {
            holder.setVisibility(R.id.iv_img1, View.VISIBLE);
            holder.setVisibility(R.id.iv_img2, View.VISIBLE);
            holder.loadImage(R.id.iv_img1, urls[0]);
            holder.loadImage(R.id.iv_img2, urls[1]);
        }

        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        if (!TextUtils.isEmpty(dynamic.getContent())) {
            holder.setContentText(R.id.tv_content, dynamic.getContent());
        } else {
            holder.setVisibility(R.id.tv_content, View.GONE);
        }

        // The like icon's selected state follows the dynamic's is_like flag.
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());
        holder.setText(R.id.tv_like, String.valueOf(dynamic.getLike_num()));

        holder.setText(R.id.tv_comments, String.valueOf(dynamic.getComment_num()));
        holder.setText(R.id.tv_watch, String.valueOf(dynamic.getSee_num()));
        holder.setClickListener(R.id.tv_comments, clickListener, position);
        holder.setClickListener(R.id.rl_like, clickListener, position);
        holder.setClickListener(R.id.iv_img1, clickListener, position);
        holder.setClickListener(R.id.iv_img2, clickListener, position);
        holder.setItemClickListener(clickListener, position);
    }

    /**
     * Builds a UserForm from this dynamic's id and the focus flag and hands it to the presenter's
     * router to open the detail page.
     */
    public void openComments(int position, boolean focus) {
        UserForm UserForm = new UserForm(presenter.getDynamic(position).getId(), focus);
        presenter.getRouter().openDynamicDetail(UserForm);
    }
}

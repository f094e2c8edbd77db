/*
 * Binds the presenter's active-user list to recycler rows, so the list lives in the presenter and
 * this adapter keeps no copy. Each bind fills age, nickname, avatar, an optional noble icon and an
 * optional tag. It then attaches one shared click listener with the row position. A tap looks the
 * user up again and asks the presenter's router to open that user's detail page.
 */
package app.activeusers;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;

import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;

import listener.BaseClickListener;
import com.app.presenter.ImageLoader;

import yuwa.tm.groupchat.R;

public class ActiveUsersAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ActiveUsersPresenter presenter;
    public ImageLoader imageLoader;

    public ActiveUsersAdapter(ActiveUsersPresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImageLoader(-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cytm_active_user;
    }

    @Override
    public int getItemCount() {
        return presenter.getUserCount();
    }

    @Override
    public void bindViewHolder(BaseViewHolder viewHolder, int i) {
        User user = presenter.getUser(i);
        if (user == null) {
            return;
        }

        AnsenTextView tvAge = (AnsenTextView) viewHolder.findView(R.id.tv_age);
        tvAge.setText(user.getAge());
        tvAge.setSelectedStyle(user.isMan(), true);

        viewHolder.setText(R.id.tv_nickname, user.getNickname());
        imageLoader.displayImage(user.getAvatar_url(), viewHolder.getImageView(R.id.iv_avatar));

        // A null or empty noble icon URL hides the view with GONE so it takes no space in the row.
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            viewHolder.setVisibility(R.id.iv_noble, View.GONE);
        } else {
            viewHolder.setImageUrl(R.id.iv_noble, user.getNoble_icon_url());
            viewHolder.setVisibility(R.id.iv_noble, View.VISIBLE);
        }

        SVGAImageView svgaTag = (AutoSvgaImageView) viewHolder.findView(R.id.svga_tag);
        TagInfo tagInfo = user.getTag();
        // The tag is forced invisible first so a recycled row never keeps the previous user's tag.
        // It is shown again only when this user has a tag and the layout has the view.
        viewHolder.setVisibility(R.id.svga_tag, View.INVISIBLE);
        if (tagInfo != null && svgaTag != null) {
            viewHolder.setVisibility(R.id.svga_tag, View.VISIBLE);
            if (tagInfo.isSvga()) {
                svgaTag.playFromUrl(tagInfo.getTag_url());
            } else {
                imageLoader.displayImage(tagInfo.getTag_url(), svgaTag);
            }
        }

        viewHolder.setClickListener(R.id.cl_container, itemClickListener, i);
    }

    public BaseClickListener itemClickListener = new BaseClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The position is read from the view's tag, keyed by the view's own id, and the user
            // is fetched at click time.
            int position = (int) view.getTag(view.getId());
            User user = presenter.getUser(position);
            if (user == null) {
                return;
            }
            presenter.getRouter().openUserDetailById(user.getId());
        }
    };
}

/*
 * Renders the presenter's top menus in a RecyclerView, reading each item from YuanfenPresenter by
 * position and sending clicks back through openTabMenu. Each row gets a title, an optional tag
 * image and title color, a background image, and an icon that is either an SVGA URL, a plain
 * image, or a bundled SVGA asset chosen by the menu title. The RecyclerView kept in
 * onAttachedToRecyclerView lets showMatching and resetTitles change visible rows in place without
 * a rebind. Animations stop when a row leaves the window, and the row is bound again when it
 * returns.
 */
package app.yuanfen;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import com.app.presenter.ImageLoader;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.TabMenu;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.bravatro.kiwi.view.LoadingTextView;

import selridex.btr.fpvzp.R;

public class YuanfenTopMenuAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private YuanfenPresenter presenter;
    private ImageLoader imageLoader;
    /**
     * Reads the row position stored as an Integer tag under the view's own id, then passes the
     * menu at that position to the presenter.
     */
    private View.OnClickListener clickListener = view -> {
        int position = (Integer) view.getTag(view.getId());
        TabMenu data = presenter.getTabMenu(position);
        presenter.openTabMenu(data);
    };
    private RecyclerView recyclerView;

    public YuanfenTopMenuAdapter(YuanfenPresenter yuanfenPresenter) {
        this.presenter = yuanfenPresenter;
        imageLoader = new ImageLoader(-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_yuanfen_top_menu_more_width_rxt;
    }

    /**
     * Any URL containing ".svga" anywhere is played as an animation; any other non-empty URL loads
     * as an image with a placeholder; an empty or null URL plays the given bundled asset.
     */
    public void loadIcon(SVGAImageView svgaImageView, String iconUrl, String svgaDefaultAssent) {
        if (!TextUtils.isEmpty(iconUrl)) {
            if (iconUrl.contains(".svga")) {
                //如果是svga 格式
                svgaImageView.playUrl(iconUrl);
            } else {
                //如果是非svga 格式
                imageLoader.displayImage(iconUrl, svgaImageView, R.mipmap.bg_video_speed_dating_rpx);
            }
        } else {
            //如果icon 为空的 的时候 使用默认的svga 动画
            svgaImageView.playAsset(svgaDefaultAssent);
        }
    }

    private void bindMenu(TabMenu data, ImageView ivBg, SVGAImageView svg) {
        // Defaults to a 30 dp square; a size parsed from the icon URL replaces it, with its width
        // and height taken as dp, so 40x20 gives dp2px(40) by dp2px(20).
        int w = DisplayHelper.dp2px(30), h = DisplayHelper.dp2px(30);
        Size size = BaseUtil.getImageSizeByUrl(data.getIcon_url());
        if (size != null) {
            w = DisplayHelper.dp2px(size.getWidth());
            h = DisplayHelper.dp2px(size.getHeight());
            MLog.d("lihua", "宽：" + size.getWidth() + "高：" + size.getHeight());
        }
        ViewGroup.LayoutParams layoutParams = svg.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        svg.setLayoutParams(layoutParams);
        //如果是视频速配
        if (TextUtils.equals("视频速配", data.getTitle())) {
            imageLoader.displayImage(data.getBg_url(), ivBg, R.mipmap.bg_video_speed_dating_rpx);
            //icon 为空 默认用素材里面的动画代
            String assentSVGA = "yuanfen_top_video_speed_dating_woman.svga";
            loadIcon(svg, data.getIcon_url(), assentSVGA );
        } else if (TextUtils.equals("语音速配", data.getTitle())) {
            imageLoader.displayImage(data.getBg_url(), ivBg, R.mipmap.bg_aduio_speed_dating_hhmfi);
            //icon 为空 默认用素材里面的动画代
            String assentSVGA = "yuanfen_top_audio_speed_dating.svga";
            loadIcon(svg, data.getIcon_url(), assentSVGA );
        } else {//其余的就是 群聊
            imageLoader.displayImage(data.getBg_url(), ivBg, R.mipmap.bg_group_chat_patty_fgnr);
            String assentSVGA = "yuanfen_top_group_chat.svga";
            loadIcon(svg, data.getIcon_url(), assentSVGA );
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        View itemView = holder.itemView;
        // The position is read from the item view's tag, and the row is bound again so an
        // animation stopped on detach starts once more.
        int tag = (int) itemView.getTag(itemView.getId());
        TabMenu data = presenter.getTabMenu(tag);
        SVGAImageView svgaImageView = holder.getView(R.id.svga);
        AnsenImageView ansenImageView = holder.getView(R.id.iv_bg);
        if (data != null && svgaImageView != null && ansenImageView != null) {
            bindMenu(data, ansenImageView, svgaImageView);
        }
    }

    @Override
    public int getItemCount() {
        // Needs the presenter's tabMenus to be loaded; the presenter calls showTopMenus only after
        // it sets that list.
        return presenter.getTabMenus().size();
    }

    public void showMatching(String type) {
        if (recyclerView == null) {
            return;
        }
        //清除已有的动画及文字
        resetTitles();
        //处理现有item 视图
        int childCount = recyclerView.getChildCount();
        // Only rows currently on screen change; a row bound later by onBindData shows its plain
        // title.
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            TabMenu menu = presenter.getTabMenu(childAdapterPosition);
            LoadingTextView tvTitle = childAt.findViewById(R.id.tv_title);
            tvTitle.stopLoading();
            //显示匹配中
            if (menu.getTitle().equals("语音速配") && TextUtils.equals(type, "audio")) {
                tvTitle.setText("匹配中");
                tvTitle.startLoading();
            } else if (menu.getTitle().equals("视频速配") && TextUtils.equals(type, "video")) {
                tvTitle.setText("匹配中");
                tvTitle.startLoading();
            } else if (menu.getTitle().equals("抛绣球") && TextUtils.equals(type, "throw_ball")) {
                tvTitle.setText("匹配中");
                tvTitle.startLoading();
            }
        }
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        TabMenu data = presenter.getTabMenu(position);
        holder.setText(R.id.tv_title, data.getTitle());
        if (!TextUtils.isEmpty(data.getTag_url())) {
            holder.setVisibility(R.id.iv_tag, View.VISIBLE);
            holder.setImageUrl(R.id.iv_tag, data.getTag_url());
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so row layout stays the same with
            // or without a tag.
            holder.setVisibility(R.id.iv_tag, View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(data.getTitle_color())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            holder.setTextColor(R.id.tv_title, Color.parseColor(data.getTitle_color()));
        }
        AnsenImageView ansenImageView = holder.getView(R.id.iv_bg);
        SVGAImageView imageView = holder.getView(R.id.svga);
        bindMenu(data, ansenImageView, imageView);
        holder.setClickListener(clickListener, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView imageView = holder.getView(R.id.svga);
        if (imageView != null) {
            // Stops the SVGA when the row leaves the window; onViewAttachedToWindow starts it
            // again.
            imageView.stopAnimation();
        }
    }

    public void resetTitles() {
        if (recyclerView == null) {
            return;
        }
        //处理现有item 视图
        int childCount = recyclerView.getChildCount();
        // Restores each visible row's title from the presenter and stops any loading animation.
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            TabMenu menu = presenter.getTabMenu(childAdapterPosition);
            LoadingTextView tvTitle = childAt.findViewById(R.id.tv_title);
            tvTitle.stopLoading();
            tvTitle.setText(menu.getTitle());
        }

    }
}

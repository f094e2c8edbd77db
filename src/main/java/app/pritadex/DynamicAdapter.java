/*
 * Binds each feed entry from a DynamicDataSource into a row: author info, live badge, delete or
 * more button, topic tag and text, and then either a video area or optional audio plus an image
 * grid. Every holder gets one DynamicClickHandler, which looks up the row's entry at click time
 * and forwards the action to the data source or its navigator. Audio runs as a chain: a tap on the
 * audio container calls loadAudio, which downloads through DownloadUtil into an AudioLoadListener,
 * which posts an AudioPlayTask that starts the adapter's shared AudioPlayer. That task writes
 * currentHolder and playingPosition, and resetAudioViews and onViewAttachedToWindow read them
 * back.
 */
package app.pritadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.t.m.topic_square.R;

import com.braletia.shape.AnsenImageView;
import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;
import com.app.player.PrepareView;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import audio.AudioPlayer;
import audio.AudioManager;
import app.chat.TimeFormatUtil;
import app.form.AlbumListForm;
import listener.BaseClickListener;
import com.app.presenter.ImageLoader;
import album.AlbumAdapter;

public class DynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context context;
    public ImageLoader imageLoader;
    public DynamicDataSource dataSource;
    public AudioPlayer audioPlayer;
    /**
     * Adapter position of the row whose audio last started playing. It stays -1 until the first
     * AudioPlayTask runs.
     */
    public int playingPosition = -1;
    /**
     * Holder whose audio views show playback, kept so resetAudioViews can return them to idle
     * before another row starts.
     */
    public BaseViewHolder currentHolder;

    public DynamicAdapter(Context context, DynamicDataSource listener) {
        this.context = context;
        this.dataSource = listener;
        imageLoader = new ImageLoader(-1);
        audioPlayer = new AudioPlayer();
    }

    public boolean isAudioPlaying() {
        if (null != audioPlayer && audioPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    /**
     * Stops the player and does nothing when no player exists; releaseAudio below does exactly the
     * same.
     */
    public void pauseAudio() {
        if (null != audioPlayer) {
            audioPlayer.stop();
        }
    }

    public void releaseAudio() {
        if (null != audioPlayer) {
            audioPlayer.stop();
        }
    }

    /**
     * Returns the last playing row to its idle look: the animation stops, the placeholder image is
     * set, and the audio icon is deselected. Before any playback currentHolder is null and nothing
     * happens.
     */
    public void resetAudioViews() {
        if (currentHolder == null) {
            return;
        }
        SVGAImageView svgaImageView = (SVGAImageView) currentHolder.findViewById(R.id.svga_audio_play);
        AnsenImageView ivAudio = (AnsenImageView) currentHolder.findViewById(R.id.iv_audio);

        if (svgaImageView != null) {
            svgaImageView.stopAnimation();
            svgaImageView.setImageResource(R.mipmap.audio_play_placeholder);
        }
        if (ivAudio != null) {
            ivAudio.setSelected(false);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_topic_square_details_cytm;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Compares the adapter position, while the live badge below is looked up by
        // holder.itemPosition, the value onBindItem stores.
        if (holder.getAdapterPosition() == playingPosition) {
            // Runs only when the reattached row is the one recorded as playing and the player
            // still reports playing.
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
                audioPlayer.resume();
            }
        }

        // onViewDetachedFromWindow hides and clears this badge, so it is rebuilt here. A row
        // reattached without being rebound would otherwise show no live badge.
        Dynamic dynamic = dataSource.getDynamic(holder.itemPosition);
        SVGAImageView svgaImageView = (SVGAImageView) holder.findViewById(R.id.iv_live_status);
        if (dynamic == null || svgaImageView == null) {
            return;
        }
        User dynamicUser = dynamic.getUser();
        if (dynamicUser != null && dynamicUser.isLiving()) {
            svgaImageView.setVisibility(View.VISIBLE);
            svgaImageView.playAsset("svga_living_dynamic.svga");
        } else {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation();
            svgaImageView.setImageDrawable(null);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        //需要将直播这个svg隐藏释放掉
        SVGAImageView svgaImageView = (SVGAImageView) holder.findViewById(R.id.iv_live_status);
        if (svgaImageView == null) {
            return;
        }
        svgaImageView.setVisibility(View.GONE);
        svgaImageView.stopAnimation();
        svgaImageView.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the data source's list, so getDynamics must not return
        // null.
        return dataSource.getDynamics().size();
    }

    @Override
    public void onHolderCreated(BaseViewHolder baseViewHolder) {
        super.onHolderCreated(baseViewHolder);
        // One handler per holder. It reads holder.itemPosition at click time, so it follows the row
        // after the holder is rebound.
        BaseClickListener clickListener = new DynamicClickHandler(baseViewHolder);
        baseViewHolder.setClickListener(R.id.rl_like, clickListener);
        baseViewHolder.setClickListener(R.id.view_video_cover, clickListener);
        baseViewHolder.setClickListener(R.id.rl_accost, clickListener);
        baseViewHolder.setClickListener(R.id.iv_avatar, clickListener);
        baseViewHolder.setClickListener(R.id.tv_audio_container, clickListener);
        baseViewHolder.setClickListener(R.id.iv_dynamic_more, clickListener);
        baseViewHolder.setClickListener(R.id.tv_delete, clickListener);
        baseViewHolder.setClickListener(R.id.tv_watch, clickListener);
        baseViewHolder.setClickListener(R.id.tv_content, clickListener);
        baseViewHolder.setClickListener(R.id.tv_topic_tag, clickListener);

        // A tap on the row itself carries no listed id, so it falls to the final branch of
        // onNormalClick and opens the detail page without the comment flag.
        baseViewHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // A missing entry or user returns before itemPosition is set, so the holder keeps whatever
        // it last showed and its clicks still target the old position.
        Dynamic dynamic = dataSource.getDynamic(position);
        if (dynamic == null) {
            return;
        }
        User user = dynamic.getUser();
        if (user == null) {
            return;
        }
        // Only sex 1 maps to 男; any other value, -1 included, shows 女.
        holder.setText(R.id.tv_sex, user.getSex() == 1 ? "男" : "女");
        holder.setText(R.id.tv_age, dynamic.getUser().getAge_text());

        // The divider after the age shows only when the age text is non-empty and sex is 0 or
        // more; for example, sex -1 hides it even when an age is present.
        holder.setVisibility(R.id.age_line, !TextUtils.isEmpty(user.getAge_text()) && user.getSex() > -1 ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(user.getCity_name())) {
            holder.setText(R.id.tv_location, user.getCity_name());
            holder.setVisibility(R.id.tv_location, View.VISIBLE);
            holder.setVisibility(R.id.location_line, !TextUtils.isEmpty(user.getCity_name()) ? View.VISIBLE : View.GONE);

        } else {
            holder.setVisibility(R.id.tv_location, View.GONE);
            holder.setVisibility(R.id.location_line, View.GONE);
        }

        imageLoader.display(dynamic.getUser().getAvatar_url(), holder.getImageView(R.id.iv_avatar), R.mipmap.icon_default_avatar);

        holder.setTextValue(R.id.tv_nickname, dynamic.getUser().getNickname());
        holder.setTextValue(R.id.tv_watch, dynamic.getComment_num());
        holder.setTextValue(R.id.tv_time, dynamic.getShow_at_text());
        holder.setTextValue(R.id.tv_like, dynamic.getLike_num());
        holder.setVisibility(R.id.iv_new_user, user.isIs_new_user() ? View.VISIBLE : View.GONE);
        holder.setSelected(R.id.iv_like, dynamic.isIs_like());

        // The same badge logic runs in onViewAttachedToWindow, so binding and reattaching leave
        // the badge in the same state.
        SVGAImageView svgaImageView = (SVGAImageView) holder.findViewById(R.id.iv_live_status);
        //设置直播图标
        if (user.isLiving()) {
            svgaImageView.setVisibility(View.VISIBLE);
            svgaImageView.playAsset("svga_living_dynamic.svga");
        } else {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation();
            svgaImageView.setImageDrawable(null);
        }
        //设置删除图标
        holder.setVisibility(R.id.tv_delete, user.getId() == dataSource.getCurrentUser().getId() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.iv_dynamic_more, user.getId() == dataSource.getCurrentUser().getId() ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.iv_auth, dynamic.getUser().getReal_person_status() == 1 ? View.VISIBLE : View.GONE);
        // This replaces the user's city text set above with the entry's own city name, while
        // visibility still follows the user's city.
        holder.setText(R.id.tv_location, dynamic.getCity_name());

        holder.setSelected(R.id.iv_svga_container, dynamic.isIs_ringed());

        if (dynamic.getTalk() != null && !TextUtils.isEmpty(dynamic.getTalk().getName())) {
            holder.setVisibility(R.id.tv_topic_tag, View.VISIBLE);
            holder.setTextValue(R.id.tv_topic_tag, dynamic.getTalk().getName());
        } else {
            holder.setVisibility(R.id.tv_topic_tag, View.GONE);
        }

        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibility(R.id.iv_noble, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_noble, View.VISIBLE);
            holder.setImageUrl(R.id.iv_noble, user.getNoble_icon_url());
        }
        if (!TextUtils.isEmpty(dynamic.getContent())) {
            holder.setText(R.id.tv_content, dynamic.getContent());
            holder.setVisibility(R.id.tv_content, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_content, View.GONE);
        }

        // Click handlers and onViewAttachedToWindow read this field, not the adapter position, to
        // find the entry. The holder is also stored as the row view's tag.
        holder.itemPosition = position;
        holder.itemView.setTag(holder);
        // For a video, bindVideo hides the audio and image areas and bindImageGrid returns at
        // once. Otherwise bindVideo hides the player and bindImageGrid fills in audio and images.
        bindVideo(holder, position, dynamic);
        bindImageGrid(holder, position, dynamic);
    }

    public final void bindImageGrid(BaseViewHolder holder, int position, Dynamic dynamic) {

        if (dynamic.isVideo()) {
            return;
        }
        User user = dynamic.getUser();
        // The audio bar needs both a URL and a duration. The duration goes through
        // Integer.parseInt, so a non-numeric value throws NumberFormatException.
        if (TextUtils.isEmpty(dynamic.getAudio_url()) || TextUtils.isEmpty(dynamic.getDuration())) {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_audio_container, View.VISIBLE);
            holder.setTextValue(R.id.tv_audio, TimeFormatUtil.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        }
        String[] preview_urls = dynamic.getPreview_urls();
        // Only a null preview array hides the grid; an empty array shows it with no cells.
        if (preview_urls == null) {
            holder.setVisibility(R.id.rv_image, View.GONE);
            return;
        }
        holder.setVisibility(R.id.rv_image, View.VISIBLE);
        RecyclerView albumRecycleView = (RecyclerView) holder.findViewById(R.id.rv_image);
        // Each bind builds a fresh Album list, layout manager and AlbumAdapter, so nothing from a
        // recycled row's grid carries over.
        List<Album> imageList = new ArrayList<>();
        for (String url : preview_urls) {
            imageList.add(new Album(url));
        }
        int imageCount = imageList.size();
        // The grid has 6 spans. Two or four images take 3 spans each, two per row, so 4 images
        // form a 2x2 block. Any other count takes 2 spans each, three per row, so 5 images fill
        // one row of three and one of two.
        GridLayoutManager layoutManager1 = new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);
        layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return imageCount == 4 || imageCount == 2 ? 3 : 2;
            }
        });
        // Turning off nested scrolling keeps the inner grid from taking scroll gestures from the
        // outer list.
        albumRecycleView.setNestedScrollingEnabled(false);
        albumRecycleView.setLayoutManager(layoutManager1);
        AlbumAdapter albumAdapter1 = new AlbumAdapter(imageList);
        albumRecycleView.setAdapter(albumAdapter1);
        albumAdapter1.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int detailPosition) {
                // The URL list comes from the dynamic captured at bind time, like the like state
                // and user. A tap past its end is ignored.
                String[] file_urls = dynamic.getFile_urls();
                if (file_urls == null || detailPosition > (file_urls.length - 1)) {
                    return;
                }
                // The entry is marked viewed before the preview opens. position in the form is the
                // outer feed row captured at bind time, and detailPosition is the tapped cell.
                dataSource.markDynamicViewed(dynamic);
                AlbumListForm albumListForm = new AlbumListForm(user.getId(), dynamic.getId(), "from_dynamic", dynamic.isIs_like(),
                        position, dynamic.getLike_num(), detailPosition, file_urls);
                albumListForm.setNickname(user.getNickname());
                albumListForm.setEnabled(true);
                dataSource.getNavigator().openPicturePreview(albumListForm);
            }
        });

    }

    public final void bindVideo(BaseViewHolder holder, int position, Dynamic dynamic) {
        if (!dynamic.isVideo()) {
            holder.setVisibility(R.id.player_container, View.GONE);
            holder.setVisibility(R.id.view_video_cover, View.GONE);
            return;
        }
        holder.setVisibility(R.id.tv_audio_container, View.GONE);
        holder.setVisibility(R.id.rv_image, View.GONE);
        holder.setVisibility(R.id.player_container, View.VISIBLE);
        holder.setVisibility(R.id.view_video_cover, View.VISIBLE);
        // Both sizes are fractions of the screen width on a 375-wide design, multiplied before
        // dividing so integer division loses little. On a 1080 px screen the width is 1080*296/375
        // = 852 and the height 1080*221/375 = 636, each minus 15 dp in pixels.
        int width = DisplayHelper.getWidthPixels() * 296 / 375 - DisplayHelper.dp2px(15);
        int height = DisplayHelper.getWidthPixels() * 221 / 375 - DisplayHelper.dp2px(15);
        // The container, prepare view and tap cover get the same size so the cover lies exactly
        // over the player.
        RelativeLayout playerContainer = (RelativeLayout) holder.findViewById(R.id.player_container);
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        playerContainer.setLayoutParams(layoutParams);
        PrepareView prepareView = (PrepareView) holder.findViewById(R.id.prepare_view);
        ViewGroup.LayoutParams layoutParams2 = prepareView.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        prepareView.setLayoutParams(layoutParams2);
        View coverView = holder.findViewById(R.id.view_video_cover);
        ViewGroup.LayoutParams layoutParams1 = coverView.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = height;
        coverView.setLayoutParams(layoutParams1);
        imageLoader.display(dynamic.getVideoPreviewUrl(), prepareView.getThumbView(), R.mipmap.icon_home_default);
    }

    public final void loadAudio(String audioUrl, AudioPlayer audioPlayer,
                           BaseViewHolder holder) {
        // A new AudioLoadListener is made per request and carries this adapter, the tapped holder
        // and the player to the download callback, which starts playback.
        DownloadUtil.load(audioUrl, new AudioLoadListener(DynamicAdapter.this,holder,audioPlayer));
    }

    public class DynamicClickHandler extends BaseClickListener {
        public BaseViewHolder holder;

        public DynamicClickHandler(BaseViewHolder viewHolder) {
            holder = viewHolder;
        }

        @Override
        public void onNormalClick(View view) {
            int id = view.getId();
            // itemPosition is read when the click happens, so a rebound holder acts on its current
            // row. A null entry ignores the tap.
            int position = holder.itemPosition;
            Dynamic dynamic = dataSource.getDynamic(position);
            if (dynamic == null) {
                return;
            }
            User user = dynamic.getUser();
            MLog.d("DynamicAdapter", "viewHolder.getAdapterPosition(): " + position);
            if (id == R.id.rl_like) {
                dataSource.likeDynamic(position);
            } else if (id == R.id.view_video_cover) {
                dataSource.getNavigator().openFullScreenPlay(dynamic.getVideoForm());
            } else if (id == R.id.rl_accost) {
                dataSource.onAccostClick(position);
            } else if (id == R.id.iv_avatar) {
                // An avatar with no click URL does nothing.
                if (TextUtils.isEmpty(dynamic.getClick_url())) {
                    return;
                }
                dataSource.getNavigator().openUrl(dynamic.getClick_url());
            } else if (id == R.id.iv_dynamic_more) {
                dataSource.onMoreClick(position);
            } else if (id == R.id.tv_audio_container) {
                // The check uses the AudioManager singleton, not this adapter's audioPlayer; while
                // that reports playing, taps on the audio bar are ignored.
                if (AudioManager.getInstance().isPlaying()) {
                    return;
                }
                String audioUrl = dynamic.getAudio_url();
                AudioPlayer audioPlayer = DynamicAdapter.this.audioPlayer;
                loadAudio(audioUrl, audioPlayer, holder);
            } else if (id == R.id.tv_delete) {
                showDeleteDialog(position);
            } else if (id == R.id.tv_topic_tag) {
                dataSource.onTopicTagClick();
            } else if (id == R.id.tv_watch) {
                dataSource.openDetail(position, true);
            } else {
                // tv_content and the row itself land here and open the detail page with the flag
                // false; tv_watch opens it with true.
                dataSource.openDetail(position, false);
            }
        }
    }

    /**
     * Only the position is captured. The entry is looked up again on confirm, so the id deleted
     * belongs to whatever sits at that position then, and an empty slot deletes nothing.
     */
    public final void showDeleteDialog(final int position) {

        ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定删除此条动态吗？", "delete_dynamic", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel(String tag) {

            }

            @Override
            public void onConfirm(String tag, String data) {
                Dynamic dynamic = dataSource.getDynamic(position);
                if (dynamic == null) {
                    return;
                }
                dataSource.deleteDynamic(dynamic.getId(), position);
            }

            @Override
            public void onDismiss(String tag) {
                // Dismissal only runs the interface's default onDismiss.
                ConfirmDialog.ConfirmDialogListener.super.onDismiss(tag);
            }
        });
        confirmDialog.show();
    }
}

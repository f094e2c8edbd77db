/*
 * Binds feed entries from a DynamicDataSource into a RecyclerView, one layout per entry. Each row
 * shows author details, text, a topic tag, and either a sized video cover or a voice bar with an
 * image grid. Clicks on each row go through one ItemClickListener per holder to the data source
 * and its router. Voice playback is shared by all rows: a tap downloads the clip, then
 * AudioDownloadCallback and AudioPlayRunnable reset the last playing row and record the new one in
 * audioHolder and playingPosition before playing. The live badge animation is started on bind and
 * attach and cleared on detach.
 */
package app.city.dynamic;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import album.AlbumAdapter;
import app.chat.TimeFormatUtil;
import app.form.AlbumListForm;

import c.t.m.dynamiclist.R;

import com.braletia.shape.AnsenImageView;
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

import audio.AudioPlayer;
import audio.AudioManager;
import listener.BaseClickListener;
import com.app.presenter.ImageLoader;

public class DynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public ImageLoader imageLoader;
    public Context context;
    public DynamicDataSource dataSource;
    public AudioPlayer audioPlayer;
    /**
     * Holder of the row whose clip was last started; resetAudioView restores its play views. It
     * stays null until the first playback.
     */
    public BaseViewHolder audioHolder;
    /**
     * Adapter position of that row, set when playback starts; -1 means no clip has been started
     * yet.
     */
    public int playingPosition = -1;


    public DynamicAdapter(Context context, DynamicDataSource dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        imageLoader = new ImageLoader(-1);
        audioPlayer = new AudioPlayer();
    }

    @Override public int getItemLayoutId() {
        return R.layout.item_dynamic_all_cytm;
    }

    @Override public int getItemCount() {
        // The count comes straight from the data source's list, so that list must be non-null
        // whenever the RecyclerView asks.
        return dataSource.getDynamics().size();
    }

    @Override public void onHolderCreated(BaseViewHolder viewHolder) {
        super.onHolderCreated(viewHolder);
        // One listener per holder keeps the holder and reads its itemPosition at click time, so a
        // recycled holder dispatches for the entry it was last bound to.
        ItemClickListener listener = new ItemClickListener(viewHolder);
        viewHolder.setClickListener(R.id.rl_like, listener);
        viewHolder.setClickListener(R.id.view_video_cover, listener);
        viewHolder.setClickListener(R.id.rl_accost, listener);
        viewHolder.setClickListener(R.id.iv_avatar, listener);
        viewHolder.setClickListener(R.id.tv_audio_container, listener);
        viewHolder.setClickListener(R.id.iv_dynamic_more, listener);
        viewHolder.setClickListener(R.id.tv_watch, listener);
        viewHolder.setClickListener(R.id.tv_content, listener);
        viewHolder.setClickListener(R.id.tv_topic_tag, listener);
        // Taps on the row background and on tv_content fall through to the listener's last branch
        // and open the detail page.
        viewHolder.itemView.setOnClickListener(listener);
    }

    @Override public void onBindItem(BaseViewHolder h, int position) {
        final Dynamic dynamic = dataSource.getDynamic(position);
        // An entry without data or without an author is skipped entirely.
        if (dynamic == null) return;
        final User user = dataSource.getDynamic(position).getUser();
        if (user == null) return;

        h.showText(R.id.tv_sex, user.getSex() == 1 ? "男" : "女");
        h.showText(R.id.tv_age, dynamic.getUser().getAge_text());
        // The age separator is hidden when the age text is empty or sex is negative; e.g. sex 1
        // with "20" shows it, sex -1 hides it.
        h.setVisibility(R.id.age_line, TextUtils.isEmpty(user.getAge_text()) || user.getSex() <= -1 ? View.GONE : View.VISIBLE);
        // Location text and its separator are shown only for a non-empty city name; otherwise both
        // are hidden.
        if (!TextUtils.isEmpty(user.getCity_name())) {
            h.showText(R.id.tv_location, user.getCity_name());
            h.setVisibility(R.id.location_line, TextUtils.isEmpty(user.getCity_name()) ? View.GONE : View.VISIBLE);
        } else {
            h.setVisibility(R.id.tv_location, View.GONE);
            h.setVisibility(R.id.location_line, View.GONE);
        }
        imageLoader.display(
                dynamic.getUser().getAvatar_url(),
                h.getImageView(R.id.iv_avatar),
                R.mipmap.icon_default_avatar);
        h.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        h.setText(R.id.tv_watch, dynamic.getComment_num());
        h.setText(R.id.tv_time, dynamic.getShow_at_text());
        h.setText(R.id.tv_like, dynamic.getLike_num());
        h.setSelected(R.id.iv_like, dynamic.isIs_like());
        h.setVisibility(R.id.iv_dynamic_more, View.VISIBLE);
        h.setVisibility(R.id.iv_auth, dynamic.getUser().isRealAuthPerson() ? View.VISIBLE : View.GONE);
        h.setVisibility(R.id.iv_auth_or_real, dynamic.getUser().isAuthIdCard() ? View.VISIBLE : View.GONE);// 身份证认证
        h.setVisibility(R.id.iv_new_people, user.isIs_new_user() ? View.VISIBLE : View.GONE);

        //直播状态
        SVGAImageView svgaImageView = h.getView(R.id.iv_live_status);
        // The badge plays its SVGA asset only while the author is live. Otherwise the animation is
        // stopped and the drawable cleared, so a recycled row shows nothing.
        if (user.isLiving()) {
            svgaImageView.setVisibility(View.VISIBLE);
            svgaImageView.playAsset("svga_living_dynamic.svga");
        } else {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation();
            svgaImageView.setImageDrawable(null);
        }
        h.setSelected(R.id.iv_svga_container, dynamic.isIs_ringed());

        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            h.setVisibility(R.id.iv_noble, View.GONE);
        } else {
            h.setVisibility(R.id.iv_noble, View.VISIBLE);
            h.loadImage(R.id.iv_noble, user.getNoble_icon_url());
        }
        // Empty content hides the text view instead of showing a blank line.
        if (!TextUtils.isEmpty(dynamic.getContent())) {
            h.showText(R.id.tv_content, dynamic.getContent());
        } else {
            h.setVisibility(R.id.tv_content, View.GONE);
        }
        if (dynamic.getTalk() != null && !TextUtils.isEmpty(dynamic.getTalk().getName())) {
            h.setVisibility(R.id.tv_topic_tag, View.VISIBLE);
            h.setText(R.id.tv_topic_tag, dynamic.getTalk().getName());
        } else {
            h.setVisibility(R.id.tv_topic_tag, View.GONE);
        }
        // ItemClickListener reads itemPosition, and the tag lets code holding only the item view
        // reach its holder.
        h.itemPosition = position;
        h.itemView.setTag(h);
        // Each of these returns early for the other media kind, so a row sets up either the video
        // block or the voice and image block.
        bindVideo(h, position, dynamic);
        bindPreviewImages(h, position, dynamic);
    }

    @Override public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder.getAdapterPosition() == playingPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
        }
        // The badge is rebuilt from the entry at the holder's bound itemPosition, restarting the
        // animation that onViewDetachedFromWindow stopped.
        Dynamic dynamic = dataSource.getDynamic(holder.itemPosition);
        SVGAImageView svgaImageView = holder.getView(R.id.iv_live_status);
        if (dynamic != null && svgaImageView != null) {

            final User user = dynamic.getUser();

            if (user != null && user.isLiving()) {
                svgaImageView.setVisibility(View.VISIBLE);
                svgaImageView.playAsset("svga_living_dynamic.svga");
            } else {
                svgaImageView.setVisibility(View.GONE);
                svgaImageView.stopAnimation();
                svgaImageView.setImageDrawable(null);
            }
        }
    }

    @Override public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Off screen, the badge animation is stopped and its drawable dropped; the next attach
        // restarts it.
        SVGAImageView liveStatus = holder.getView(R.id.iv_live_status);
        if (liveStatus != null) {
            liveStatus.setVisibility(View.GONE);
            liveStatus.stopAnimation();
            liveStatus.setImageDrawable(null);
        }
    }

    public final void bindVideo(BaseViewHolder holder, int position, Dynamic dynamic) {
        // Non-video entries only hide the player and cover here; the voice bar and image grid are
        // left to bindPreviewImages.
        if (!dynamic.isVideo()) {
            holder.setVisibility(R.id.player_container, View.GONE);
            holder.setVisibility(R.id.view_video_cover, View.GONE);
            return;
        }
        holder.setVisibility(R.id.tv_audio_container, View.GONE);
        holder.setVisibility(R.id.rv_image, View.GONE);
        holder.setVisibility(R.id.player_container, View.VISIBLE);
        holder.setVisibility(R.id.view_video_cover, View.VISIBLE);
        RelativeLayout playerContainer = (RelativeLayout) holder.getView(R.id.player_container);
        ViewGroup.LayoutParams layoutParams3 = playerContainer.getLayoutParams();
        // Player, thumbnail and cover all get the same size in integer math. Width is screen width
        // * 2 / 5 and height is screen width * 2 * 207 / 790; e.g. a 1080 px screen gives 432 by
        // 565.
        layoutParams3.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParams3.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        playerContainer.setLayoutParams(layoutParams3);
        PrepareView prepareView = (PrepareView) holder.getView(R.id.prepare_view);
        ViewGroup.LayoutParams layoutParams = prepareView.getLayoutParams();
        layoutParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        prepareView.setLayoutParams(layoutParams);
        View coverView = holder.getView(R.id.view_video_cover);
        ViewGroup.LayoutParams layoutParams1 = coverView.getLayoutParams();
        layoutParams1.width = DisplayHelper.getWidthPixels() * 2 / 5;
        layoutParams1.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        coverView.setLayoutParams(layoutParams1);
        // The preview is loaded into the prepare view's thumbnail, with the default home image as
        // placeholder.
        imageLoader.display(dynamic.getVideoPreviewUrl(), prepareView.getThumbView(), R.mipmap.icon_home_default);
    }

    public final void bindPreviewImages(BaseViewHolder h, int position, Dynamic dynamic) {
        if (dynamic.isVideo()) return;
        User user = dynamic.getUser();
        // The voice bar needs both an audio URL and a duration. The duration must be a decimal
        // integer string, because Integer.parseInt throws on anything else.
        if (!TextUtils.isEmpty(dynamic.getAudio_url()) && !TextUtils.isEmpty(dynamic.getDuration())) {// 语音
            h.setVisibility(R.id.tv_audio_container, View.VISIBLE);
            h.setText(R.id.tv_audio, TimeFormatUtil.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        } else {
            h.setVisibility(R.id.tv_audio_container, View.GONE);
        }
        //显示动态图片
        String[] previewImages = dynamic.getPreview_urls();
        // A null preview array hides the grid; an empty array still shows it, with no cells.
        if (previewImages == null) {
            h.setVisibility(R.id.rv_image, View.GONE);
            return;
        }
        h.setVisibility(R.id.rv_image, View.VISIBLE);
        final RecyclerView albumRecyclerView = h.getView(R.id.rv_image);

        final int count;
        // 图片列表
        final List<Album> albums = new ArrayList<>();
        for (String image : previewImages) {
            Album album = new Album(image);
            albums.add(album);
        }
        count = albums.size();
        // A new layout manager and AlbumAdapter are built on every bind, replacing whatever the
        // recycled grid held.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6, GridLayoutManager.VERTICAL, false);
        // 2 or 4 images take half of the 6 spans each, otherwise a third
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // E.g. 4 images give span 3, a 2-by-2 grid; 5 images give span 2, a row of three
                // and then a row of two.
                if (count == 4 || count == 2) {
                    return 3;
                } else {
                    return 2;
                }
            }
        });
        // With nested scrolling off, a drag over the grid scrolls the outer feed rather than the
        // inner list.
        albumRecyclerView.setNestedScrollingEnabled(false);
        albumRecyclerView.setLayoutManager(gridLayoutManager);
        AlbumAdapter adapter = new AlbumAdapter(albums);
        albumRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int imageIndex) {
                // Opens the album from file_urls, not preview_urls, of the dynamic captured at
                // bind time. An index past the end of file_urls is ignored, and the selected
                // dynamic is stored before routing.
                String[] fileUrls = dynamic.getFile_urls();
                if (fileUrls == null) return;
                if (imageIndex <= fileUrls.length - 1) {
                    dataSource.setSelectedDynamic(dynamic);
                    dataSource.getRouter().openPicturePreview(new AlbumListForm(user.getId(), dynamic.getId(), "from_dynamic", dynamic.isIs_like(), position, dynamic.getLike_num(), imageIndex, fileUrls));
                }
            }
        });
    }

    public void resetAudioView() {
        // There is nothing to reset before any clip has been played.
        if (audioHolder == null) return;
        SVGAImageView mSVGAImageView = audioHolder.getView(R.id.svga_audio_play);
        AnsenImageView audioIcon = audioHolder.getView(R.id.iv_audio);
        if (mSVGAImageView != null) {
            // The last playing row goes back to its idle look: placeholder image, stopped
            // animation, deselected icon. The player itself is not stopped here.
            mSVGAImageView.setImageResource(R.mipmap.audio_play_placeholder_purple);
            mSVGAImageView.stopAnimation();
        }
        if (audioIcon != null) audioIcon.setSelected(false);
    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * Only stops the player; the row's play views are reset by resetAudioView at the next
     * playback.
     */
    public void releaseAudio() {
        if (audioPlayer != null) audioPlayer.stop();
    }

    public void stopAudio() {
        if (audioPlayer != null) audioPlayer.stop();
    }

    /**
     * Playback is asynchronous: DownloadUtil gets a callback carrying this adapter, the player and
     * the tapped holder, and playback starts from that callback once a local path arrives.
     */
    public final void downloadAudio(String url, AudioPlayer audioPlayer, BaseViewHolder baseViewHolder) {
        // 下载并播放
        DownloadUtil.load(url, new AudioDownloadCallback(this, baseViewHolder, audioPlayer));
    }

    public class ItemClickListener extends BaseClickListener {
        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder h) {
            holder = h;
        }

        @Override public void onNormalClick(View v) {
            int vid = v.getId();
            // Uses the position stored at bind time; the logged value below is this bound
            // position.
            int pos = holder.itemPosition;
            final Dynamic dynamic = dataSource.getDynamic(pos);
            if (dynamic == null) return;
            dynamic.getUser();
            MLog.i("dev", "viewHolder.getAdapterPosition(): " + pos);
            if (vid == R.id.rl_like) {
                dataSource.likeDynamic(pos);
            } else if (vid == R.id.view_video_cover) {
                dataSource.getRouter().openFullScreenPlay(dynamic.getVideoForm());
            } else if (vid == R.id.rl_accost) {
                dataSource.accost(pos);
            } else if (vid == R.id.iv_avatar) {
                // An entry without a click URL ignores avatar taps.
                if (TextUtils.isEmpty(dynamic.getClick_url())) return;
                dataSource.getRouter().openUrl(dynamic.getClick_url());
            } else if (vid == R.id.iv_dynamic_more) {
                dataSource.showMoreMenu(v, pos);
            } else if (vid == R.id.tv_audio_container) {

                // A voice-bar tap is ignored while AudioManager reports busy; otherwise the clip
                // is downloaded and then played.
                if (AudioManager.getInstance().isBusy()) {
                    return;
                }
                downloadAudio(dynamic.getAudio_url(), audioPlayer, holder);
            } else if (vid == R.id.tv_topic_tag) {
                // The topic tag opens its page only when the talk exists and is marked clickable.
                if (dynamic.getTalk() == null || !dynamic.getTalk().isCan_click())
                    return;
                dataSource.getRouter().openPritaDexDetails(dynamic.getTalk());
            } else if (vid == R.id.tv_watch) {//评论
                // The comment count opens the detail page with the flag set to true; all other
                // taps pass false.
                dataSource.openDetail(pos, true);
            } else {//点击内容进入动态详情
                dataSource.openDetail(pos, false);
            }
        }
    }
}

/*
 * Binds a list of posts from DynamicList into rows, each showing the author's details plus either
 * a video cover or an audio clip and image grid. onBindItem fills the shared fields, then calls
 * bindVideo and bindAudioAndImages; each hides the views the other branch would show, because row
 * holders are recycled. Each holder gets one DynamicClickListener, which hands each tap to
 * DynamicList or its presenter. An audio tap downloads the file, then a task posted to the row's
 * view resets the last playing row, records the new holder and position, and plays through the one
 * AudioPlayer that every row shares.
 */
package app.state;

import audio.AudioPlayer;
import base.BaseRecyclerAdapter;
import base.BaseViewHolder;
import callback.AudioDownloadCallback;
import app.chat.TimeFormatUtil;
import click.BaseClickListener;
import app.form.AlbumListForm;
import gallery.ImageGridAdapter;
import image.ImageLoader;
import loader.AudioLoadResult;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class DynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    public Context context;
    public DynamicList dynamics;
    public ImageLoader imageLoader;
    public AudioPlayer audioPlayer;
    /**
     * Holder whose play animation and icon were last switched on; it is set only in
     * PlayAudioTask.run, and resetAudioView reads it to clear those views before another row
     * plays.
     */
    public BaseViewHolder currentHolder;
    /**
     * Stays -1 until a clip first plays; it is then read from getAdapterPosition at play time,
     * which can itself be -1 (RecyclerView.NO_POSITION) for a detached holder.
     */
    public int playingPosition = -1;//播放中的位置

    public DynamicAdapter(Context context, DynamicList dynamics) {
        this.context = context;
        this.dynamics = dynamics;
        this.imageLoader = new ImageLoader(-1);
        // A single player is created here and shared by all rows, and it is passed into every
        // load.
        this.audioPlayer = new AudioPlayer();
    }

    /**
     * Only stops the shared player and leaves the row views as they are; nothing in this adapter
     * calls it, so whatever owns the adapter must.
     */
    public void release() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_all_cytm;
    }

    /**
     * A non-video post only hides the video views and returns, leaving the audio and image views
     * to bindAudioAndImages. A video post also hides those, so a recycled holder from an image
     * post shows no stale grid.
     */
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
        RelativeLayout playerContainer = (RelativeLayout) holder.findViewById(R.id.player_container);
        ViewGroup.LayoutParams container = playerContainer.getLayoutParams();
        // Width is two fifths of the screen, and height is width × 2 × 207 / 790 in integer maths.
        // For example, at 1080 px the width is 432 and the height is 447120 / 790 = 565. The same
        // size goes on the prepare view and the cover below, so the three views line up.
        container.width = DisplayHelper.getWidthPixels() * 2 / 5;
        container.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        playerContainer.setLayoutParams(container);
        PrepareView prepareView = (PrepareView) holder.findViewById(R.id.prepare_view);
        ViewGroup.LayoutParams prepareViewParams = prepareView.getLayoutParams();
        prepareViewParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        prepareViewParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        prepareView.setLayoutParams(prepareViewParams);
        View videoCoverView = holder.findViewById(R.id.view_video_cover);
        ViewGroup.LayoutParams coverViewParams = videoCoverView.getLayoutParams();
        coverViewParams.width = DisplayHelper.getWidthPixels() * 2 / 5;
        coverViewParams.height = DisplayHelper.getWidthPixels() * 2 * 207 / 790;
        videoCoverView.setLayoutParams(coverViewParams);
        imageLoader.display(dynamic.getVideoPreviewUrl(), prepareView.getThumbView());
    }

    @Override
    public int getItemCount() {
        // The list behind DynamicList must not be null; an empty list yields zero rows.
        return dynamics.getList().size();
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        // The post and its user are read without null checks, so every item at a bound position
        // must carry a user.
        Dynamic dynamic = dynamics.getItem(position);
        User mUserDynamic = dynamics.getItem(position).getUser();
        imageLoader.displayWithDefault(dynamic.getUser().getAvatar_url(), holder.getImageView(R.id.iv_avatar), R.mipmap.icon_default_avatar);
        holder.setText(R.id.tv_nickname, dynamic.getUser().getShowName());
        // Only 1 maps to 男; any other value, 0 or -1 included, shows 女.
        holder.setContent(R.id.tv_sex, mUserDynamic.getSex() == 1 ? "男" : "女");
        holder.setContent(R.id.tv_age, dynamic.getUser().getAge_text());
        // The separator after age is hidden when there is no age text or the sex value is -1 or
        // lower.
        holder.setVisibility(R.id.age_line, TextUtils.isEmpty(mUserDynamic.getAge_text()) || mUserDynamic.getSex() <= -1 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(mUserDynamic.getCity_name())) {
            holder.setContent(R.id.tv_location, mUserDynamic.getCity_name());
            holder.setVisibility(R.id.location_line, TextUtils.isEmpty(mUserDynamic.getCity_name()) ? View.GONE : View.VISIBLE);
        } else {
            // Both views are hidden here because a recycled holder may still show the last row's
            // city.
            holder.setVisibility(R.id.tv_location, View.GONE);
            holder.setVisibility(R.id.location_line, View.GONE);
        }
        holder.setContent(R.id.tv_content, dynamic.getContent());
        // The comment count goes in tv_watch; tapping it opens the detail with true, while other
        // row taps pass false.
        holder.setText(R.id.tv_watch, dynamic.getComment_num());
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        holder.setText(R.id.tv_like, dynamic.getLike_num());
        holder.setChecked(R.id.iv_like, dynamic.isIs_like());
        holder.setVisibility(R.id.tv_dynamic_report, View.VISIBLE);
        holder.setVisibility(R.id.iv_auth, dynamic.getUser().isRealAuthPerson() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.iv_auth_or_real, dynamic.getUser().isAuthIdCard() ? View.VISIBLE : View.GONE);//实名认证
        holder.setVisibility(R.id.iv_new_people, mUserDynamic.isIs_new_user() ? View.VISIBLE : View.GONE);//新人标签
        if (dynamic.getTalk() != null && !TextUtils.isEmpty(dynamic.getTalk().getName())) {
            holder.setVisibility(R.id.tv_topic_tag, View.VISIBLE);//话题标签
            holder.setText(R.id.tv_topic_tag, dynamic.getTalk().getName());
        } else {
            holder.setVisibility(R.id.tv_topic_tag, View.GONE);//话题标签
        }
        holder.setChecked(R.id.iv_svga_container, mUserDynamic.isIs_ringed());
        // The separator between time and location shows only when both the post's city and time
        // text are present.
        holder.setVisible(R.id.v_time_line_location, TextUtils.isEmpty(dynamic.getCity_name()) || TextUtils.isEmpty(dynamic.getShow_at_text()) ? false : true);
        // Video binding runs first; bindAudioAndImages returns at once for video posts, so the
        // views hidden here stay hidden.
        bindVideo(holder, position, dynamic);
        bindAudioAndImages(holder, position, dynamic);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        DynamicClickListener listener = new DynamicClickListener(holder);
        holder.setOnClickListener(R.id.rl_like, listener);
        holder.setOnClickListener(R.id.view_video_cover, listener);
        holder.setOnClickListener(R.id.rl_accost, listener);
        holder.setOnClickListener(R.id.iv_avatar, listener);
        holder.setOnClickListener(R.id.tv_audio_container, listener);
        holder.setOnClickListener(R.id.tv_delete, listener);
        holder.setOnClickListener(R.id.tv_watch, listener);
        holder.setOnClickListener(R.id.tv_topic_tag, listener);
        holder.setOnClickListener(R.id.tv_dynamic_report, listener);
        // Taps on the row itself reach the final else branch and open the detail.
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * 绑定音频&图片
     */
    public final void bindAudioAndImages(BaseViewHolder holder, int position, Dynamic dynamic) {
        if (dynamic.isVideo()) return;
        User user = dynamic.getUser();
        // 处理音频
        if (TextUtils.isEmpty(dynamic.getAudio_url()) || TextUtils.isEmpty(dynamic.getDuration())) {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormatUtil.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        }
        // 处理图片
        String[] preview_urls = dynamic.getPreview_urls();
        // A null array hides the grid; an empty array still shows it, with no cells.
        if (preview_urls == null) {
            holder.setVisibility(R.id.rv_image, View.GONE);
            return;
        }
        holder.setVisibility(R.id.rv_image, View.VISIBLE);
        RecyclerView rv_image = (RecyclerView) holder.findViewById(R.id.rv_image);
        // Each bind builds a new album list, layout manager and adapter for the grid.
        List<Album> albums = new ArrayList<>();
        for (String url : preview_urls)
            albums.add(new Album(url));
        final int count = albums.size();
        //设置九宫格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = (count == 4 || count == 2) ? 3 : 2;
                return spanSize;
            }
        });
        // Switched off so the inner grid doesn't take scroll gestures from the outer list.
        rv_image.setNestedScrollingEnabled(false);
        rv_image.setLayoutManager(gridLayoutManager);
        ImageGridAdapter gridAdapter = new ImageGridAdapter(albums);
        rv_image.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new ImageGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int imgPosition) {
                // The file URLs come from the item captured at bind time. A tap whose index
                // is past the end of file_urls is ignored, because the preview and file arrays can
                // differ in length.
                String[] file_urls = dynamic.getFile_urls();
                if (file_urls == null || imgPosition > file_urls.length - 1)
                    return;
                // The post is marked selected in DynamicList before the album opens; position here
                // is the one passed at bind, not one read again at tap time.
                dynamics.setSelectedDynamic(dynamic);
                AlbumListForm albumList = new AlbumListForm(user.getId(), dynamic.getId(), "from_dynamic", dynamic.isIs_like(), position, dynamic.getLike_num(), imgPosition, file_urls);
                albumList.setNickname(user.getNickname());
                albumList.setSelected(true);
                dynamics.getPresenter().openAlbumList(albumList);
            }
        });
    }

    public class DynamicClickListener extends BaseClickListener {
        public BaseViewHolder holder;

        public DynamicClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // The view id picks the action. Registered ids with no branch of their own, such as
            // tv_delete and the row itself, fall to the final else.
            int action = v.getId();
            // If getItem yields null for this position, for example when the holder is detached,
            // the tap is dropped.
            int position = holder.getAdapterPosition();
            Dynamic dynamic = dynamics.getItem(position);
            if (dynamic == null)
                return;
            if (action == R.id.rl_like) {
                dynamics.toggleLike(position);
            } else if (action == R.id.view_video_cover) {
                dynamics.getPresenter().openVideo(dynamic.getVideoForm());
            } else if (action == R.id.rl_accost) {
                dynamics.accost(position);
            } else if (action == R.id.iv_avatar) {
                // avatar clicks are consumed without any action
            } else if (action == R.id.tv_audio_container) {
                // The adapter's shared player and this holder go to the download callback, so the
                // holder's play views are the ones animated.
                loadAndPlay(dynamic.getAudio_url(), audioPlayer, holder);
            } else if (action == R.id.tv_watch) {
                dynamics.openDetail(position, true);
            } else if (action == R.id.tv_dynamic_report) {
                dynamics.getPresenter().report(dynamic.getUser().getId());
            } else if (action == R.id.tv_topic_tag) {
                if (dynamic.getTalk() != null && dynamic.getTalk().isCan_click()) {
                    dynamics.getPresenter().openTopic(dynamic.getTalk());
                }
            } else {
                dynamics.openDetail(position, false);
            }
        }
    }

    /**
     * Stops the last playing row's animation with clearing on, puts back the placeholder image and
     * deselects its play icon; both views are checked for null first.
     */
    public void resetAudioView() {
        if (currentHolder != null) {
            SVGAImageView svga_audio_play = (SVGAImageView) currentHolder.findViewById(R.id.svga_audio_play);
            AnsenImageView iv_play = (AnsenImageView) currentHolder.findViewById(R.id.iv_audio);
            if (svga_audio_play != null) {
                svga_audio_play.stopAnimation(true);
                svga_audio_play.setImageResource(R.mipmap.audio_play_placeholder_purple);
            }
            if (iv_play != null) {
                iv_play.setSelected(false);
            }
        }
    }

    /**
     * Pausing leaves currentHolder, playingPosition and the row's animation as they are; only a
     * later play resets them.
     */
    public void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * The download runs through DownloadUtil, and playback starts only in the callback, so the tap
     * returns at once.
     */
    public final void loadAndPlay(String url, AudioPlayer audioPlayer, BaseViewHolder holder) {
        DownloadUtil.load(url, new AudioLoadCallback(this, holder, audioPlayer));
    }

    /**
     * Holds the adapter, holder and player from the tap until the download reports back.
     */
    private class AudioLoadCallback implements AudioDownloadCallback {

        private final DynamicAdapter adapter;
        private final BaseViewHolder holder;
        private final AudioPlayer audioPlayer;

        public AudioLoadCallback(DynamicAdapter adapter, BaseViewHolder holder, AudioPlayer audioPlayer) {
            this.adapter = adapter;
            this.holder = holder;
            this.audioPlayer = audioPlayer;
        }

        @Override
        public void onDownloaded(String path, AudioLoadResult result) {
            // An empty path means no playable file: the callback then changes no view and playback
            // never starts.
            if (!TextUtils.isEmpty(path)) {
                SVGAImageView svga_audio_play = (SVGAImageView) holder.findViewById(R.id.svga_audio_play);
                AnsenImageView iv_play = (AnsenImageView) holder.findViewById(R.id.iv_audio);
                // Posting to the row's view makes the reset and playback run on the UI thread,
                // through that view's message queue.
                svga_audio_play.post(new PlayAudioTask(this, path, svga_audio_play, iv_play));
            }
        }

        private class PlayAudioTask implements Runnable {

            private final AudioLoadCallback callback;
            private final String path;
            private final SVGAImageView svgaView;
            private final AnsenImageView audioIcon;

            public PlayAudioTask(AudioLoadCallback callback, String path, SVGAImageView svgaView, AnsenImageView audioIcon) {
                this.callback = callback;
                this.path = path;
                this.svgaView = svgaView;
                this.audioIcon = audioIcon;
            }

            @Override
            public void run() {
                // The reset must run before currentHolder is replaced; in the other order the new
                // row would be cleared instead of the old one. Tapping the same row again resets
                // it, then plays again.
                callback.adapter.resetAudioView();
                callback.adapter.currentHolder = callback.holder;
                // The position is read when playback starts, not when the row was tapped, so it
                // reflects any moves during the download.
                callback.adapter.playingPosition = callback.holder.getAdapterPosition();
                MLog.i("devlog","playAudioAndSvga:nowPlayPosition-->"+callback.adapter.playingPosition);
                callback.audioPlayer.play(callback.adapter.context, "file://" + path, svgaView, audioIcon, "dynamic_audio_play.svga");
            }
        }
    }

}

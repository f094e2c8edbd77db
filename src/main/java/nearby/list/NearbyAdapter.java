/*
 * Binds nearby users from NearbyPresenter into list rows and plays a row's voice monologue on
 * demand. Row data is read from the presenter by position, and click handling is set up once per
 * holder, with the position resolved at click time. One AudioPlayer is shared by all rows. A tap
 * downloads the file through DownloadUtil, and AudioLoadCallback posts an AudioPlayRunnable onto
 * the row's animation view. That runnable resets the previously playing row, records the new
 * holder and position, then starts playback. Live-status animations are started on bind and attach
 * and stopped on detach.
 */
package nearby.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.DownloadUtil;

import app.chat.TimeFormatUtil;

import result.AudioLoadResult;
import audio.AudioPlayer;
import com.app.presenter.ImageLoader;
import download.AudioDownloadCallback;
import listener.BaseClickListener;
import voice.AudioManager;

import torvedor.tm.nearby.R;

public class NearbyAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    public NearbyPresenter presenter;
    public ImageLoader imageLoader;
    public AudioPlayer audioPlayer;
    /**
     * Row whose play animation and audio bar were last switched on; resetPlayingView restores it
     * before another row takes over.
     */
    public BaseViewHolder currentHolder;
    /**
     * -1 means no playback has started yet; otherwise it is the holder's adapter position captured
     * when playback began.
     */
    public int playingPosition = -1; // 当前正在播放的音频位置



    public NearbyAdapter(NearbyPresenter presenter) {
        this.presenter = presenter;
        this.imageLoader = new ImageLoader();
        this.audioPlayer = new AudioPlayer();
    }


    //停止音频播放
    public void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * 检查是否有音频正在播放
     * @return true如果有音频正在播放，否则false
     */
    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * 停止当前正在播放的音频并重置
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_ytmnearby;
    }


    //    检测holder状态
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // A row coming back on screen at the recorded playing position stops and releases the
        // shared player if it is still playing; the live badge is then restarted, because
        // onViewDetachedFromWindow cleared it.
        super.onViewAttachedToWindow(holder);
        // 检查是否是当前正在播放的item
        if (holder.getAdapterPosition() == playingPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
        }

        User user = presenter.getUser(holder.position);

        //加载直播状态标签
        SVGAImageView status = holder.getView(R.id.svga_live_status);
        if (user != null && status != null) {
            if (user.isLiving()) {
                status.setVisibility(View.VISIBLE);
                status.playAsset("svga_living_dynamic.svga");
            } else {
                // 如果不是直播状态，确保动画停止并清理
                status.setVisibility(View.GONE);
                status.stopAnimation();
                status.setImageDrawable(null);
            }
        }
    }



    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }


    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        // One listener per holder serves the accost button, the audio container and the whole row,
        // telling them apart by view id; a new clickable view needs both a registration here and a
        // branch in onNormalClick.
        super.onViewHolderCreated(holder);

        // 初始化点击监听器
        NearbyClickListener clickListener = new NearbyClickListener(holder);

        // 设置各个视图的点击监听
        holder.setOnClickListener(R.id.rl_accost, clickListener);
        holder.setOnClickListener(R.id.tv_audio_container, clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void bindViewHolder(final BaseViewHolder holder, int i) {
        final User user = presenter.getUser(i);
        if (user == null) {
            return;
        }

        //头像
        holder.itemView.setTag(R.id.iv_avatar, i);
        imageLoader.load(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar), R.mipmap.icon_default_avatar);

        //昵称
        holder.setText(R.id.tv_nickname, user.getNickname());
        // Uses the color string from the user when present, else the default text color, so a
        // recycled row never keeps the previous user's nickname color.
        if (!TextUtils.isEmpty(user.getNickname_color())) {
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        } else {
            holder.setTextColor(R.id.tv_nickname, holder.itemView.getResources().getColor(R.color.text_color_333333));
        }

        //标识 认证
        holder.setVisibility(R.id.iv_auth, user.isRealAuthPerson() ? View.VISIBLE : View.GONE);

        //标识 实名
        holder.setVisibility(R.id.iv_real_name, user.isIs_show_id_card_icon() && user.isAuthIdCard() ? View.VISIBLE : View.GONE);

        //新人提示
        holder.setVisibility(R.id.iv_new_people, user.isIs_new_user() ? View.VISIBLE : View.GONE);
        //年龄
        holder.setText(R.id.tv_age, user.getAge() + "岁");
        //age&location
        holder.setVisibility(R.id.location_line, TextUtils.isEmpty(user.getAge()) || TextUtils.isEmpty(user.getCity_name()) ? View.GONE : View.VISIBLE);

        //已敲
        holder.setActivated(R.id.iv_svga_container, user.isIs_ringed());

        //所在地区
        holder.setText(R.id.tv_location, user.getCity_name());

        //身高
        if (!TextUtils.isEmpty(user.getHeight_text())) {
            holder.setVisibility(R.id.tv_height, View.VISIBLE);
            holder.setText(R.id.tv_height, user.getHeight_text());
        } else {
            holder.setVisibility(R.id.tv_height, View.GONE);
        }
        // Each separator depends on the field after it: age_line shows only with a height and
        // height_line only with an occupation, while location_line needs both age and city.
        holder.setVisibility(R.id.age_line, TextUtils.isEmpty(user.getHeight_text()) ? View.GONE : View.VISIBLE);
        //职业
        if (!TextUtils.isEmpty(user.getOccupation())) {
            holder.setVisibility(R.id.tv_occupation, View.VISIBLE);
            holder.setTextValue(R.id.tv_occupation, user.getOccupation());
        } else {
            holder.setVisibility(R.id.tv_occupation, View.GONE);
        }
        holder.setVisibility(R.id.height_line, TextUtils.isEmpty(user.getOccupation()) ? View.GONE : View.VISIBLE);

//独白
        //音频(优先)
        if (!TextUtils.isEmpty(user.getAudio_url())) {
            // Only one monologue form is shown, by priority audio, then text monologue, then
            // description; a user with both an audio URL and text shows only the audio duration.
            // Every branch sets both views so a recycled row keeps nothing stale.
            holder.setVisibility(R.id.tv_monologue, View.GONE);
            holder.setVisibility(R.id.tv_audio_container, View.VISIBLE);
            holder.setTextValue(R.id.tv_audio, TimeFormatUtil.formatVoiceDuration(user.getAudio_duration()));
        }
        //文字（其次）
        else if (!TextUtils.isEmpty(user.getMonologue())) {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
            holder.setVisibility(R.id.tv_monologue, View.VISIBLE);
            holder.setText(R.id.tv_monologue, user.getMonologue());
        }
        // UserProfile
        else if (!TextUtils.isEmpty(user.getDescription())) {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
            holder.setVisibility(R.id.tv_monologue, View.VISIBLE);
            holder.setText(R.id.tv_monologue, user.getDescription());
        }
        //为空
        else {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
            holder.setVisibility(R.id.tv_monologue, View.GONE);
        }

// 初始化 SVGA 动画状态
        SVGAImageView audioPlay = holder.getView(R.id.svga_audio_play);
        // Reset to the placeholder on every bind so a recycled row never shows another row's play
        // animation frame.
        audioPlay.setImageResource(R.mipmap.audio_play_placeholder_purple);

        //开播
        SVGAImageView live_status = holder.getView(R.id.svga_live_status);
        // Each branch sets visibility and also starts or stops the animation, so a recycled row
        // stops a badge left from its previous user.
        if (user.isLiving()) {
            live_status.setVisibility(View.VISIBLE);
            live_status.playAsset("svga_living_dynamic.svga");
        } else {
            live_status.setVisibility(View.GONE);
            // 清除
            live_status.stopAnimation();
            live_status.setImageDrawable(null);
        }

        //贵族
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibility(R.id.iv_noble, View.GONE);
        } else {
            holder.loadImage(R.id.iv_noble, user.getNoble_icon_url());
            holder.setVisibility(R.id.iv_noble, View.VISIBLE);
        }

        //标签
        AutoSvgaImageView tag = holder.getView(R.id.svga_tag);
        TagInfo tagInfo = user.getTag();
        // Hidden first with INVISIBLE, which keeps its layout space, then shown only when a tag
        // exists; SVGA tags play from the URL and other tags load as a static image into the same
        // view.
        holder.setVisibility(R.id.svga_tag, View.INVISIBLE);
        if (tagInfo != null && tag != null) {
            holder.setVisibility(R.id.svga_tag, View.VISIBLE);
            if (tagInfo.isSvga()) {
                tag.playFromUrl(tagInfo.getTag_url());
            } else {
                imageLoader.loadImage(tagInfo.getTag_url(), tag);
            }
        }
        // The holder goes in the plain tag slot, which is separate from the row index stored under
        // the avatar id key at the start of binding.
        holder.itemView.setTag(holder);

    }


    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops and clears the live badge when the row leaves the screen; onViewAttachedToWindow
        // starts it again.
        SVGAImageView status = holder.getView(R.id.svga_live_status);
        if (status != null) {
            status.setVisibility(View.GONE);
            //停止动画并清理资源
            status.stopAnimation();
            status.setImageDrawable(null);
        }

    }

    /**
     * 重置当前正在播放的音频状态
     */

    public void resetPlayingView() {
        // Does nothing until some playback has started; otherwise returns the last playing row to
        // its idle image and an unselected audio bar.
        if (currentHolder != null) {
            SVGAImageView audioPlay = currentHolder.getView(R.id.svga_audio_play);
            AnsenImageView audioBar = currentHolder.getView(R.id.iv_audio);
            if (audioPlay != null) {
                audioPlay.stopAnimation();
                audioPlay.setImageResource(R.mipmap.audio_play_placeholder_purple);
            }
            if (audioBar != null) {
                audioBar.setSelected(false);
            }
        }
    }

    /**
     * 播放音频工具方法
     * @param url 音频链接
     * @param player 音频播放器
     * @param holder ViewHolder对象
     */
    public final void loadAudio(String url, AudioPlayer player, BaseViewHolder holder) {
        // The callback keeps the adapter, holder and player so the downloaded file plays in the
        // row that was tapped.
        DownloadUtil.load(url, new AudioLoadCallback(this, holder, player));
    }


    /**
     * 点击事件监听器
     */
    public class NearbyClickListener extends BaseClickListener {
        public BaseViewHolder holder;

        public NearbyClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // Position is read at click time, so a recycled holder acts on the user now bound to
            // it.
            int position = holder.getAdapterPosition();
            User user = presenter.getUser(position);
            if (user == null) return;

            if (v.getId() == R.id.rl_accost) {
                // 打招呼
                presenter.onAccostClick(position);
            } else if (v.getId() == R.id.tv_audio_container) {
                // 播放音频独白
                if (AudioManager.getInstance().isPlaying()) {
                    // The check uses the global AudioManager, not this adapter's player; a tap
                    // during its playback is ignored.
                    return;
                }
                loadAudio(user.getAudio_url(), audioPlayer, holder);
            } else {
                presenter.onItemClick(position);
            }
        }
    }

    /**
     * 音频加载回调
     */
    public static class AudioLoadCallback implements AudioDownloadCallback {
        public final NearbyAdapter adapter;
        public final BaseViewHolder holder;
        public final AudioPlayer player;

        public AudioLoadCallback(NearbyAdapter adapter,
                                 BaseViewHolder holder,
                                 AudioPlayer player) {
            this.adapter = adapter;
            this.holder = holder;
            this.player = player;
        }

        @Override
        public void onAudioDownloaded(String path, AudioLoadResult result) {
            // With an empty path no playback is scheduled and the row is left as it is.
            if (!TextUtils.isEmpty(path)) {
                SVGAImageView audioPlay = this.holder.getView(R.id.svga_audio_play);
                AnsenImageView audioBar = this.holder.getView(R.id.iv_audio);
                // View.post runs the runnable on the UI thread, so playback start and view changes
                // happen there whichever thread delivered the download.
                audioPlay.post(new AudioPlayRunnable(this, audioPlay, path, audioBar));
            }
        }

        /**
         * 音频播放Runnable
         */
        public static class AudioPlayRunnable implements Runnable {
            public final AudioLoadCallback callback;
            public final SVGAImageView svgaView;
            public final String path;
            public final AnsenImageView ivAudio;

            public AudioPlayRunnable(AudioLoadCallback callback,
                                     SVGAImageView svgaView,
                                     String path,
                                     AnsenImageView ivAudio) {
                this.callback = callback;
                this.svgaView = svgaView;
                this.path = path;
                this.ivAudio = ivAudio;
            }

            @Override
            public void run() {
                // The previous row is reset before currentHolder is overwritten; otherwise its
                // animation would keep running with no reference left to stop it.
                callback.adapter.resetPlayingView();
                callback.adapter.currentHolder = callback.holder;
                // Read when the runnable runs, so the recorded position matches where the holder
                // is at playback start.
                callback.adapter.playingPosition = callback.holder.getAdapterPosition();
                callback.player.setStartIcon(R.mipmap.audio_play_placeholder_purple);
                // The local path becomes a file URI; the SVGA view and audio bar passed here are
                // the ones resetPlayingView later restores.
                callback.player.play(
                        svgaView.getContext(),
                        "file://" + path,
                        svgaView,
                        ivAudio,
                        "svga_voice_friend.svga"
                );
            }
        }
    }
}

/*
 * Shows a list of recommended users from a RecommendPresenter and lets each row play a voice clip
 * through one shared AudioPlayer. Each row shows an avatar, nickname colour, badges, profile
 * facts, a voice clip or text blurb, a live animation and a tag. Clicks either go to the presenter
 * or start a download whose callback, on the view's thread, resets the old row and records the new
 * row in audioHolder and playingPosition. The attach handler reads that state to stop playback
 * when the playing position reattaches. Attach and detach restart or clear the live animation,
 * because item views are reused.
 */
package app.recommend;

import adapter.BaseViewHolder;
import adapter.BaseRecyclerAdapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.chat.TimeFormatUtil;

import c.t.recommend.R;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DownloadUtil;

import result.AudioLoadResult;
import audio.AudioPlayer;
import com.app.presenter.ImageLoader;
import download.AudioDownloadCallback;
import voice.AudioManager;
import listener.BaseClickListener;

public class RecommendUserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    /**
     * Starts at -1 before any clip plays. PlaySvgaTask.run sets it to the adapter position of the
     * row whose clip starts.
     */
    public int playingPosition = -1;
    /**
     * The row that most recently started playback. resetAudioView uses it to restore that row's
     * icon before another clip starts.
     */
    public BaseViewHolder audioHolder;
    public RecommendPresenter dataSource;
    public ImageLoader imageLoader;
    public AudioPlayer audioPlayer;

    public RecommendUserAdapter(RecommendPresenter dataSource) {
        this.dataSource = dataSource;
        imageLoader = new ImageLoader();
        // One player serves every row, so starting a clip on a new row reuses the same instance.
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommend;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // RecyclerView 会复用 itemView
        // 正在播放语音时，audioHolder是队列被回收时的holder
        // holder 则是出队时的holder
        // 如果两者的adapterPosition相同，此时停止播放语音
        if (holder.getAdapterPosition() == playingPosition){
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                    audioPlayer.release();
                }
            }
        }

        // 针对 item 复用的问题重新布局正在直播的状态
        User user = dataSource.getUser(holder.position);
        View svgLivingStatus = holder.getView(R.id.svga_live_status);
        // If the presenter has no user for the stored position, or the row has no live view, the
        // view is left as detach left it.
        if (user != null && null != svgLivingStatus){
            SVGAImageView imageView = (SVGAImageView) svgLivingStatus;
            if (user.isLiving()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.playSvga("svga_living_dynamic.svga");
            } else {
                imageView.setVisibility(View.GONE);
                imageView.stopAnimation();
                imageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View svgLivingStatus = holder.getView(R.id.svga_live_status);

        // Hiding the view, stopping the animation and dropping the drawable keeps off-screen rows
        // from animating. onViewAttachedToWindow restarts it for users who are live.
        if (null != svgLivingStatus){
            SVGAImageView imageView = (SVGAImageView) svgLivingStatus;
            imageView.setVisibility(View.GONE);
            imageView.stopAnimation();
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Returns the last playing row to its idle state: placeholder icon, no animation, unselected.
     * Does nothing when no clip has started, because audioHolder is still null.
     */
    public void resetAudioView() {
        if (audioHolder != null) {
            SVGAImageView svArrow = audioHolder.getView(R.id.svga_audio_play);
            ImageView ivBase = audioHolder.getView(R.id.iv_audio);
            if (svArrow != null) {
                svArrow.stopAnimation();
                svArrow.setImageResource(R.mipmap.audio_play_placeholder_purple);
            }

            if (ivBase != null) {
                ivBase.setSelected(false);
            }
        }
    }

    /**
     * The download is asynchronous. Playback and the audioHolder and playingPosition updates
     * happen later in AudioLoadCallback, not in this call.
     */
    public final void downloadAndPlay(String sourcePath, AudioPlayer audioPlayer, BaseViewHolder holder) {
        DownloadUtil.load(sourcePath, new AudioLoadCallback(this, holder, audioPlayer));
    }

    /**
     * Calls stop on the shared player and does nothing when it is null, the same as stopAudio.
     */
    public void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the presenter's list on every call.
        return dataSource.getUsers().size();
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener per holder serves the accost button, the audio area and the whole row. It
        // reads the adapter position at click time, so a reused holder never acts on its old
        // position.
        ItemClickListener itemListener = new ItemClickListener(holder);
        holder.setClickListener(R.id.rl_accost, itemListener);
        holder.setClickListener(R.id.tv_audio_container, itemListener);
        holder.itemView.setOnClickListener(itemListener);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        User user = dataSource.getUser(position);
        // With no user, the row keeps whatever was bound to it before.
        if (user == null) {
            return;
        }
        holder.itemView.setTag(R.id.iv_avatar, position);
        imageLoader.display(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        // An empty colour or exactly "#000000" falls back to text_color_333333. A value such as
        // "#FF5A5A" is parsed and applied. Color.parseColor throws IllegalArgumentException on a
        // malformed string.
        if (!TextUtils.isEmpty(user.getNickname_color()) && !TextUtils.equals(user.getNickname_color(), "#000000")) {
            holder.setTextColor(R.id.tv_nickname, Color.parseColor(user.getNickname_color()));
        } else {
            holder.setTextColor(R.id.tv_nickname, holder.itemView.getResources().getColor(R.color.text_color_333333));
        }
        holder.setVisibility(R.id.iv_auth, user.isRealAuthPerson() ? View.VISIBLE : View.GONE);
        // The ID-card icon needs both the display flag and a verified ID card.
        holder.setVisibility(R.id.iv_real_name, user.isIs_show_id_card_icon() && user.isAuthIdCard() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.iv_new_people, user.isIs_new_user() ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_age, user.getAge() + "岁");
        // The separator shows only when both age and city are non-empty. For example, age "25"
        // with an empty city hides it.
        holder.setVisibility(R.id.location_line,
                !TextUtils.isEmpty(user.getAge()) && !TextUtils.isEmpty(user.getCity_name()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(user.getOccupation())) {
            holder.setVisibility(R.id.tv_occupation, View.VISIBLE);
            holder.setText(R.id.tv_occupation, user.getOccupation());
        } else {
            holder.setVisibility(R.id.tv_occupation, View.GONE);
        }
        // height_line follows whether an occupation is shown, and age_line further down follows
        // the height text.
        holder.setVisibility(R.id.height_line, !TextUtils.isEmpty(user.getOccupation()) ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_location, user.getCity_name());
        if (!TextUtils.isEmpty(user.getHeight_text())) {
            holder.setVisibility(R.id.tv_height, View.VISIBLE);
            holder.setText(R.id.tv_height, user.getHeight_text());
        } else {
            holder.setVisibility(R.id.tv_height, View.GONE);
        }
        holder.setVisibility(R.id.age_line, !TextUtils.isEmpty(user.getHeight_text()) ? View.VISIBLE : View.GONE);
        ((SVGAImageView) holder.getView(R.id.svga_audio_play)).setImageResource(R.mipmap.audio_play_placeholder_purple);
        // Because views are reused, the play icon is reset on every bind so a row never keeps
        // another row's animation.
        holder.setSelected(R.id.iv_svga_container, user.isIs_ringed());
        // Priority is audio clip, then monologue, then description, then nothing. A user with both
        // an audio URL and a monologue shows only the clip and its formatted duration.
        if (!TextUtils.isEmpty(user.getAudio_url())) {
            holder.setVisibility(R.id.tv_monologue, View.GONE);
            holder.setVisibility(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormatUtil.formatDuration(user.getAudio_duration()));
        } else if (!TextUtils.isEmpty(user.getMonologue())) {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
            holder.setVisibility(R.id.tv_monologue, View.VISIBLE);
            holder.setText(R.id.tv_monologue, user.getMonologue());
        } else if (!TextUtils.isEmpty(user.getDescription())) {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
            holder.setVisibility(R.id.tv_monologue, View.VISIBLE);
            holder.setText(R.id.tv_monologue, user.getDescription());
        } else {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
            holder.setVisibility(R.id.tv_monologue, View.GONE);
        }
        SVGAImageView liveStatusView = holder.getView(R.id.svga_live_status);
        // Applies the same live-status rule as onViewAttachedToWindow, so binding and reattaching
        // agree.
        if (user.isLiving()) {
            liveStatusView.setVisibility(View.VISIBLE);
            liveStatusView.playSvga("svga_living_dynamic.svga");
        } else {
            liveStatusView.setVisibility(View.GONE);
            liveStatusView.stopAnimation();
            liveStatusView.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibility(R.id.iv_noble, View.GONE);
        } else {
            holder.setImageUrl(R.id.iv_noble, user.getNoble_icon_url());
            holder.setVisibility(R.id.iv_noble, View.VISIBLE);
        }
        AutoSvgaImageView tagView = holder.getView(R.id.svga_tag);
        TagInfo tag = user.getTag();
        // Hidden as INVISIBLE first, so its space is kept. It becomes visible only when both the
        // tag and the view exist. SVGA tags play from the URL, and other tags load as a still
        // image.
        holder.setVisibility(R.id.svga_tag, View.INVISIBLE);
        if (tag != null && tagView != null) {
            holder.setVisibility(R.id.svga_tag, View.VISIBLE);
            if (tag.isSvga()) {
                tagView.playFromUrl(tag.getTag_url());
            } else {
                imageLoader.loadImage(tag.getTag_url(), tagView);
            }
        }
        // 记录绑定位置，供复用时恢复直播状态
        holder.position = position;
        // onViewAttachedToWindow reads the recorded position to restore the live state.
        holder.itemView.setTag(holder);
    }

    public class ItemClickListener extends BaseClickListener {

        public BaseViewHolder holder;

        public ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onNormalClick(View v) {
            // If the holder has no valid position, getUser returning null ends the click here.
            int position = holder.getAdapterPosition();
            User user = dataSource.getUser(position);
            if (null == user) {
                return;
            }

            if (v.getId() == R.id.rl_accost) {
                dataSource.recommendUser(position);
            } else if (v.getId() == R.id.tv_audio_container) {
                // A click on the clip is ignored while the global AudioManager reports playback.
                // That check covers AudioManager, not this adapter's own player.
                if (AudioManager.getInstance().isPlaying()) {
                    return;
                }

                downloadAndPlay(user.getAudio_url(), audioPlayer, holder);
            } else {
                dataSource.openUserAt(position);
            }
        }

    }

    private static class AudioLoadCallback implements AudioDownloadCallback {
        private final RecommendUserAdapter adapter;
        private final BaseViewHolder holder;
        private final AudioPlayer audioPlayer;

        public AudioLoadCallback(RecommendUserAdapter adapter, BaseViewHolder holder, AudioPlayer audioPlayer) {
            this.adapter = adapter;
            this.holder = holder;
            this.audioPlayer = audioPlayer;
        }

        @Override
        public void onDownloaded(String path, AudioLoadResult result) {
            // An empty path means no local file, so nothing happens and the row keeps its idle
            // icon.
            if (!TextUtils.isEmpty(path)) {
                SVGAImageView svArrow = holder.getView(R.id.svga_audio_play);
                AnsenImageView ivBase = holder.getView(R.id.iv_audio);
                // View.post runs the reset and playback start on the view's UI thread, after the
                // download callback returns.
                svArrow.post(new PlaySvgaTask(this, svArrow, path, ivBase));
            }
        }

        private static class PlaySvgaTask implements Runnable {
            private final AudioLoadCallback callback;
            private final SVGAImageView view;
            private final String path;
            private final AnsenImageView audioView;

            public PlaySvgaTask(AudioLoadCallback callback, SVGAImageView view, String path, AnsenImageView audioView) {
                this.callback = callback;
                this.view = view;
                this.path = path;
                this.audioView = audioView;
            }

            @Override
            public void run() {
                // The old row must be reset before audioHolder is overwritten; otherwise the reset
                // would clear the row just starting. playingPosition is the holder's position when
                // this runs, not when it was clicked.
                callback.adapter.resetAudioView();
                callback.adapter.audioHolder = callback.holder;
                callback.adapter.playingPosition = callback.holder.getAdapterPosition();
                callback.audioPlayer.setStartIcon(R.mipmap.audio_play_placeholder_purple);
                callback.audioPlayer.play(view.getContext(), "file://" + path, view, audioView, "svga_voice_friend.svga");
            }
        }
    }

}

/*
 * Renders the dynamics feed held by a DynamicPresenter: author details, text and topic tag, then
 * either a video cover or an audio clip with an image grid. onBindItem runs bindVideo before
 * bindAudio, and bindAudio returns early for videos, so the audio and image views that bindVideo
 * hides stay hidden. One AudioPlayer serves every row, and playingHolder and playingPosition
 * record the row that last started playback. Before the next clip plays, resetAudioViews uses them
 * to clear that row's animation. Each holder gets one DynamicItemClickListener, which resolves the
 * dynamic at click time and hands the action to the presenter or its router.
 */
package app.dynamic;

import adapter.BaseRecyclerAdapter;

import adapter.BaseViewHolder;

import album.AlbumAdapter;

import audio.AudioPlayer;

import audio.AudioManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.TimeFormatUtil;
import app.form.AlbumListForm;

import c.t.m.dynamiclist.R;

import com.braletia.shape.AnsenImageView;
import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.User;
import com.app.player.PrepareView;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;

import download.AudioDownloadCallback;

import java.util.ArrayList;
import java.util.List;

import listener.BaseClickListener;

import result.AudioLoadResult;

import com.app.presenter.ImageLoader;

public class DynamicAdapter extends BaseRecyclerAdapter<BaseViewHolder> {


    public Context context;
    public ImageLoader imageLoader;
    /**
     * One player shared by all rows, so starting a clip in one row uses the same instance any
     * earlier clip used.
     */
    public AudioPlayer audioPlayer;
    public DynamicPresenter dynamicList;
    /**
     * Copies the text shown in the long-pressed content view, which is bound to that row's dynamic.
     */
    public View.OnLongClickListener contentLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            dynamicList.copyText(((TextView) view).getText().toString());
            return true;
        }
    };
    /**
     * -1 until a clip has started playing.
     */
    public int playingPosition = -1;

    public DynamicAdapter(Context context, DynamicPresenter dynamicList) {
        this.context = context;
        this.dynamicList = dynamicList;
        imageLoader = new ImageLoader(-1);
        audioPlayer = new AudioPlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dynamic_all_cytm;
    }

    /**
     * Only stops playback; the play animation and the selected state of the last playing row are
     * not reset here.
     */
    public void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Holder whose views show the playing state; set only inside the runnable posted by
     * loadAndPlayAudio.
     */
    public BaseViewHolder playingHolder;

    /**
     * Returns the last playing row to its idle look: animation stopped, placeholder image
     * restored, audio icon unselected.
     */
    public void resetAudioViews() {
        if (playingHolder != null) {
            SVGAImageView svgaImageView = playingHolder.getView(R.id.svga_audio_play);
            AnsenImageView iv_audio = playingHolder.getView(R.id.iv_audio);
            if (svgaImageView != null) {
                svgaImageView.stopAnimation();
                svgaImageView.setImageResource(R.mipmap.audio_play_placeholder_purple);
            }
            if (iv_audio != null) {
                iv_audio.setSelected(false);
            }
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // When the row at the recorded playing position attaches while audio is playing, the
        // shared player is stopped and released.
        if (holder.getAdapterPosition() == playingPosition && audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }


    @Override
    public int getItemCount() {
        return dynamicList.getDynamics().size();
    }

    public class DynamicItemClickListener extends BaseClickListener {
        public BaseViewHolder holder;

        public DynamicItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }


        @Override
        public void onNormalClick(View v) {
            // Handles every registered view except the audio container, which onClick handles
            // itself.
            final int id = v.getId();
            final int position = holder.getAdapterPosition();
            final Dynamic dynamic = dynamicList.getDynamic(position);
            // Rows whose dynamic cannot be resolved are ignored.
            if (dynamic == null)
                return;
            User user = dynamic.getUser();
            if (id == R.id.rl_like) {
                dynamicList.likeDynamic(position);
            } else if (id == R.id.view_video_cover) {
                dynamicList.getRouter().openFullScreenPlay(dynamic.getVideoForm());
            } else if (id == R.id.rl_accost) {
                dynamicList.accost(position);
            } else if (id == R.id.iv_avatar) {
                dynamicList.getRouter().openUserDetailById(user.getId());
            } else if (id == R.id.tv_watch) {
                // 回复
               dynamicList.reply(-1);
            } else if (id == R.id.tv_topic_tag) {
                // The topic tag opens its page only when the topic exists and is marked clickable.
                if (dynamic.getTalk() != null&&dynamic.getTalk().isCan_click()) {
                    dynamicList.getRouter().openPritaDexDetails(dynamic.getTalk());
                }
            } else if (id == R.id.tv_delete) {
                // Deletion waits for confirmation and uses the id of the dynamic resolved when the
                // tap happened.
                new ConfirmDialog(context, "确定删除此条动态吗？","delete_dynamic", new ConfirmDialog.ConfirmDialogListener(){


                    @Override
                    public void onConfirm(String mType, String param) {
                        dynamicList.deleteDynamic(dynamic.getId());
                    }

                    @Override
                    public void onCancel(String mType) {

                    }
                }).show();
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            int id = v.getId();
            final int position = holder.getAdapterPosition();
            final Dynamic dynamic = dynamicList.getDynamic(position);
            if (dynamic == null)
                return;
            if (id == R.id.tv_audio_container) {
                // A tap is ignored while the shared AudioManager reports it is busy.
                if (AudioManager.getInstance().isBusy()) {
                    return;
                }
                loadAndPlayAudio(dynamic.getAudio_url(), audioPlayer, holder);
            }
        }


    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    /**
     * Downloads the clip and plays it from the local file, or does nothing if no path comes back.
     * Playback is posted to the animation view so the view work runs on its UI thread, and only
     * then does this holder become playingHolder, with its current adapter position as
     * playingPosition.
     */
    public final void loadAndPlayAudio(String audioUrl, AudioPlayer audioPlayer, BaseViewHolder holder) {
        DownloadUtil.load(audioUrl, new AudioDownloadCallback() {
            @Override
            public void onAudioDownloaded(String audioFilePath, AudioLoadResult result) {
                if (!TextUtils.isEmpty(audioFilePath)) {
                    SVGAImageView svgaImageView = holder.getView(R.id.svga_audio_play);
                    AnsenImageView iv_audio = holder.getView(R.id.iv_audio);
                    svgaImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The previous row is reset before ownership moves, otherwise it would
                            // keep showing the playing animation.
                            resetAudioViews();
                            playingHolder = holder;
                            playingPosition = holder.getAdapterPosition();
                            // The local path is turned into a file URI before it reaches the
                            // player.
                            audioPlayer.play(context, "file://" + audioFilePath, svgaImageView, iv_audio, "dynamic_audio_play.svga");

                        }
                    });

                }
            }
        });
    }


    @Override
    public void onHolderCreated(BaseViewHolder holder) {
        super.onHolderCreated(holder);
        DynamicItemClickListener itemClickListener = new DynamicItemClickListener(holder);
        holder.setOnClickListener(R.id.rl_like, itemClickListener);
        holder.setOnClickListener(R.id.view_video_cover, itemClickListener);
        holder.setOnClickListener(R.id.rl_accost, itemClickListener);
        holder.setOnClickListener(R.id.iv_avatar, itemClickListener);
        holder.setOnClickListener(R.id.tv_audio_container, itemClickListener);
        holder.setOnClickListener(R.id.iv_dynamic_more, itemClickListener);
        holder.setOnClickListener(R.id.tv_delete, itemClickListener);
        holder.setOnClickListener(R.id.tv_watch, itemClickListener);
        holder.setOnClickListener(R.id.tv_topic_tag, itemClickListener);
        // A long press on the content text copies it, as described on contentLongClickListener.
        holder.getView(R.id.tv_content).setOnLongClickListener(contentLongClickListener);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {

        Dynamic dynamic = dynamicList.getDynamic(position);
        if (dynamic == null) {
            return;
        }
        User user = dynamicList.getDynamic(position).getUser();
        if (user == null)
            return;

        // Accost is hidden and delete shown only when the author's id equals the current user's
        // id, so a user can delete but not accost their own dynamics.
        holder.setVisibility(R.id.rl_accost, dynamic.getUser().getId() == dynamicList.getCurrentUser().getId() ? View.GONE : View.VISIBLE);

        holder.setVisibility(R.id.tv_delete, dynamic.getUser().getId() == dynamicList.getCurrentUser().getId() ? View.VISIBLE : View.GONE);

        /**
         * 头像
         */
        imageLoader.display(dynamic.getUser().getAvatar_url(), holder.getImageView(R.id.iv_avatar), R.mipmap.icon_default_avatar);
        /**
         * 昵称
         */
        holder.setText(R.id.tv_nickname, dynamic.getUser().getNickname());
        /**
         * 性别
         */
        holder.setText(R.id.tv_sex, user.getSex() == 1 ? "男" : "女");
        /**
         * 年龄
         */
        holder.setText(R.id.tv_age, dynamic.getUser().getAge_text());
        // The age separator needs both a non-empty age text and a sex value above -1.
        holder.setVisibility(R.id.age_line, !TextUtils.isEmpty(user.getAge_text()) && user.getSex() > -1 ? View.VISIBLE : View.GONE);
        /**
         * 地区
         */
        if (!TextUtils.isEmpty(user.getCity_name())) {
            holder.setText(R.id.tv_location, user.getCity_name());
            holder.setVisibility(R.id.tv_location, View.VISIBLE);
            // Inside this branch the city is never empty, so the separator always ends up visible
            // here.
            holder.setVisibility(R.id.location_line, !TextUtils.isEmpty(user.getCity_name()) ? View.VISIBLE : View.GONE);
        } else {
            holder.setVisibility(R.id.tv_location, View.GONE);
            holder.setVisibility(R.id.location_line, View.GONE);
        }


        // 回复数
        holder.setText(R.id.tv_watch, dynamic.getComment_num() + "");
        // 时间
        holder.setText(R.id.tv_time, dynamic.getShow_at_text());
        // 喜欢数
        holder.setText(R.id.tv_like, dynamic.getLike_num());

        holder.setSelected(R.id.iv_like, dynamic.isIs_like());

        holder.setVisibility(R.id.iv_auth, dynamic.getUser().isRealAuthPerson() ? View.VISIBLE : View.GONE);

        holder.setVisibility(R.id.iv_auth_or_real, dynamic.getUser().isAuthIdCard() ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.iv_new_people, user.isIs_new_user() ? View.VISIBLE : View.GONE);
        holder.setSelected(R.id.iv_svga_container, dynamic.isIs_ringed());
        // The separator between time and location shows only when the dynamic has both a city and
        // a time text.
        holder.setVisible(R.id.v_time_line_location, !TextUtils.isEmpty(dynamic.getCity_name()) && !TextUtils.isEmpty(dynamic.getShow_at_text()));
        holder.setText(R.id.tv_content, dynamic.getContent());
        if (TextUtils.isEmpty(user.getNoble_icon_url())) {
            holder.setVisibility(R.id.iv_noble, View.GONE);
        } else {
            holder.setVisibility(R.id.iv_noble, View.VISIBLE);
            holder.setImageUrl(R.id.iv_noble, user.getNoble_icon_url());
        }
        if (dynamic.getTalk() != null && !TextUtils.isEmpty(dynamic.getTalk().getName())) {
            holder.setVisibility(R.id.tv_topic_tag, View.VISIBLE);
            holder.setText(R.id.tv_topic_tag, dynamic.getTalk().getName());
        } else {
            holder.setVisibility(R.id.tv_topic_tag, View.GONE);
        }

        // This order matters: bindVideo hides the audio and image views for videos, and bindAudio
        // then returns before touching them.
        bindVideo(holder, position, dynamic);
        bindAudio(holder, position, dynamic);

        // The bound position is kept on the holder, and the holder is set as the row view's tag,
        // so code holding only the row view can reach both.
        holder.itemPosition = position;
        holder.itemView.setTag(holder);

    }

    public void releaseAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Non-video rows only. The audio container shows when both URL and duration are non-empty; the
     * duration must parse as an integer, or Integer.parseInt throws a NumberFormatException.
     */
    public final void bindAudio(BaseViewHolder holder, int position, Dynamic dynamic) {
        if (dynamic.isVideo()) {
            return;
        }
        final User user = dynamic.getUser();
        if (TextUtils.isEmpty(dynamic.getAudio_url()) ||
                TextUtils.isEmpty(dynamic.getDuration())) {
            // 音频相关
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormatUtil.formatVoiceDuration(Integer.parseInt(dynamic.getDuration())));
        }

        String[] file_urls = dynamic.getPreview_urls();
        // A null preview array hides the grid; an empty array still shows it, with no items.
        if (file_urls == null) {
            holder.setVisibility(R.id.rv_image, View.GONE);
            return;
        }
        holder.setVisibility(R.id.rv_image, View.VISIBLE);
        RecyclerView rv_image = holder.getView(R.id.rv_image);
        final List<Album> imageList = new ArrayList<>();
        for (String url : file_urls) {
            imageList.add(new com.app.model.protocol.bean.Album(url));
        }
        final int albumCount = imageList.size();
        // Six spans per row: 2 or 4 images take 3 spans each, giving two per row (4 gives 2x2),
        // and any other count takes 2 spans, giving three per row (5 gives 3 then 2).
        GridLayoutManager manager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                return albumCount == 4 || albumCount == 2 ? 3 : 2;
            }
        });
        rv_image.setNestedScrollingEnabled(false);
        rv_image.setLayoutManager(manager);
        AlbumAdapter albumAdapter = new AlbumAdapter(imageList);
        rv_image.setAdapter(albumAdapter);
        // The dynamic's position is captured at bind time, while pos is the tapped image index
        // within the grid.
        albumAdapter.setOnItemClickListener(pos -> openImagePreview(position, dynamic, user, pos));
    }

    /**
     * Opens the full images, not the previews, at the tapped index. An index beyond file_urls, or
     * a null array, is ignored. The dynamic is stored on the presenter before the router opens the
     * preview.
     */
    private void openImagePreview(int dynamicPosition, Dynamic dynamic, User user, int pos) {
        // 打开预览
        String[] file_urls = dynamic.getFile_urls();
        if (file_urls == null || pos > file_urls.length - 1) {
            return;
        }
        dynamicList.setCurrentDynamic(dynamic);
        dynamicList.getRouter().openPicturePreview(new AlbumListForm(user.getId(), dynamic.getId(), "from_dynamic",
                dynamic.isIs_like(), dynamicPosition, dynamic.getLike_num(), pos, file_urls));
    }

    /**
     * Non-video rows only hide the player and cover. Video rows hide the audio and image views and
     * give the player container, prepare view and cover the same size.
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
        RelativeLayout player_container = holder.getView(R.id.player_container);
        ViewGroup.LayoutParams layoutParams = player_container.getLayoutParams();
        // Width is 2/5 of the screen width and height is 2·W·207/790, multiplied before dividing
        // to reduce integer truncation; for W = 1080 that gives 432 by 565.
        layoutParams.width = 2 * DisplayHelper.getWidthPixels() / 5;
        layoutParams.height = 2 * DisplayHelper.getWidthPixels() * 207 / 790;
        player_container.setLayoutParams(layoutParams);
        PrepareView prepareView = holder.getView(R.id.prepare_view);
        layoutParams = prepareView.getLayoutParams();
        layoutParams.width = 2 * DisplayHelper.getWidthPixels() / 5;
        layoutParams.height = 2 * DisplayHelper.getWidthPixels() * 207 / 790;
        prepareView.setLayoutParams(layoutParams);
        View view_video_cover = holder.getView(R.id.view_video_cover);
        layoutParams = view_video_cover.getLayoutParams();
        layoutParams.width = 2 * DisplayHelper.getWidthPixels() / 5;
        layoutParams.height = 2 * DisplayHelper.getWidthPixels() * 207 / 790;
        view_video_cover.setLayoutParams(layoutParams);

        // The preview frame of the video is loaded into the prepare view's thumbnail.
        this.imageLoader.load(dynamic.getVideoPreviewUrl(), prepareView.getThumbView());
    }
}

/*
 * Binds each user from the presenter into a card and routes taps: the accost button goes to the
 * presenter, the audio area to download-and-play, and anywhere else to the view's detail screen.
 * Click handling is set once per holder, while data is bound per position. One shared AudioPlayer
 * serves every card, so starting a clip stops the one before.
 */
package app.user.list;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;

import app.chat.TimeFormatUtil;

import c.t.nightchat.R;

import com.app.model.protocol.bean.User;
import com.app.presenter.ImageLoader;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DownloadUtil;

import audio.AudioPlayer;
import download.AudioDownloadCallback;
import listener.BaseClickListener;
import result.AudioLoadResult;

/**
 * User cards: avatar, name, age, the voice intro (played on a tap) or the monologue, and an accost
 * button that stays selected once the user is accosted.
 */
public class UserListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private UserListPresenter presenter;
    private ImageLoader imageLoader = new ImageLoader();
    private AudioPlayer audioPlayer = new AudioPlayer();

    public UserListAdapter(UserListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_list;
    }

    @Override
    public int getItemCount() {
        return presenter.getUsers().size();
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder holder) {
        // One listener per holder reads the position at click time, so it follows rows that moved
        // since binding; the null check drops clicks whose position no longer yields a user.
        BaseClickListener listener = new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                int position = holder.getAdapterPosition();
                User user = presenter.getUser(position);
                if (user == null) {
                    return;
                }
                if (v.getId() == R.id.rl_accost) {
                    presenter.accost(position);
                } else if (v.getId() == R.id.tv_audio_container) {
                    play(user.getAudio_url(), holder);
                } else {
                    ((UserListView) presenter.getView()).showItemDetail(position);
                }
            }
        };
        holder.setClickListener(R.id.rl_accost, listener);
        holder.setClickListener(R.id.tv_audio_container, listener);
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user == null) {
            return;
        }
        // The fallback avatar is chosen from the user's sex.
        imageLoader.display(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        holder.setText(R.id.tv_age, user.getAge());
        holder.setSelected(R.id.iv_svga_container, user.isIs_ringed());
        // The voice intro and the monologue are exclusive. With an audio url, the monologue hides;
        // otherwise the audio area hides and the monologue shows only when it is not empty. Both
        // branches set every visibility, so a recycled holder keeps nothing from its last user.
        if (!TextUtils.isEmpty(user.getAudio_url())) {
            holder.setVisibility(R.id.tv_monologue, View.GONE);
            holder.setVisibility(R.id.tv_audio_container, View.VISIBLE);
            holder.setText(R.id.tv_audio, TimeFormatUtil.formatDuration(user.getAudio_duration()));
        } else {
            holder.setVisibility(R.id.tv_audio_container, View.GONE);
            holder.setVisibility(R.id.tv_monologue, TextUtils.isEmpty(user.getMonologue()) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tv_monologue, user.getMonologue());
        }
    }

    private void play(String url, final BaseViewHolder holder) {
        DownloadUtil.load(url, new AudioDownloadCallback() {
            @Override
            public void onDownloaded(final String path, AudioLoadResult result) {
                // An empty path means nothing was downloaded, so no playback starts.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                final SVGAImageView svga = holder.getView(R.id.svga_audio_play);
                // Posting to the view runs playback on the main thread, stopping any current clip
                // first and playing the local file as a file url.
                svga.post(new Runnable() {
                    @Override
                    public void run() {
                        audioPlayer.stop();
                        audioPlayer.play(svga.getContext(), "file://" + path, svga, holder.getView(R.id.iv_audio), "svga_voice_friend.svga");
                    }
                });
            }
        });
    }

    public boolean isAudioPlaying() {
        return audioPlayer.isPlaying();
    }

    public void pauseAudio() {
        audioPlayer.stop();
    }

    /**
     * Stops, then releases; pauseAudio only stops, so the player stays usable after it.
     */
    public void releaseAudio() {
        audioPlayer.stop();
        audioPlayer.release();
    }
}

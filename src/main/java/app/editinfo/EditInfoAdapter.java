/*
 * Binds a scrollable list of profile-editing rows, each an EditInfoB item from the presenter, to
 * one of several layouts picked by the item's numeric type. The presenter is the shared state: it
 * supplies the items, the user's audio data and a parameter map that the free-text row writes
 * into. Row clicks report their position back through setPosition and then selectPosition. The
 * audio row downloads the user's recording and toggles playback in a lazily created AudioPlayer,
 * which releasePlayer stops and drops.
 */
package app.editinfo;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Size;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.y.t.m.auth.editinfo.R;

import com.braletia.shape.AnsenEditText;
import com.braletia.shape.AnsenRelativeLayout;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.UserTag;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DownloadUtil;
import com.app.views.HtmlTextView;
import com.bravatro.kiwi.view.TagGroup;

import result.AudioLoadResult;
import audio.AudioPlayer;
import audio.AudioManager;
import listener.BaseClickListener;
import com.app.presenter.ImageLoader;
import download.AudioDownloadCallback;

public class EditInfoAdapter extends BaseRecyclerAdapter {

    /**
     * Created on the first playAudio call and reused after that, so a second tap stops the clip
     * the first tap started; releasePlayer clears it.
     */
    public AudioPlayer audioPlayer;
    /**
     * Holds the list items, the current user and the request parameter map that every binding
     * reads or writes.
     */
    public EditInfoPresenter presenter;
    public ImageLoader imageLoader;

    public EditInfoAdapter(EditInfoPresenter presenter) {
        this.presenter = presenter;
        // The default avatar resource is passed to the loader used for the avatar and tag-icon
        // images.
        imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    }

    @Override
    public int getItemCount() {
        // The row count follows the presenter's list exactly, because getFooterCount below adds no
        // footer rows.
        return presenter.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        EditInfoB item = presenter.getItem(position);
        if (item == null) {
            // A missing item yields type 0, which has no case in getLayoutId and so falls through
            // to the default normal layout.
            return 0;
        }
        return item.getType();
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        int layoutId;
        // Type 3 and any unlisted type (0 included) share the normal layout, so bindViewHolder's
        // type 3 branch is the only one that fills that layout.
        switch (viewType) {
            case 2:
                layoutId = R.layout.item_editinfo_audio_cyt;
                break;
            case 5:
                layoutId = R.layout.item_editinfo_avatar_cyt_auth;
                break;
            case 6:
                layoutId = R.layout.item_editinfo_album_cyt;
                break;
            case 4:
                layoutId = R.layout.item_editinfo_tag_cyt;
                break;
            case 3:
                layoutId = R.layout.item_editinfo_nomal_cyt_auth;
                break;
            case 1:
                layoutId = R.layout.item_editinfo_subtitle_cyt_auth;
                break;
            case 8:
                layoutId = R.layout.item_editinfo_monologue_cyt;
                break;
            default:
                layoutId = R.layout.item_editinfo_nomal_cyt_auth;
                break;
        }
        return layoutId;
    }

    public void releasePlayer() {
        // After this, the next playAudio call creates a fresh player.
        if (null != audioPlayer) {
            audioPlayer.stop();
            audioPlayer = null;
        }
    }


    @Override
    public void bindViewHolder(BaseViewHolder holder, final int position) {
        final EditInfoB item = presenter.getItem(position);
        // Audio row: audio_status -1 or 2 shows the empty placeholder, 0 shows the clip with the
        // state label, and 1 shows the clip with the refresh icon. Any other status leaves the
        // four visibilities as they already are.
        if (2 == item.getType()) {
            holder.setText(R.id.tv_duration, formatDuration());
            if (presenter.getUser().getAudio_status() == -1 || presenter.getUser().getAudio_status() == 2) {
                holder.setVisibility(R.id.tv_no_audio, View.VISIBLE);
                holder.setVisibility(R.id.rl_has_audio, View.GONE);
                holder.setVisibility(R.id.iv_audio_refresh, View.GONE);
                holder.setVisibility(R.id.tv_state, View.GONE);
            } else if (presenter.getUser().getAudio_status() == 0) {
                holder.setVisibility(R.id.tv_no_audio, View.GONE);
                holder.setVisibility(R.id.rl_has_audio, View.VISIBLE);
                holder.setVisibility(R.id.tv_state, View.VISIBLE);
                holder.setVisibility(R.id.iv_audio_refresh, View.GONE);
            } else if (presenter.getUser().getAudio_status() == 1) {
                holder.setVisibility(R.id.tv_no_audio, View.GONE);
                holder.setVisibility(R.id.rl_has_audio, View.VISIBLE);
                holder.setVisibility(R.id.tv_state, View.GONE);
                holder.setVisibility(R.id.iv_audio_refresh, View.VISIBLE);
            }
            holder.setOnClickListener(R.id.rl_has_audio, new BaseClickListener() {
                @Override
                public void onNormalClick(View v) {
                    // A tap is ignored while the global AudioManager reports itself busy;
                    // otherwise playAudio downloads the clip and toggles playback.
                    if (AudioManager.getInstance().isBusy()) {
                        return;
                    }
                    playAudio(holder);
                }

            });
        } else if (6 == item.getType()) {
            // A new horizontal layout manager and AlbumAdapter are attached on every bind, and
            // both read the album from the same presenter.
            RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            AlbumAdapter adapter = new AlbumAdapter(presenter);
            recyclerView.setAdapter(adapter);
        } else if (1 == item.getType()) {
            holder.setText(R.id.tv_title, item.getTitle());
            if (!TextUtils.isEmpty(item.getContent())) {
                HtmlTextView mTvContent = (HtmlTextView) holder.findViewById(R.id.tv_task_des);
                if (!TextUtils.isEmpty(item.getContent())) {
                    // The row uses a display size derived from the content URL. When none can be
                    // derived, a fixed 9 by 12 is used instead.
                    Size imageSize = BaseUtil.getImageSizeByUrl(item.getContent());
                    if (imageSize != null) {
                        mTvContent.setImageSize(imageSize.getWidth(), imageSize.getHeight());
                    } else {
                        mTvContent.setImageSize(9, 12);
                    }
                }
                mTvContent.setHtmlText(item.getContent());
                mTvContent.setVisibility(View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_task_des, View.GONE);
            }
        } else if (5 == item.getType()) {
            // Tapping the avatar selects this row without the isEnableEdit check that the
            // whole-row click listener below applies.
            imageLoader.loadImage(item.getContent(), holder.getImageView(R.id.iv_avatar));
            holder.setOnClickListener(R.id.iv_avatar, new BaseClickListener() {
                @Override
                public void onNormalClick(View v) {
                    presenter.setPosition(position);
                    presenter.selectPosition(position);
                }
            });
        } else if (3 == item.getType()) {
            holder.setText(R.id.tv_title, item.getTitle());
            // A single space counts as empty here, so content " " shows the "not set" string
            // rather than a blank.
            if (TextUtils.isEmpty(item.getContent()) || TextUtils.equals(" ", item.getContent())) {
                holder.setText(R.id.tv_content, getString(R.string.has_not_setted));
            } else {
                holder.setText(R.id.tv_content, item.getContent());
            }
            // The selected state follows isHasValue, letting the layout style filled values
            // differently from placeholders.
            holder.setSelected(R.id.tv_content, item.isHasValue());
            holder.setEnabled(R.id.iv_arrow, item.isEnableEdit());
            holder.setVisibility(R.id.view_top_gap, item.isTopTap() ? View.VISIBLE : View.GONE);

            AnsenRelativeLayout ansenRelativeLayout = (AnsenRelativeLayout) holder.findViewById(R.id.view_item_root);
            ansenRelativeLayout.setPressedSolidColor(mContext.getResources().getColor(R.color.default_pressed_solid_color));
            ansenRelativeLayout.resetBackground();
        } else if (4 == item.getType()) {
            // The tag icon comes from the tag data's URL when there is one. With no tag data or an
            // empty URL, the item's local resource id is shown.
            if(null!=item.getTagData()&&!TextUtils.isEmpty(item.getTagData().getTag_url())){
                imageLoader.loadImage(item.getTagData().getTag_url(), holder.getImageView(R.id.iv_tag_icon));
            }else{
                holder.setImageResource(R.id.iv_tag_icon, item.getResId());
            }

            TagGroup tagGroup = (TagGroup) holder.itemView.findViewById(R.id.tag_grop);
            // Colors are applied before the tags are set. If either color string fails to parse,
            // the group keeps the colors it already had.
            applyTagColors(tagGroup, item.getTagData());
            // With no tags, the plain content text is shown instead of the tag group.
            if (item.isTagDataEmpty()) {
                holder.setText(R.id.tv_content, item.getContent());
                holder.setVisibility(R.id.tv_content, View.VISIBLE);
                holder.setVisibility(R.id.tag_grop, View.GONE);
            } else {
                tagGroup.setTags(item.getTagData().getList());
                holder.setVisibility(R.id.tv_content, View.GONE);
                holder.setVisibility(R.id.tag_grop, View.VISIBLE);
            }
            holder.setEnabled(R.id.iv_arrow, item.isEnableEdit());
            holder.setVisibility(R.id.view_bottom, item.isBottomLine() ? View.VISIBLE : View.GONE);
            AnsenRelativeLayout ansenRelativeLayout = (AnsenRelativeLayout) holder.findViewById(R.id.view_item_root);
            ansenRelativeLayout.setPressedSolidColor(mContext.getResources().getColor(R.color.default_pressed_solid_color));
            ansenRelativeLayout.resetBackground();
        } else if (8 == item.getType()) {
            AnsenEditText ansenEditText = (AnsenEditText) holder.findViewById(R.id.ed_monologue);
            // The watcher from a previous bind is kept as a view tag and removed here. Without
            // this, a recycled field would keep older watchers writing into other rows' items and
            // params.
            Object oldWatcher = ansenEditText.getTag(R.id.ed_monologue);
            if (oldWatcher instanceof TextWatcher) {
                ansenEditText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // Empty or single-space content is not written, so the field keeps whatever text it
            // already holds.
            if (!TextUtils.isEmpty(item.getContent()) && !TextUtils.equals(" ", item.getContent())) {
                holder.setText(R.id.ed_monologue, item.getContent());
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Spaces are stripped by splitting on " " and joining the pieces. For example,
                    // typing a space after "ab" gives "ab " with start 2, which is rewritten to
                    // "ab" with the cursor at 2. The rewrite fires this method again, but the text
                    // then holds no space, so it stops after one pass.
                    if (s.toString().contains(" ")) {
                        String[] str = s.toString().split(" ");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < str.length; i++) {
                            sb.append(str[i]);
                        }
                        ansenEditText.setText(sb.toString());
                        ansenEditText.setSelection(start);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This runs after every edit, including the space-stripped rewrite; the
                    // field's current text (not s, which a rewrite replaces) keeps the item and
                    // the request parameters under this item's key without spaces.
                    item.setContent(ansenEditText.getText().toString());
                    presenter.getParams().put(item.getKey(), ansenEditText.getText().toString());
                }
            };
            ansenEditText.addTextChangedListener(watcher);
            // The watcher is stored under the field's own id so the next bind of this view can
            // find and remove it.
            ansenEditText.setTag(R.id.ed_monologue, watcher);
        }
        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The whole row is clickable, but selection only happens for items that allow
                // editing.
                if (item.isEnableEdit()) {
                    presenter.setPosition(position);
                    presenter.selectPosition(position);
                }
            }
        });
    }




    public final void playAudio(BaseViewHolder holder) {
        // Nothing happens when the user has no audio URL.
        if (TextUtils.isEmpty(presenter.getUser().getAudio_url()))
            return;
        if (null == audioPlayer) {
            audioPlayer = new AudioPlayer();
        }
        // The player passed here is the shared field, so the download callback toggles the same
        // instance that releasePlayer stops.
        downloadAudio(presenter.getUser().getAudio_url(), audioPlayer, holder);
    }

    public final void downloadAudio(String url, AudioPlayer audioPlayer, BaseViewHolder holder) {
        // The holder and player are captured in the callback so that, after the download finishes,
        // playback is tied to this row's animation view.
        DownloadUtil.load(url, new AudioLoadCallback(holder, audioPlayer));
    }

    public final void applyTagColors(TagGroup tagGroup, UserTag data) {
        // Nothing is changed when the tag group or the tag data is missing.
        if (tagGroup != null && data != null) {
            int tagTextColor;
            int tagBackColor;
            // Both strings are parsed before anything is applied. An unknown or null color string
            // throws a RuntimeException, and the early return then leaves all three colors
            // unchanged.
            try {
                tagTextColor = Color.parseColor(data.getText_color());
                tagBackColor = Color.parseColor(data.getBack_color());
            } catch (RuntimeException e) {
                return;
            }
            tagGroup.setTextColor(tagTextColor);
            // The background color also serves as the border, so each tag shows one solid fill.
            tagGroup.setBorderColor(tagBackColor);
            tagGroup.setBackgroundColor(tagBackColor);
        }
    }

    public final String formatDuration() {
        String s = "";
        int duration = presenter.getUser().getAudio_duration();
        // Durations up to 60 give seconds only, e.g. 45 gives 45″. Up to an hour gives minutes and
        // seconds without padding, e.g. 125 gives 2′5″. Longer durations return an empty string.
        if (duration <= 60) {
            s = duration + "\u2033";
        } else if (duration <= 60 * 60) {
            s = (duration / 60) + "\u2032" + (duration % 60) + "\u2033";
        }
        return s;

    }


    /**
     * Receives the local file path after DownloadUtil finishes and moves the playback toggle onto
     * the animation view's thread through post.
     */
    public class AudioLoadCallback implements AudioDownloadCallback {
        public final BaseViewHolder holder;
        public final AudioPlayer audioPlayer;

        public AudioLoadCallback(BaseViewHolder holder, AudioPlayer audioPlayer) {
            this.holder = holder;
            this.audioPlayer = audioPlayer;
        }

        @Override
        public void onAudioDownloaded(String path, AudioLoadResult result) {
            // An empty path means no file is available, so nothing plays.
            if (!TextUtils.isEmpty(path)) {
                SVGAImageView svgaImage = (SVGAImageView) holder.findViewById(R.id.svga);
                // The callback returns when the captured holder has no animation view.
                if (null == svgaImage)
                    return;
                svgaImage.post(new AudioPlayRunnable(svgaImage, path));
            }
        }

        //切换播放状态
        public class AudioPlayRunnable implements Runnable {
            /**
             * Points to the enclosing callback so the runnable uses the player captured when the
             * tap happened.
             */
            public final AudioLoadCallback callback;
            public final SVGAImageView view;
            public final String path;

            public AudioPlayRunnable(SVGAImageView view, String path) {
                this.callback = AudioLoadCallback.this;
                this.view = view;
                this.path = path;
            }

            @Override
            public void run() {
                // Playback is toggled: a playing clip is stopped, and otherwise the downloaded
                // file is played as a file URI with the named SVGA animation on the view.
                if (callback.audioPlayer.isPlaying()) {
                    callback.audioPlayer.stop();
                } else {
                    callback.audioPlayer.play(view.getContext(), "file://" + path, view, "icon_editinfo_audiotag.svga");
                }
                // The start icon is set after either branch, so the button shows the same icon
                // whether playback was just started or stopped.
                callback.audioPlayer.setStartIcon(R.mipmap.icon_audiotag_start_cyt);
            }
        }
    };


}

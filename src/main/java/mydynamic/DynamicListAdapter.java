package mydynamic;

import android.content.Context;
import android.view.View;

import adapter.BaseViewHolder;
import app.city.dynamic.DynamicAdapter;

import c.t.m.dynamiclist.R;

/**
 * The rows of one user's moments: the feed's rows without the author's line, whose name and
 * accost the list's title already says.
 */
public class DynamicListAdapter extends DynamicAdapter {

    public DynamicListAdapter(Context context, MineDynamicPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public void onBindItem(BaseViewHolder h, int position) {
        super.onBindItem(h, position);
        h.setVisibility(R.id.rl_accost, View.GONE);
        h.setVisibility(R.id.iv_dynamic_more, View.GONE);
    }

    public void release() {
        releaseAudio();
    }

    /** A row's clip plays (the video player is the list widget's own). */
    public boolean isPlayingVideo() {
        return isAudioPlaying();
    }

    public void pauseVideo() {
        stopAudio();
    }
}

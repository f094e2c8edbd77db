package com.bravatro.kiwi.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.activity.CoreActivity;
import com.app.player.StandardVideoController;
import com.app.player.ikj.IjkVideoView;

/**
 * A list page whose rows may play a video: one player moves to the row that plays.
 */
public class RecyclerViewVideoFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public IjkVideoView videoView;
    public StandardVideoController videoController;
    /** The row that plays, -1 for none. */
    public int playingPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CoreActivity) {
            onRegisterActivityResult((CoreActivity) context);
        }
    }

    /** Results of screens the activity starts for this page come back to it. */
    public void onRegisterActivityResult(CoreActivity activity) {
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        videoView = new IjkVideoView(getContext());
        videoController = new StandardVideoController(getContext());
        initRecyclerView();
    }

    public void initRecyclerView() {
    }

    public void attachPlayView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The player leaves its row; the row shows its cover again. */
    public void resetPlaybackState() {
        if (videoView != null) {
            videoView.release();
            attachPlayView(videoView);
        }
        if (videoController != null) {
            videoController.removeAllControlComponent();
        }
    }

    public void stopPlayback() {
        resetPlaybackState();
        playingPosition = -1;
    }

    @Override
    public void onDestroyView() {
        stopPlayback();
        super.onDestroyView();
    }
}

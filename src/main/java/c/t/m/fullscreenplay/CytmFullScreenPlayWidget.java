/*
 * Plays the VideoForm passed as the screen's param in an IjkVideoView built in code, looping and
 * full screen, with its preview image as cover. A tap on the player toggles pause and play, and
 * the play icon shows whenever the video is paused. Leaving the screen pauses it, and destroying
 * the screen releases the player.
 */
package c.t.m.fullscreenplay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import c.t.m.dynamiclist.R;

import com.app.activity.BaseWidget;
import com.app.model.form.VideoForm;
import com.app.player.StandardVideoController;
import com.app.player.ikj.IjkVideoView;

import listener.BaseClickListener;
import mvp.MineDynamicContract;
import widget.BaseView;

/**
 * Plays the screen's video (its VideoForm) over the whole screen, looping, from its cover.
 */
public class CytmFullScreenPlayWidget extends BaseWidget {
    public IjkVideoView videoView;
    public StandardVideoController controller;
    public VideoForm videoForm;

    /**
     * Created with the widget, so getPresenter can return it before onCreateContent; its view is
     * this widget.
     */
    public final MineDynamicContract presenter = new MineDynamicContract() {
        @Override
        public BaseView getView() {
            return CytmFullScreenPlayWidget.this;
        }
    };

    public CytmFullScreenPlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MineDynamicContract getPresenter() {
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_full_screen_play_cytm);
        videoView = new IjkVideoView(getContext());
        controller = new StandardVideoController(getContext());
        videoView.setVideoController(controller);
        videoView.setLooping(true);
        FrameLayout container = (FrameLayout) findViewById(R.id.fl_player);
        // Added at index 0, so it sits beneath any children the layout already put in the
        // container.
        container.addView(videoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoView.setPlayerContainer(container, true);
        videoView.startFullScreen();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_back, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        setViewOnClick(R.id.fl_player, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                // The icon is read after the toggle: pausing shows it and resuming hides it.
                setVisibility(R.id.iv_play, !videoView.isPlaying());
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        videoForm = (VideoForm) getParam();
        // No form or an empty url shows a message and closes the screen before anything is played.
        if (videoForm == null || TextUtils.isEmpty(videoForm.url)) {
            showToast("视频不存在");
            finish();
            return;
        }
        imagePresenter.display(videoForm.preview_url, (ImageView) findViewById(R.id.iv_cover));
        videoView.setUrl(videoForm.url);
        videoView.start();
        setVisibility(R.id.iv_play, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also shows the play icon, so a tap resumes the video when the user comes back.
        videoView.pause();
        setVisibility(R.id.iv_play, true);
    }

    @Override
    public void onDestroy() {
        // The player is released before the base teardown.
        videoView.release();
        super.onDestroy();
    }
}

/*
 * On creation it loads the current user from the server and plays that user's cover video, or
 * shows an empty image when there is none. The upload button opens a video picker, whose result
 * comes back through onActivityResult. The first picked file is uploaded, and the returned address
 * is sent to updateCoverVideo. The first load and the update reply both go through userCallback;
 * on success it stores the returned user in RuntimeData and shows its video, so the screen follows
 * the server's reply.
 */
package t.m.covervideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import callback.AudioDownloadCallback;

import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.User;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import listener.BaseClickListener;

import result.AudioLoadResult;

/**
 * My cover video: shows the one the server keeps, picks another, uploads it and keeps it.
 */
public class CytmCoverVideoWidget extends BaseWidget {
    public VideoView videoView;

    public CytmCoverVideoWidget(Context context) {
        super(context);
    }

    public CytmCoverVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CytmCoverVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cover_video);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_upload, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                PictureSelectUtil.selectVideo();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        ServiceLocator.roomApi().fetchCurrentUser(userCallback);
    }

    /**
     * Also ends the progress shown before an upload, so every upload path finishes here or in the
     * upload failure branch.
     */
    public RequestDataCallback<User> userCallback = new RequestDataCallback<User>() {
        @Override
        public void dataCallback(User user) {
            hideProgress();
            if (user == null || !user.isErrorNone()) {
                showToast(user == null ? "网络连接失败" : user.getError_reason());
                return;
            }
            // The logged-in user's sid is copied onto the returned user before that user replaces
            // it in RuntimeData.
            user.sid = RuntimeData.getInstance().getUser().getSid();
            RuntimeData.getInstance().setUser(user);
            showVideo(user.getCover_video_url());
        }
    };

    public void showVideo(String url) {
        // A null or empty address counts as no video.
        boolean has = !TextUtils.isEmpty(url);
        setVisibility(R.id.video_view, has ? View.VISIBLE : View.GONE);
        setVisibility(R.id.iv_empty, has ? View.GONE : View.VISIBLE);
        if (has) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other requests and cancelled picks are ignored.
        if (requestCode != PictureSelectUtil.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> picked = PictureSelectUtil.getSelectResult(data);
        if (picked.isEmpty()) {
            showToast(getString(R.string.cover_video_none));
            return;
        }
        showProgress();
        // Progress stays shown until userCallback, or the failure branch below, hides it.
        ServiceLocator.callApi().uploadFile(picked.get(0).getPath(), "video", new AudioDownloadCallback() {
            @Override
            public void onResult(String url, AudioLoadResult result) {
                // A null address means the upload failed; the reason is read from the result's
                // error_reason entry.
                if (url == null) {
                    hideProgress();
                    showToast(String.valueOf(result.get("error_reason")));
                    return;
                }
                ServiceLocator.roomApi().updateCoverVideo(url, userCallback);
            }
        }, null);
    }

    @Override
    public void onPause() {
        // Only pauses the video; nothing here resumes it.
        videoView.pause();
    }
}

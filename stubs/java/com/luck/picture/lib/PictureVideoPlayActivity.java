// Replacement for the PictureSelector library's video preview screen (its published versions do not
// fit the calls here): plays the file at the "videoPath" extra with the system's VideoView.
package com.luck.picture.lib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

public class PictureVideoPlayActivity extends Activity {
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra("videoPath");
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }
}

// Stand-in for the FaceUnity beauty-camera SDK, which cannot be had here: it records that the
// app initialised it, and renders nothing.
package com.faceunity;

import android.content.Context;

public class FURenderer {
    private static boolean initialised;

    public static void initFURenderer(Context context) {
        initialised = true;
    }

    /** The beauty camera's engine for a live room; the stand-in draws nothing and holds no camera. */
    public void stop() {
    }

    public boolean faceunityCameraIsReadyRelease() {
        return true;
    }

    public void cameraReTryPermissions(boolean retry) {
    }

    public void setFaceunityPreview(io.agora.rtc.mediaio.AgoraSurfaceView view, int uid, boolean mirror, Object option, int index, int mode) {
    }

    public android.view.SurfaceView createLocalSurfaceview() {
        return null;
    }

    public void setOnFUControlListener(com.faceunity.ui.BeautyControlView control) {
    }
}

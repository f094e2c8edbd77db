package io.agora.rtc.mediaio;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the Agora RTC SDK's video surface (a service that can't be had here): a plain
 * SurfaceView that shows nothing.
 */
public class AgoraSurfaceView extends SurfaceView {
    public AgoraSurfaceView(Context context) {
        super(context);
    }
}

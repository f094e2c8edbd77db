// Stand-in for the FaceUnity beauty-camera SDK, which cannot be had here: it records that the
// app initialised it, and renders nothing.
package com.faceunity;

import android.content.Context;

public class FURenderer {
    private static boolean initialised;

    public static void initFURenderer(Context context) {
        initialised = true;
    }
}

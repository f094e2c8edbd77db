// Stand-in for the FaceUnity beauty SDK's control panel (a service that can't be had here): a
// hidden panel that keeps no beauty settings.
package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BeautyControlView extends FrameLayout {
    public boolean hideCompare;

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHideIvCompare(boolean hide) {
        hideCompare = hide;
    }

    public void onResume() {
    }

    public void save() {
    }
}

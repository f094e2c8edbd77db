package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A video's cover before it plays: the thumbnail, over which the player is put.
 */
public class PrepareView extends FrameLayout {
    private final ImageView thumb;

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getThumbView() {
        return thumb;
    }
}

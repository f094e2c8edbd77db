/*
 * Stacks two image views that both fill the layout: the avatar, cropped to fill, with a frame
 * image over it. setAvatar loads the avatar with a default resource. It shows the frame view only
 * when the frame info carries a frame URL and hides it otherwise, so a reused view drops an
 * earlier frame.
 */
package com.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.model.protocol.bean.AvatarFrameInfo;
import com.app.presenter.ImageLoader;

/**
 * A user's avatar with the frame the user wears drawn over it.
 */
public class FrameAvatarView extends FrameLayout {
    private final ImageView avatar;
    private final ImageView frame;
    private final ImageLoader loader = new ImageLoader(-1);

    public FrameAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame = new ImageView(context);
        addView(avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the avatar, so the frame draws on top of it.
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * animate: whether an animated frame plays (frames are drawn as still images here).
     */
    public void setAvatar(String url, int defaultRes, AvatarFrameInfo frameInfo, boolean animate) {
        loader.display(url, avatar, defaultRes);
        boolean hasFrame = frameInfo != null && !TextUtils.isEmpty(frameInfo.frame_url);
        frame.setVisibility(hasFrame ? VISIBLE : GONE);
        if (hasFrame) {
            loader.load(frameInfo.frame_url, frame);
        }
    }

    public void loadAvatar(String url, int defaultRes, AvatarFrameInfo frameInfo) {
        // Always passes true for animate.
        setAvatar(url, defaultRes, frameInfo, true);
    }
}

package com.bravatro.kiwi.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.presenter.ImageLoader;

/**
 * The picture of a greeting or custom gift played over the screen for a moment: at the centre
 * for the one who receives it, lower for the one who sends it.
 */
public class RingGiftView extends FrameLayout {
    public static final long SHOW_MILLIS = 2500;
    public final ImageView imageView;
    public boolean receiver;

    public RingGiftView(Context context) {
        super(context);
        imageView = new ImageView(context);
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setReceiver(boolean receiver) {
        this.receiver = receiver;
        ((LayoutParams) imageView.getLayoutParams()).gravity = receiver ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    public void setImageUrl(String url) {
        new ImageLoader().load(url, imageView);
        postDelayed(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }, SHOW_MILLIS);
    }
}

// Stand-in for the KsgLikeView library's like view (called by names no published version has):
// each like floats one of the given heart images up from the bottom and fades it out.
package com.kaisengao.likeview.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class KsgLikeView extends FrameLayout {
    private Integer[] images = new Integer[0];
    private final Random random = new Random();

    public KsgLikeView(Context context) {
        super(context);
    }

    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The heart images a like picks from. */
    public void addLikeImages(Integer... images) {
        this.images = images;
    }

    /** One like: a heart rises from the bottom and is removed when it has faded. */
    public void JB3() {
        if (images.length == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(images[random.nextInt(images.length)]);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.animate().translationY(-getHeight() * 0.8f).alpha(0f).setDuration(2000).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }
}

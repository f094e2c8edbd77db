package com.app.presenter;

import android.widget.ImageView;

/**
 * Loads images into views; the number given is the placeholder resource (-1: none).
 */
public class ImageLoader {
    private final int placeholder;

    public ImageLoader() {
        this(-1);
    }

    public ImageLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    public void load(int resId, ImageView view) {
        if (view != null) {
            view.setImageResource(resId > 0 ? resId : placeholder);
        }
    }
}

package com.app.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.app.util.MLog;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into views; the number given is the placeholder resource (-1: none).
 */
public class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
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

    /**
     * Loads the image at url (http(s) or a local path) off the main thread and shows it; until
     * then, and when it cannot be read, the placeholder shows.
     */
    public void display(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (placeholder > 0) {
            view.setImageResource(placeholder);
        } else {
            view.setImageDrawable(null);
        }
        view.setTag(url);
        if (url == null || url.isEmpty()) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(url);
                }
            } catch (Exception e) {
                MLog.e("ImageLoader", url + ": " + e);
            }
            Bitmap shown = bitmap;
            view.post(() -> {
                if (shown != null && url.equals(view.getTag())) {
                    view.setImageBitmap(shown);
                }
            });
        });
    }
}

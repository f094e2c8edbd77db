package com.app.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    // the url each view shows last, so that an older download does not replace a newer one
    private static final Map<ImageView, String> wanted = new WeakHashMap<>();

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, placeholder);
    }

    public void load(String url, ImageView view) {
        displayImage(url, view, placeholder);
    }

    /**
     * Shows the placeholder, then the picture at the url once it is downloaded.
     */
    public void displayImage(String url, ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        if (placeholderRes > 0) {
            view.setImageResource(placeholderRes);
        }
        synchronized (wanted) {
            wanted.put(view, url);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // the placeholder stays
            }
            Bitmap done = bitmap;
            view.post(() -> {
                boolean current;
                synchronized (wanted) {
                    current = url.equals(wanted.get(view));
                }
                if (done != null && current) {
                    view.setImageBitmap(done);
                }
            });
        });
    }

    public void displayThumb(String url, ImageView view) {
        displayImage(url, view, placeholder);
    }

    public void displayWithPlaceholder(String url, ImageView view, int placeholderRes) {
        displayImage(url, view, placeholderRes);
    }
}

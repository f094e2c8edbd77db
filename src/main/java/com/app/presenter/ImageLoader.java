package com.app.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.util.MLog;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into views; the number given is the placeholder resource (-1: none). A url is
 * fetched off the main thread and shown when it arrives, unless the view was given another
 * image meanwhile or the loader was released.
 */
public class ImageLoader {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final int placeholder;
    private static final Map<ImageView, String> pending = new WeakHashMap<>();
    private boolean released;
    private int generation;

    public ImageLoader() {
        this(-1);
    }

    public ImageLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    public void load(int resId, ImageView view) {
        synchronized (pending) {
            pending.remove(view);
        }
        int res = resId > 0 ? resId : placeholder;
        if (view != null && res > 0) {
            view.setImageResource(res);
        } else if (view != null) {
            view.setImageDrawable(null);
        }
    }

    public void load(String url, ImageView view) {
        display(url, view, placeholder);
    }

    public void display(String url, ImageView view) {
        display(url, view, placeholder);
    }

    /**
     * Loads the image at url (http(s) or a local path) and shows it; until then, and when it
     * cannot be read, the placeholder shows.
     */
    public void display(String url, ImageView view, int placeholderRes) {
        if (view == null) {
            return;
        }
        if (placeholderRes > 0) {
            view.setImageResource(placeholderRes);
        } else {
            view.setImageDrawable(null);
        }
        synchronized (pending) {
            pending.put(view, url);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final int gen = generation;
        executor.execute(() -> {
            Bitmap loaded = decode(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (loaded != null && !released && gen == generation && url.equals(pending.get(view))) {
                    view.setImageBitmap(loaded);
                }
            });
        });
    }

    /**
     * Images are not kept once shown; what is dropped is the loads still on their way.
     */
    public void clearCache() {
        generation++;
    }

    public void release() {
        released = true;
    }

    /**
     * An image from the network (http, https) or a local file; the placeholder shows until it
     * is there, and stays when it cannot be had.
     */
    public void loadImage(String url, ImageView view) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            loadNetworkImage(url, view);
        } else {
            loadLocalImage(url, view);
        }
    }

    public void loadNetworkImage(String url, ImageView view) {
        display(url, view);
    }

    public void loadLocalImage(String path, ImageView view) {
        synchronized (pending) {
            pending.remove(view);
        }
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            load(placeholder, view);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    public void displayImage(String url, ImageView view) {
        display(url, view, placeholder);
    }

    public void displayImage(String url, ImageView view, int placeholderRes) {
        display(url, view, placeholderRes);
    }

    public void displayThumb(String url, ImageView view) {
        display(url, view, placeholder);
    }

    public void displayWithPlaceholder(String url, ImageView view, int placeholderRes) {
        display(url, view, placeholderRes);
    }

    public void loadResource(int resId, ImageView view) {
        load(resId, view);
    }

    public void loadImageFile(String path, ImageView view) {
        loadLocalImage(path, view);
    }

    public void load(String url, ImageView view, int placeholderRes) {
        display(url, view, placeholderRes);
    }

    public void loadInto(String url, ImageView view) {
        load(url, view);
    }

    /**
     * Loads the image at the url (or file path) and hands the bitmap, or null, to the callback on
     * the main thread.
     */
    public void load(String url, com.app.model.net.RequestDataCallback<Bitmap> callback) {
        executor.execute(() -> {
            Bitmap loaded = decode(url);
            new Handler(Looper.getMainLooper()).post(() -> callback.dataCallback(loaded));
        });
    }

    /** The image at the address (network or file) as a bitmap, or null, handed on the main thread. */
    public void loadBitmap(final String url, final com.app.model.net.RequestDataCallback<Bitmap> callback) {
        load(url, callback);
    }

    /** A blurred copy: scaled down by the factor and back up. */
    public Bitmap blur(android.content.Context context, Bitmap bitmap, int factor) {
        int w = Math.max(1, bitmap.getWidth() / (factor * 4));
        int h = Math.max(1, bitmap.getHeight() / (factor * 4));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** The image at the url (http(s) or a local path), or null when it cannot be read. */
    private static Bitmap decode(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                try (InputStream in = new URL(url).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(url);
        } catch (Exception e) {
            MLog.e("ImageLoader", url + ": " + e);
            return null;
        }
    }

    /** The image at url, the resource shown until it comes (or for none). */
    public void loadImageWithDefault(String url, ImageView view, int placeholderRes) {
        display(url, view, placeholderRes);
    }

    /** An avatar, the loader's placeholder until it shows. */
    public void loadAvatar(String url, ImageView view) {
        display(url, view, placeholder);
    }
}

package com.app.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.util.MLog;

import java.io.InputStream;
import java.net.URL;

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

    public void loadNetworkImage(final String url, final ImageView view) {
        load(placeholder, view);
        view.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    MLog.e("ImageLoader", url + " failed: " + e);
                }
                final Bitmap loaded = bitmap;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && url.equals(view.getTag())) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }).start();
    }

    public void loadLocalImage(String path, ImageView view) {
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            load(placeholder, view);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}

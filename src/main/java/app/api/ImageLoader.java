/*
 * Declares image operations: loading a URL, resource or path into an ImageView, fetching and
 * blurring Bitmaps, and clearing the image cache. Methods taking a RequestDataCallback report a
 * Boolean or a Bitmap through it.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

/**
 * Wrapper for image loading operations.
 */
public interface ImageLoader {

    void loadImage(String url, ImageView target);

    void loadImageWithCallback(String url, ImageView target, int state, RequestDataCallback<Boolean> callback);

    void loadImageResource(int resId, ImageView target, int placeholder);

    /**
     * Returns the blurred Bitmap directly, whereas blurBitmap with the same first four parameters
     * delivers it through a callback.
     */
    Bitmap blurBitmapSync(Context context, Bitmap source, int radius, int scale);

    void loadImageWithPlaceholder(String url, ImageView target, int state);

    void clearImageCache();

    void loadImageFull(String url, ImageView target, int state, boolean cropToFit,
                       boolean zoomable, boolean disableCache, RequestDataCallback<Boolean> callback);

    void loadThumbnail(String path, ImageView target);

    void blurBitmap(Context context, Bitmap source, int radius, int scale,
                    RequestDataCallback<Bitmap> callback);

    void loadBitmap(String path, boolean fromNetwork, RequestDataCallback<Bitmap> callback);
}

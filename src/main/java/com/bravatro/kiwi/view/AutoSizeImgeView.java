/*
 * Image view that sizes itself to the picture it shows. loadImage asks an ImageLoader for a bitmap
 * by its string key. When a non-null bitmap arrives for the key that is still current,
 * resizeToBitmap sets the view's width and height to the bitmap's pixel size and displays it. An
 * empty key clears the image instead.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.model.net.RequestDataCallback;

import com.app.presenter.ImageLoader;

public class AutoSizeImgeView extends AppCompatImageView {

    public ImageLoader imageLoader;

    /**
     * Key of the most recent loadImage call; callbacks compare against it to drop the results of
     * older requests.
     */
    private String currentData;

    public AutoSizeImgeView(Context context) {
        this(context, null);
    }

    public AutoSizeImgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeImgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLoader();
    }

    public final void initLoader() {
        imageLoader = new ImageLoader();
    }

    public void loadImage(String data) {
        currentData = data;
        if (TextUtils.isEmpty(data)) {
            AutoSizeImgeView.this.setImageBitmap(null);
            return;
        }

        imageLoader.load(data, new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap result) {
                // Example: loading "a" then "b" sets currentData to "b", so if the bitmap for "a"
                // comes back afterwards, its data "a" fails the check and is dropped.
                if (result != null && TextUtils.equals(data, currentData)) {
                    resizeToBitmap(result);
                }
            }
        });
    }

    public final void resizeToBitmap(Bitmap resource) {


        int imageWidth = resource.getWidth();
        int imageHeight = resource.getHeight();

        // The view must already have layout params, as a parent assigns them. A 300 by 200 bitmap
        // makes the view 300 by 200 pixels, with no scaling for density.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        setLayoutParams(params);

        setImageBitmap(resource);
    }
}

// Replacement for the image slider library's BaseSliderView (AndroidImageSlider): one slide, an
// image with the address a tap on it opens. kc11, jS12 and DD6 keep the names the app's code calls
// them by (no published version has them).
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.presenter.ImageLoader;

public abstract class BaseSliderView implements slideview.BannerSlide {
    /** Told when a slide is tapped. */
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private final Bundle bundle = new Bundle();
    private String imageUrl;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnSliderClickListener listener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        imageUrl = url;
        return this;
    }

    @Override
    public BaseSliderView setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** The slide's index, kept in its bundle. */
    public void kc11(int index) {
        bundle.putInt("index", index);
    }

    /** The address a tap opens, kept in its bundle. */
    public void jS12(String url) {
        bundle.putString("url", url);
    }

    /** The address a tap opens. */
    public String DD6() {
        return bundle.getString("url");
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The slide's view: its image, a tap on it told to the listener. */
    @Override
    public View getView() {
        ImageView image = new ImageView(context);
        image.setScaleType(scaleType);
        new ImageLoader(-1).load(imageUrl, image);
        image.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSliderClick(this);
            }
        });
        return image;
    }

    @Override
    public BaseSliderView setImageUrl(String url) {
        return image(url);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnSliderClickListener((BaseSliderView slider) -> listener.onItemClick(slider));
    }

    @Override
    public void setOnSliderClickListener(slideview.BannerSlide.OnSliderClickListener listener) {
        setOnSliderClickListener((BaseSliderView slider) -> listener.onSliderClick(slider));
    }

    @Override
    public void setPosition(int position) {
        kc11(position);
    }

    @Override
    public void setRedirectUrl(String url) {
        jS12(url);
    }

    @Override
    public String getRedirectUrl() {
        return DD6();
    }

    @Override
    public String getUrl() {
        return DD6();
    }
}

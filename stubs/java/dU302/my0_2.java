// Replacement for the image slider library's BaseSliderView (AndroidImageSlider), under the name
// the app's code calls it by (no published version has these names): one slide, an image with
// the address a tap on it opens.
package dU302;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.presenter.ImageLoader;

public abstract class my0_2 implements slideview.BannerSlide {
    /** Told when a slide is tapped (OnSliderClickListener). */
    public interface LH2_2 {
        void my0(my0_2 slider);
    }

    protected final Context context;
    private final Bundle bundle = new Bundle();
    private String imageUrl;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private LH2_2 listener;

    protected my0_2(Context context) {
        this.context = context;
    }

    /** image(url) */
    public my0_2 iZ8(String url) {
        imageUrl = url;
        return this;
    }

    /** setScaleType */
    public my0_2 sP13(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** setOnSliderClickListener */
    public my0_2 if10(LH2_2 listener) {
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
                listener.my0(this);
            }
        });
        return image;
    }

    @Override
    public my0_2 setImageUrl(String url) {
        return iZ8(url);
    }

    @Override
    public my0_2 setScaleType(ImageView.ScaleType scaleType) {
        return sP13(scaleType);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        if10(slider -> listener.onItemClick(slider));
    }

    @Override
    public void setOnSliderClickListener(OnSliderClickListener listener) {
        if10(slider -> listener.onSliderClick(slider));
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

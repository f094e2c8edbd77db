// Replacement for the image slider library's slide (AndroidImageSlider's BaseSliderView), as the
// app's video list names it (no published version has this name): see
// com.daimajia.slider.library.SliderTypes.BaseSliderView.
package slider;

import android.view.View;
import android.widget.ImageView;

public interface SliderItemView {
    interface OnItemClickListener {
        void onItemClick(SliderItemView sliderItem);
    }

    SliderItemView setImageUrl(String url);

    SliderItemView setScaleType(ImageView.ScaleType scaleType);

    void setOnItemClickListener(OnItemClickListener listener);

    void setPosition(int position);

    void setRedirectUrl(String url);

    String getRedirectUrl();

    View getView();
}

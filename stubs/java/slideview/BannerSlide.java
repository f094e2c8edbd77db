// Replacement for the image slider library's slide (AndroidImageSlider's BaseSliderView), as the
// app's video tab names it (no published version has this name): see
// com.daimajia.slider.library.SliderTypes.BaseSliderView.
package slideview;

import slider.SliderItemView;

public interface BannerSlide extends SliderItemView {
    interface OnSliderClickListener {
        void onSliderClick(BannerSlide slider);
    }

    void setOnSliderClickListener(OnSliderClickListener listener);

    String getUrl();
}

// Replacement for the image slider library's slide (AndroidImageSlider's BaseSliderView), as the
// app's video tab names it (no published version has this name): see dU302.my0_2.
package slideview;

import slider.SliderItemView;

public interface BannerSlide extends SliderItemView {
    interface OnSliderClickListener {
        void onSliderClick(BannerSlide slider);
    }

    void setOnSliderClickListener(OnSliderClickListener listener);

    String getUrl();
}

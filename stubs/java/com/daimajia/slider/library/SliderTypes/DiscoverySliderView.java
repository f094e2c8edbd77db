// Replacement for the image slider library's slide type the app names (no published version has
// it): a slide that is its image.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;

public class DiscoverySliderView extends BaseSliderView {

    public DiscoverySliderView(Context context) {
        super(context);
    }
}

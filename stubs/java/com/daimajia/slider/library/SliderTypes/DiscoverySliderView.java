// Replacement for the image slider library's slide type the app names (no published version has
// it): a slide that is its image.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;

import dU302.my0_2;

public class DiscoverySliderView extends my0_2 {

    public DiscoverySliderView(Context context) {
        super(context);
    }
}

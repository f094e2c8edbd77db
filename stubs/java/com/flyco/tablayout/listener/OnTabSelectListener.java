package com.flyco.tablayout.listener;

/**
 * FlycoTabLayout's tab listener under the names the app calls: YL0 = onTabSelect,
 * ww1 = onTabReselect.
 */
public interface OnTabSelectListener {
    void YL0(int position);

    void ww1(int position);
}

/*
 * Hears a tab row's taps: a new tab chosen, or the current one tapped again.
 */
package com.flyco.tablayout.listener;

/**
 * FlycoTabLayout's tab listener.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

package com.app.model;

/**
 * Hears how a load ended: -1 for a failure, another flag for success.
 */
public interface CustomerCallback {
    void customerCallback(int flag);
}

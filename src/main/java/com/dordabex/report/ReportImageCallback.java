package com.dordabex.report;

/**
 * What the report's picture grid and its presenter tell the screen.
 */
public interface ReportImageCallback {
    void onImageClick(int position);

    void onImageRemoved(int position);

    void onImageDataChanged(boolean isRead);

    void onFinishRequested();
}

package com.app.views.guideview;

/**
 * How a guide marks its target: NOLIGHT shows the guide without a highlight.
 */
public enum GuideShape {
    NOLIGHT, RECTANGLE, CIRCULAR
}

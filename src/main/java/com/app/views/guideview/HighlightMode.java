package com.app.views.guideview;

/** How a guide marks its target. */
public enum HighlightMode {
    NOLIGHT
}

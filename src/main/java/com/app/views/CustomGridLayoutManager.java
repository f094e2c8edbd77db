package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid of the given columns (a LinearLayoutManager, as the list's scroll code expects).
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

package com.app.listener;

import android.view.View;

import listener.BaseClickListener;

/**
 * The click listener as the live pages name it: a BaseClickListener whose clicks arrive at
 * onViewClick.
 */
public abstract class ViewClickListener extends BaseClickListener {

    @Override
    public void onNormalClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}

package com.app.listener;

import android.view.View;

import listener.BaseClickListener;

/**
 * A click listener that hands each click (a second one within 500 ms dropped) to onViewClick.
 */
public abstract class ViewClickListener extends BaseClickListener {

    @Override
    public void onNormalClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View view);
}

package com.module.usertransition;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.BaseWidget;

/**
 * The body of CytUserTransitionActivity, which starts it.
 */
public class CytUserTransitionWidget extends BaseWidget {

    public CytUserTransitionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

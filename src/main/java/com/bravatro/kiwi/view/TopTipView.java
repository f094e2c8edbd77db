/*
 * Shows one notice as a banner over the top of an activity's content. initView must come first: it
 * inflates the layout that the avatar and text views are looked up in, and it keeps the activity
 * the banner is added to. showTip fills the banner, adds it and schedules hide. The click handler
 * reads the notice stored by showTip.
 */
package com.bravatro.kiwi.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Notify;
import com.app.presenter.ImageLoader;

/**
 * The banner of a new message at the top of the screen: the sender and the message; a tap opens
 * the chat (or where the message leads), and it goes away by itself after a few seconds.
 */
public class TopTipView extends FrameLayout {
    public static final long SHOW_MILLIS = 3000;
    public Activity activity;
    public Notify notify;

    public TopTipView(Context context) {
        super(context);
    }

    public void initView(int layoutId, Activity activity) {
        this.activity = activity;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        setOnClickListener(v -> {
            // The banner is removed before the link or chat opens.
            hide();
            // A notice with a client URL opens that URL; any other notice opens the chat with its
            // sender.
            if (!TextUtils.isEmpty(notify.getClient_url())) {
                ServiceLocator.serviceRegistry().openUrl(notify.getClient_url());
            } else {
                ServiceLocator.serviceRegistry().openChat(new UserForm(notify.getSender_id(), "", ""));
            }
        });
    }

    public void showTip(Notify notify) {
        this.notify = notify;
        new ImageLoader().load(notify.getAvatar_url(), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_nickname)).setText(notify.getNickname());
        ((TextView) findViewById(R.id.tv_content)).setText(notify.getContent());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A view can have only one parent, so calling showTip again while isShowing is true makes
        // addView throw IllegalStateException.
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        postDelayed(this::hide, SHOW_MILLIS);
    }

    public void hide() {
        // Does nothing once the banner is removed, so the timer and a tap can both call it.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null;
    }
}

/*
 * Queues gift-play requests and shows them one at a time in the attached container. Each gift gets
 * an optional full-screen SVGA view and a vertically centred banner, and a main-looper handler
 * removes both after SHOW_MILLIS. next is the only place a gift starts, and it runs only when
 * nothing is playing, the queue has items and a container is attached, so play, attachTo and
 * finish can each call it freely. finish clears playing and chains to the next gift. release
 * cancels the pending finish, drops the views and the queue, and detaches the container.
 */
package com.bravatro.giftanim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.gift.GiftAnimationParams;

import c.y.t.assemble.R;

import com.app.presenter.ImageLoader;
import com.app.svga.SVGAImageView;

import java.util.LinkedList;

/**
 * Plays received gifts one after another in the layer it is attached to: a banner (who gave what
 * to whom, how many) and, when the gift has one, its full-screen animation. The end listener
 * hears each end, and the first gift when nothing is attached yet, to find the layer.
 */
public class GiftAnimationController {
    /**
     * Each gift's fixed screen time; three queued gifts hold the layer for about 9000 ms in all,
     * since each finish starts the next.
     */
    public static final long SHOW_MILLIS = 3000;

    public final Context context;
    public final LinkedList<GiftAnimationParams> queue = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewGroup container;
    public OnAnimationEndListener listener;
    /**
     * Non-null while a gift is on screen; next checks it so a second gift never starts over the
     * first.
     */
    public GiftAnimationParams playing;
    public View bannerView;
    public SVGAImageView svgaView;

    public GiftAnimationController(Context context) {
        this.context = context;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * The gift is queued before the listener hears of it, so a listener that calls attachTo in
     * response finds it waiting and next plays it.
     */
    public void play(GiftAnimationParams params) {
        queue.add(params);
        if (container == null && listener != null) {
            listener.onAnimationEnd();
        }
        next();
    }

    public void attachTo(ViewGroup container) {
        this.container = container;
        next();
    }

    public final void next() {
        // If any one of these holds, the queued gifts wait until attachTo or finish calls next
        // again.
        if (playing != null || queue.isEmpty() || container == null) {
            return;
        }
        playing = queue.poll();
        Context ctx = container.getContext();
        // Only gifts with an SVGA address get the full-screen view; it is added before the banner,
        // so the banner draws above it.
        if (!TextUtils.isEmpty(playing.svgaUrl)) {
            svgaView = new SVGAImageView(ctx);
            svgaView.setAutoPlay(true);
            svgaView.loadSvgaUrl(playing.svgaUrl);
            container.addView(svgaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bannerView = LayoutInflater.from(ctx).inflate(R.layout.layout_gift_banner, container, false);
        new ImageLoader().load(playing.senderAvatar, bannerView.findViewById(R.id.iv_avatar));
        new ImageLoader().load(playing.giftImage, bannerView.findViewById(R.id.iv_gift));
        ((TextView) bannerView.findViewById(R.id.tv_gift_text)).setText(playing.senderName + " 送给 " + playing.receiverName + " " + playing.giftName + " x" + playing.giftNum);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(bannerView, params);
        // The banner stays for SHOW_MILLIS whether or not the SVGA animation has ended; finish
        // then removes both views.
        handler.postDelayed(this::finish, SHOW_MILLIS);
    }

    public final void finish() {
        // The old views go before playing is cleared and next runs, so two gifts' views never
        // share the layer.
        removeViews();
        playing = null;
        if (listener != null) {
            listener.onAnimationEnd();
        }
        next();
    }

    public final void removeViews() {
        // svgaView is null for gifts without an SVGA address; only views still inside a ViewGroup
        // are removed.
        for (View v : new View[]{bannerView, svgaView}) {
            if (v != null && v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        bannerView = null;
        svgaView = null;
    }

    public void release() {
        // Drops the pending finish, so it cannot run after release.
        handler.removeCallbacksAndMessages(null);
        removeViews();
        queue.clear();
        playing = null;
        container = null;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}

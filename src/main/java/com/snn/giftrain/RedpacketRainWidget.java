/*
 * Runs the red-packet rain for the InterAction passed in as its param. Two main-thread Handler
 * loops share the state. dropTask adds one packet every DROP_INTERVAL until getNum packets have
 * dropped. fallTask moves every packet on screen each FRAME and removes packets once FALL_DURATION
 * has passed. The two loops keep the dropped and falling counters in step, and a tap on a packet
 * claims it by its drop index through the server. The server's running total is what the amount
 * text shows.
 */
package com.snn.giftrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.api.ServiceLocator;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.RedPacket;
import com.app.presenter.BasePresenter;

import java.util.Random;

import listener.BaseClickListener;
import widget.BaseView;

/**
 * The red-packet rain: the rain's packets fall one after another across the screen; a tap on a
 * falling packet claims it from the server, once, and the diamonds won so far are shown.
 */
public class RedpacketRainWidget extends BaseWidget {
    /**
     * Times are in milliseconds. With a drop every 400 ms and a 3000 ms fall, about eight packets
     * are on screen at once.
     */
    public static final long DROP_INTERVAL = 400;
    public static final long FALL_DURATION = 3000;
    public static final long FRAME = 40;

    public FrameLayout rainLayout;
    public InterAction interAction;
    /**
     * dropped counts packets created so far and is also the next packet's number; falling counts
     * packets still in the layout; total is the last amount the server reported.
     */
    public int dropped;
    public int falling;
    public int total;
    public final Random random = new Random();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final BasePresenter presenter = new BasePresenter() {
        @Override
        public BaseView getView() {
            return RedpacketRainWidget.this;
        }
    };

    public final Runnable dropTask = new Runnable() {
        @Override
        public void run() {
            // The drop loop stops by simply not posting itself again once the rain's count is
            // reached.
            if (interAction == null || dropped >= interAction.getNum()) {
                return;
            }
            // Packets are numbered 0, 1, 2 and so on in drop order, and claim sends this number to
            // the server.
            drop(dropped++);
            handler.postDelayed(this, DROP_INTERVAL);
        }
    };

    /**
     * Moves the falling packets down each frame; a packet that has fallen for FALL_DURATION has left
     * the screen and is removed. When the last one is gone the rain is over.
     */
    public final Runnable fallTask = new Runnable() {
        @Override
        public void run() {
            // The larger of the layout height and the screen height is used, so packets still
            // cross the screen before the layout has been measured.
            int height = Math.max(rainLayout.getHeight(), getResources().getDisplayMetrics().heightPixels);
            long now = SystemClock.uptimeMillis();
            for (int i = rainLayout.getChildCount() - 1; i >= 0; i--) {
                View packet = rainLayout.getChildAt(i);
                // The tag holds the uptime when the packet dropped, set in drop, so the time it
                // has fallen is worked out again each frame instead of added up.
                long fell = now - (Long) packet.getTag();
                if (fell >= FALL_DURATION) {
                    rainLayout.removeViewAt(i);
                    falling--;
                } else {
                    // Each packet moves in a straight line from twice its height above the top to
                    // the bottom. For example, at density 3 a packet is 192 px tall, so it starts
                    // at -384; with a height of 2000 and 1500 ms fallen it sits at -384 + 2384 ×
                    // 0.5 = 808.
                    float top = -packet.getLayoutParams().height * 2f;
                    packet.setTranslationY(top + (height - top) * fell / FALL_DURATION);
                }
            }
            // The frame loop only runs while packets are falling. If it stops between drops, drop
            // starts it again when falling goes back to 1.
            if (falling > 0) {
                handler.postDelayed(this, FRAME);
            } else if (dropped >= interAction.getNum()) {
                setText(R.id.tv_amount, getString(R.string.red_packet_rain_over) + "，"
                        + getString(R.string.red_packet_rain_total, total));
            }
        }
    };

    public RedpacketRainWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_redpacket_rain);
        rainLayout = (FrameLayout) findViewById(R.id.fl_rain);
        setText(R.id.tv_amount, getString(R.string.red_packet_rain_total, 0));
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_close, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        interAction = (InterAction) getParam();
        if (interAction == null) {
            finish();
            return;
        }
        // Dropping starts only after a valid param; a missing InterAction closes the widget
        // instead.
        handler.post(dropTask);
    }

    public void drop(int packetNo) {
        ImageView packet = new ImageView(getContext());
        packet.setImageResource(R.drawable.shape_red_packet_rain);
        // The packet is 48 dp wide and 4/3 as tall, so 64 dp.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size * 4 / 3);
        int width = Math.max(rainLayout.getWidth(), getResources().getDisplayMetrics().widthPixels);
        // Math.max keeps the bound of nextInt positive when the available width is no wider than a
        // packet; in that case every packet sits at the left edge.
        params.leftMargin = random.nextInt(Math.max(1, width - size));
        rainLayout.addView(packet, params);
        falling++;
        packet.setOnClickListener(new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                // A packet is claimed once: a tapped packet hides and takes no further taps.
                if (packet.getVisibility() != View.VISIBLE) {
                    return;
                }
                packet.setVisibility(View.INVISIBLE);
                claim(packetNo);
            }
        });
        // The drop time is stored before the first frame, and fallTask reads it to place the
        // packet.
        packet.setTag(SystemClock.uptimeMillis());
        packet.setTranslationY(-size * 2f);
        // Only the packet that moves falling from 0 to 1 starts the frame loop, so two frame loops
        // are never posted at once.
        if (falling == 1) {
            handler.postDelayed(fallTask, FRAME);
        }
    }

    public void claim(int packetNo) {
        ServiceLocator.callApi().receiveRedPacket(String.valueOf(interAction.getId()), String.valueOf(packetNo),
                new RequestDataCallback<RedPacket>() {
                    @Override
                    public void dataCallback(RedPacket p) {
                        // The amount shown is the server's total_amount from each successful
                        // claim, not a local sum of packets.
                        if (presenter.checkCallbackData(p, true)) {
                            total = p.getTotal_amount();
                            setText(R.id.tv_amount, getString(R.string.red_packet_rain_total, total));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Both loops are cancelled so that no posted run touches the views after the widget is
        // destroyed.
        handler.removeCallbacks(dropTask);
        handler.removeCallbacks(fallTask);
        super.onDestroy();
    }
}

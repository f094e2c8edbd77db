/*
 * Queues gifts and plays each one as an animation. The gift image pulses at a fixed start point,
 * then one copy flies to each room seat whose seated user is a recipient and wobbles there.
 * enqueueGift either starts playback or queues the gift while isPlaying is set. showGift prepares
 * one ImageView per seat, works out the recipient seats and loads the bitmap, which reaches
 * startPulse on the main thread. When the pulse animator ends, its listener launches flyToSeats
 * and, 1400 ms later, polls the queue, so gifts play one after another.
 */
package com.module.voiceroom.gifthead;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.SeatUser;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.module.voiceroom.newviews.VoiceMicSeatView1;
import com.module.voiceroom.newviews.VoiceRoomView1;

import executor.ExecutorHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import com.app.presenter.ImageLoader;

/**
 * 礼物图片飞向麦位头像的动画 View
 */
public class GiftHitHeadView extends AbsoluteLayout {

    /**
     * The single image that shows the pulse. It is created on the first showGift and then reused,
     * which keeps scaleAnimator bound to the right target.
     */
    public ImageView giftImage;
    public ImageLoader imageLoader = new ImageLoader(-1);
    public VoiceRoomView1 roomView;
    /**
     * Holds gifts that arrive while one is playing. They are polled FIFO after a pulse-and-fly
     * cycle, after a failed bitmap load, or when a gift has no recipient seat.
     */
    public LinkedList<Gift> pendingGifts = new LinkedList<>();
    public AbsoluteLayout.LayoutParams headLayoutParams;
    public Gift gift;
    public Bitmap giftBitmap;
    /**
     * Set by enqueueGift and showGift, and cleared whenever a step finds the queue empty; while it
     * is true, enqueueGift only queues.
     */
    public boolean isPlaying = false;

    /**
     * Maps each seat index in roomView.getLocationViews() to the seated user who receives the
     * current gift. It is rebuilt in showGift and only tested for emptiness in startPulse.
     */
    public HashMap<Integer, SeatUser> targetSeats = new HashMap<>();
    /**
     * Built lazily once and restarted for each gift, so its listener is attached only one time.
     */
    public ObjectAnimator scaleAnimator;


    public Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // Runs after the 800 ms pulse: it hides the pulsing image, starts the per-seat flights,
        // then waits before moving to the next gift.
        @Override
        public void onAnimationEnd(Animator animation) {
            resetImageView(giftImage, headLayoutParams);
            flyToSeats(1300);//开始飞头像
            // Each flight moves for 300 ms and then rotates for 1300 - 500 = 800 ms, 1100 ms in
            // all, so the 1400 ms delay lets the flights finish first. An empty queue then hides
            // this whole layout and clears isPlaying.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    Gift poll = pendingGifts.poll();
                    if(poll==null) {
                        resetImageView(giftImage, headLayoutParams);
                        setVisibility(GONE);
                        isPlaying=false;
                    }else{
                        showGift(poll);
                    }
                }
            }, 1400);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Incremented for every seat passed over in flyToSeats and never reset, so it keeps growing
     * across gifts.
     */
    public int skippedCount=0;

    public GiftHitHeadView(Context context) {
        this(context, null);
    }

    public GiftHitHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GiftHitHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //计算初始位置,按照动画需要，是以中间位置为飞出点的
        int widthPixels = DisplayHelper.getWidthPixels();
        int heightPixels = DisplayHelper.getHeightPixels();
        // Start point for every gift image: its top-left corner sits at half the screen width and
        // height, e.g. (540, 1170) on a 1080 x 2340 display. All image views share this one params
        // object.
        headLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, widthPixels / 2, heightPixels / 2);
    }

    public List<ImageView> giftViews = new ArrayList<>();

    /**
     * Needs roomView to be set, which enqueueGift does before the first call. Prepares the views
     * and recipients for one gift and starts the bitmap load; the load callback drives the rest of
     * the cycle.
     */
    public final void showGift(Gift gift) {
        isPlaying = true;
        if (giftImage == null) {
            //添加到初始位置
            giftImage = new ImageView(getContext());
            giftImage.setVisibility(GONE);
            addView(giftImage, headLayoutParams);
        } else {
            //恢复初始位置
            resetImageView(giftImage, headLayoutParams);

        }
        //获取位置view
        int seatCount = roomView.getLocationViews().size();
        // giftViews is indexed like the seat list, so it is grown to at least one view per seat.
        // Extra views left from an earlier, longer seat list are kept.
        if (giftViews.size() < seatCount) {
            int needAddCount = seatCount - giftViews.size();
            for (int i = 0; i < needAddCount; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setVisibility(GONE);
                addView(imageView, headLayoutParams);
                giftViews.add(imageView);
            }
        } else {
            // Reached only when no views were added; it returns each existing flyer to the hidden
            // start state.
            for (ImageView view : giftViews) {
                resetImageView(view, headLayoutParams);
            }
        }
        this.gift = gift;
        //构造map
        targetSeats.clear();
        if (roomView != null) {
            for (int i = 0; i < seatCount; i++) {
                View locationView = roomView.getLocationViews().get(i);
                //保留需要飞向的位置
                SeatUser seatUser = null;
                if(locationView instanceof VoiceMicSeatView1) {
                    VoiceMicSeatView1 userV3View = (VoiceMicSeatView1)locationView;
                   seatUser = userV3View.getSeatUser();
                }else if (locationView.getTag(locationView.getId()) instanceof SeatUser){
                    seatUser = (SeatUser) locationView.getTag(locationView.getId());
                }
                // A seat is a target only when a user sits there and the gift's user_ids holds
                // that user's id as a string. An empty seat never matches.
                if (seatUser != null && this.gift != null && this.gift.getUser_ids().contains(String.valueOf(seatUser.getUser_id()))) {
                    targetSeats.put(i, seatUser);
                }
            }
        }
        // Neither branch below touches a view on the callback's own thread; both post to the main
        // thread first.
        imageLoader.loadBitmap(gift.getImage_url(), new RequestDataCallback<Bitmap>() {
            @Override
            public void dataCallback(Bitmap bitmap) {
                super.dataCallback(bitmap);
                if (bitmap != null) {
                    // Views are touched only through the main-thread executor. A null bitmap skips
                    // this gift and moves on to the next queued one.
                    ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            updateBitmap(bitmap);
                        }
                    });

                } else {
                    // On this failure path the pulse never runs, so the queue is advanced here.
                    // With nothing queued, isPlaying is cleared but the layout's visibility is
                    // left as it is.
                    ExecutorHolder.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            Gift next = pendingGifts.poll();
                            if (next == null) {
                                isPlaying = false;
                            } else {
                                showGift(next);
                            }
                        }
                    });
                }
            }
        });
    }

    public final void updateBitmap(Bitmap bitmap) {
        giftBitmap = bitmap;
        startPulse(giftBitmap);//开始执行
    }
    public final void startPulse(Bitmap bitmap) {
       //不需要向座位上飞头像
        if(targetSeats.isEmpty()) {
            Gift next = pendingGifts.poll();
            if (next != null) {
                showGift(next);
                return;
            }
            isPlaying=false;
            return;
        }
        if (giftImage != null) {
            //更新图片
            giftImage.setImageBitmap(bitmap);
            giftImage.setVisibility(VISIBLE);
            if (scaleAnimator == null) {
                // Scales from 1.2 down to 0.8 and settles at 1.
                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.2f,0.8f,1f);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.2f,0.8f,1f);
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(giftImage, scaleXHolder, scaleYHolder);
                scaleAnimator.addListener(animationListener);
                scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            scaleAnimator.setDuration(800);
            scaleAnimator.start();
        }
    }

    /**
     * Starts one animation per recipient seat. The duration sets the total, with 300 ms of travel
     * and duration - 500 ms of rotation.
     */
    public final void flyToSeats(long duration) {
        int translationXDest;
        int translationYDest;
        ObjectAnimator anim1;
        ObjectAnimator anim2;
        AnimatorSet animatorSet = null;
        // Shared by every seat's rotation animator: it tilts 0, 15, 0, 15 degrees and so ends
        // tilted.
        PropertyValuesHolder rotationProperties = PropertyValuesHolder.ofFloat("rotation", 0f, 15f, 0f, 15f);
        if (roomView != null) {
            int seatCount = roomView.getLocationViews().size();
            int i = 0;
            for(i=0;i<seatCount;){
                int[] location = new int[2];
                View locationView = roomView.getLocationViews().get(i);
                locationView.getLocationInWindow(location);
                // The translation is the seat's window position minus the start point; e.g. a seat
                // at (270, 400) with start (540, 1170) gives (-270, -770) before the offsets
                // below.
                translationXDest = location[0] - headLayoutParams.x;
                translationYDest = location[1] - headLayoutParams.y;
                SeatUser seatUser=null;
                if(locationView instanceof VoiceMicSeatView1) {
                    VoiceMicSeatView1 userV3View = (VoiceMicSeatView1)locationView;
                    // Mic seat views add a quarter of their width and an eighth of their height to
                    // aim at the avatar, e.g. +67 and +14 for a 270 x 112 px seat. Other views add
                    // only an eighth of their width.
                    translationXDest = translationXDest +userV3View.getWidth()/4;
                    translationYDest = translationYDest +userV3View.getHeight()/8;//用于向人的头上飞
                    seatUser = userV3View.getSeatUser();
                }else{
                    translationXDest = translationXDest +locationView.getWidth()/8;
                    if (locationView.getTag(locationView.getId()) instanceof SeatUser){
                        seatUser = (SeatUser) locationView.getTag(locationView.getId());
                    }
                }
                // Repeats the recipient test from showGift instead of reading targetSeats, so each
                // seat is judged by the user sitting there now.
                if(seatUser!=null&&gift!=null) {
                    if (!gift.getUser_ids().contains(String.valueOf(seatUser.getUser_id()))) {//判断是否需要飞向该麦位
                        ++skippedCount;
                        ++i;
                        continue;
                    }
                }else{
                    ++skippedCount;
                    ++i;
                    continue;
                }
                // Uses the flyer with the same index as the seat; showGift sized giftViews to the
                // seat count.
                ImageView imageView = giftViews.get(i);
                imageView.setImageBitmap(giftBitmap);
                imageView.setLayoutParams(headLayoutParams);
                imageView.setVisibility(VISIBLE);
                PropertyValuesHolder xy = PropertyValuesHolder.ofFloat("translationX", 0, translationXDest);
                PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", 0, translationYDest);
                anim1 = ObjectAnimator.ofPropertyValuesHolder(imageView, xy, y);
                anim1.setDuration(300);
               anim2= ObjectAnimator.ofPropertyValuesHolder(imageView, rotationProperties);
               anim2.setDuration(duration-500);
               animatorSet= new AnimatorSet();
               // Rotation starts only after the 300 ms move ends, and the accelerate interpolator
               // applies to both child animators.
               animatorSet.play(anim2).after(anim1);
               animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hides the flyer and puts it back at the start point once its wobble
                        // ends.
                        resetImageView(imageView,headLayoutParams);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animatorSet.start();
                ++i;
            }
        }
    }

    /**
     * Entry point. roomView is captured only when idle, so queued gifts play against the room
     * passed with the gift that started the cycle.
     */
    public void enqueueGift(Gift gift, VoiceRoomView1 roomView) {
        MLog.d("gift_head","isStart:"+isPlaying +" ;gift"+gift);
        if(isPlaying){
            pendingGifts.offer(gift);
        }else{
            isPlaying=true;
            this.roomView=roomView;
            // A null room leaves nothing to animate, so isPlaying is reset and later calls are not
            // only queued.
            if(null==roomView){
                isPlaying=false;
                return;
            }
            showGift(gift);
        }
    }

    /**
     * Hides the view and reattaches the start params; a null view or null params does nothing.
     * Translation left by an animator stays until the next flight animates from 0 again.
     */
    public final void resetImageView(ImageView imageView, ViewGroup.LayoutParams params) {
        if (imageView != null&&params!=null) {
            imageView.setVisibility(GONE);
            imageView.setLayoutParams(params);
        }
    }
}

package com.bravatro.giftview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.model.protocol.bean.Gift;

/**
 * The gift panel of a screen: loaded for the user the gifts go to, hidden until it is opened.
 */
public class GiftView extends FrameLayout {

    /**
     * What a screen with a gift panel does with the gifts shown.
     */
    public interface Callback {
        default void onSendGift(Gift gift) {
        }

        default void onClose() {
        }
    }

    public interface GiftCallback extends Callback {
        void onVoiceRoomRefresh();

        void onGiftSend(Gift gift, String giftInfo);

        void onClosed();

        void onEmptyAction();
    }

    private GiftCallback callback;
    private int userId;
    private Gift selected;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(GiftCallback callback) {
        this.callback = callback;
    }

    /**
     * Prepares the panel for gifts to the user (roomId: the room they are sent in, if any).
     */
    public void loadGifts(Activity activity, int userId, String roomId, boolean show) {
        this.userId = userId;
        setVisibility(show ? VISIBLE : GONE);
    }

    public void clearSelection() {
        selected = null;
    }

    public void dismissPanel() {
        setVisibility(GONE);
        if (callback != null) {
            callback.onClosed();
        }
        if (sendCallback != null) {
            sendCallback.onClose();
        }
    }

    public void release() {
        callback = null;
    }

    /** A screen that hears only the gift sent and the panel closed. */
    public Callback sendCallback;

    public void setCallback(Callback callback) {
        sendCallback = callback;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

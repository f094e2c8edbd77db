package com.bravatro.giftview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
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

    /** Shows the server's gifts, one row each; a picked gift is sent to the user. */
    public void show() {
        setVisibility(VISIBLE);
        ServiceLocator.socialApi().fetchGifts("chat", new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP list) {
                if (list == null || !list.isSuccess() || list.gifts == null) {
                    return;
                }
                removeAllViews();
                LinearLayout rows = new LinearLayout(getContext());
                rows.setOrientation(LinearLayout.VERTICAL);
                for (Gift gift : list.gifts) {
                    TextView row = new TextView(getContext());
                    row.setText(gift.getName() + " " + gift.getPrice());
                    row.setOnClickListener(v -> send(gift));
                    rows.addView(row);
                }
                addView(rows);
            }
        });
    }

    /** Sends the gift to the user, in the room set by setOptionId if any; the server takes its price in coins or gives its reason. */
    public void send(Gift gift) {
        selected = gift;
        ServiceLocator.socialApi().sendGift(String.valueOf(gift.getId()), String.valueOf(userId), optionId, "chat", 1, "", new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift sent) {
                if (sent != null && sent.isSuccess()) {
                    if (callback != null) {
                        callback.onSendGift(gift);
                        callback.onGiftSend(gift, sent.getError_reason());
                    }
                    if (sendCallback != null) {
                        sendCallback.onSendGift(gift);
                    }
                } else if (sent != null) {
                    Toast.makeText(getContext(), sent.getError_reason(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** A live room that hears the gift sent, the panel reset or hidden, and a gift with a message. */
    public interface GiftListener extends Callback {
        void onReset();

        void onHide();

        void onGiftWithMessage(Gift gift, String content);
    }

    /** Whom a room's panel gives to: "groupchat_personal" (one member) or "groupchat_batch" (picked members). */
    public String optionType = "";
    public String optionId = "";
    public String nickName = "";
    public boolean all;

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getOptionType() {
        return optionType;
    }

    /** The room (group) the gifts are given in. */
    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    /** Whether the gift goes to everyone in the room. */
    public void setAll(boolean all) {
        this.all = all;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** The tip under the panel (e.g. to pick whom the gifts go to). */
    public void setLeftBottomTip(String tip) {
        setContentDescription(tip);
    }

    /** The receiver shows as the panel's description: the member's name, or the tip to pick them. */
    public void refreshTarget() {
        if (userId > 0 && !nickName.isEmpty()) {
            setContentDescription(nickName);
        }
    }

    public void showPanel() {
        show();
    }

    /** Sets the panel up for gifts to the user (-1: set later), sent from a place ("live"), shown or not. */
    public void init(Activity activity, int userId, String from, boolean hidden) {
        this.userId = userId;
    }

    /** A fresh panel: no gift picked yet. */
    public void prepare() {
        clearSelection();
    }
}

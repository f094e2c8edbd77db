/*
 * Draws one mic seat as an avatar, a thin mic-state strip and a caption. The seat shows its own
 * number while empty and the user's nickname while taken. init must run before use, because it
 * supplies the seat number and the presenter that handle taps. Every updateSeat goes through
 * refresh, which switches all three child views between the empty and the taken look.
 */
package com.module.voiceroom.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.SeatUser;
import com.app.presenter.ImageLoader;
import com.app.util.DisplayHelper;
import com.module.voiceroom.R;

import seat.SeatPresenter;

/**
 * One of the family voice room's four seats: the seated user's avatar and nickname, or an empty
 * seat. A tap on a taken seat goes to the panel's callback, on an empty one asks for a mic.
 */
public class VoiceMicSeatView extends LinearLayout {
    public final ImageView avatarView;
    public final ImageView frameView;
    public final TextView nicknameView;
    public final ImageLoader imageLoader = new ImageLoader(R.mipmap.icon_voiceroom_seat);
    public int micNum;
    public SeatPresenter presenter;
    public SeatUser seatUser;
    public VoiceRoomView.SeatCallback seatCallback;

    public VoiceMicSeatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // A zero width with weight 1 makes the seats in one horizontal row share its width
        // equally.
        setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        avatarView = new ImageView(context);
        avatarView.setImageResource(R.mipmap.icon_voiceroom_seat);
        addView(avatarView, new LayoutParams(DisplayHelper.dp2px(50), DisplayHelper.dp2px(50)));
        frameView = new ImageView(context);
        frameView.setVisibility(GONE);
        addView(frameView, new LayoutParams(DisplayHelper.dp2px(50), DisplayHelper.dp2px(4)));
        nicknameView = new TextView(context);
        nicknameView.setTextColor(0xFFFFFFFF);
        addView(nicknameView);
        setOnClickListener(v -> onSeatClick());
    }

    public void init(int micNum, SeatPresenter presenter) {
        this.micNum = micNum;
        this.presenter = presenter;
        // Starts empty, so a seat shows its number label until the presenter reports a user.
        updateSeat(null);
    }

    public void setCallBack(VoiceRoomView.SeatCallback seatCallback) {
        this.seatCallback = seatCallback;
    }

    public int getMicNum() {
        return micNum;
    }

    /** The seat's user, or null when nobody sits on it. */
    public SeatUser getSeatUser() {
        return seatUser;
    }

    public void updateSeat(SeatUser user) {
        // A null user and a user id of 0 both mean an empty seat, so getSeatUser is non-null only
        // when someone really sits there.
        seatUser = user == null || user.getUser_id() == 0 ? null : user;
        refresh();
    }

    public void refresh() {
        if (seatUser == null) {
            hideUser();
            hideFrame();
        } else {
            showUser(seatUser);
            showFrame(seatUser);
        }
    }

    public void showUser(SeatUser user) {
        nicknameView.setText(user.getNickname());
        imageLoader.load(user.getAvatar_url(), avatarView);
    }

    /** The frame line shows whether the seated user's mic is open. */
    public void showFrame(SeatUser user) {
        frameView.setVisibility(VISIBLE);
        frameView.setImageResource(user.getMic_status() == 1 ? R.mipmap.icon_mic_voice_open : R.mipmap.icon_mic_voice_close);
    }

    public void hideUser() {
        // An empty seat is labelled with its mic number and gets the default seat icon back. This
        // is needed because views can show an earlier user.
        nicknameView.setText(micNum + "号麦");
        avatarView.setImageResource(R.mipmap.icon_voiceroom_seat);
    }

    public void hideFrame() {
        frameView.setVisibility(GONE);
    }

    /**
     * A taken seat hands the room id and user to the panel callback, if one is set. An empty seat
     * asks the presenter for that mic only when its seat status is 0; any other status makes the
     * tap do nothing.
     */
    private void onSeatClick() {
        if (seatUser != null) {
            if (seatCallback != null) {
                seatCallback.onSeatClicked(presenter.getRoomId(), seatUser);
            }
        } else if (presenter != null && presenter.getSeatStatus().getStatus() == 0) {
            presenter.requestSeat(micNum);
        }
    }
}

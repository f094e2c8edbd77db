/*
 * Base for a voice room's seat panel, wired both ways with a SeatPresenter. setPresenter stores
 * the presenter and points its seatView back here. The presenter then reports room, seat and host
 * changes through the abstract callbacks.
 */
package com.app.voicehall.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;

import seat.SeatPresenter;

/**
 * A voice room's seat panel: its seat presenter tells it the room, the seats and the user's own
 * seat status.
 */
public abstract class VoiceHallBaseView extends FrameLayout {
    public SeatPresenter presenter;

    public VoiceHallBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(SeatPresenter presenter) {
        this.presenter = presenter;
        // The back link lets the presenter call this view's callbacks; onPresenterBound runs only
        // after both links are set.
        presenter.seatView = this;
        onPresenterBound(presenter);
    }

    public void loadRoomData() {
        // Needs setPresenter first; with no presenter this throws a NullPointerException.
        presenter.loadRoom();
    }

    public abstract void onPresenterBound(SeatPresenter seatPresenter);

    public abstract void onRoomLoaded();

    public abstract void showInviteDialog(VoiceRoom room);

    public abstract void onSeatNumberChanged(SeatUser user);

    public abstract void onSeatStatusChanged(SeatUserStatus status);

    public abstract void onHostUserChanged(SeatUser user);

    public abstract void onHostUserLeft(SeatUser user);

    public abstract void onMicSeatUpdated(SeatUser user);

    public abstract void updateSeatState(SeatUser seatUser, boolean isPlaying);

    public abstract void requestRoomRefresh();

    public abstract int findMicNumber(int userId);

    public abstract void setSpeakerSelected(boolean selected);

    public abstract void updateAuthNum(int num);
}

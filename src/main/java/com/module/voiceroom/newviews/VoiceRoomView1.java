/*
 * Builds the room's mic seats at run time, one VoiceMicSeatView1 per mic in the presenter's room
 * detail, placed in horizontal rows of four inside a vertical layout. locationViews holds the
 * seats in seat-number order. The presenter's seat callbacks find a seat by its 1-based number and
 * reset it, bind a user, or start and stop its speaking wave. A mic invitation for this room opens
 * a confirm dialog whose answer goes back to the presenter.
 */
package com.module.voiceroom.newviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.voicehall.views.VoiceHallBaseView;

import java.util.ArrayList;
import java.util.List;

import listener.DialogActionListener;
import seat.SeatPresenter;

/**
 * The newer seat panel: the room's seats (VoiceMicSeatView1) in rows of four, for a room with more
 * seats than the family panel holds. Its seats are where gifts fly (GiftHitHeadView).
 */
public class VoiceRoomView1 extends VoiceHallBaseView {

    public interface MicSeatListener {
        void onSeatUserClick(VoiceRoom roomInfo, SeatUser seatUser);

        void onEmptySeatClick();
    }

    public LinearLayout rowsLayout;
    /**
     * Index i holds seat number i + 1. Seats are only ever appended, so this order matches the
     * rows.
     */
    public List<View> locationViews = new ArrayList<>();
    public MicSeatListener seatListener;

    public VoiceRoomView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rowsLayout);
    }

    /** The seats, seat n at index n - 1. */
    public List<View> getLocationViews() {
        return locationViews;
    }

    /**
     * Both existing seats and seats added later in onRoomLoaded get the listener, so this can be
     * called before or after the room loads.
     */
    public void setSeatListener(MicSeatListener seatListener) {
        this.seatListener = seatListener;
        for (View seat : locationViews) {
            ((VoiceMicSeatView1) seat).setCallBack(seatListener);
        }
    }

    @Override
    public void onPresenterBound(SeatPresenter seatPresenter) {
    }

    /** Lays out one seat for each of the room's mics, the first time. */
    @Override
    public void onRoomLoaded() {
        setVisibility(VISIBLE);
        FamilyVoiceRoomP room = presenter.getRoomDetail();
        // A room with no mic list gives zero seats, and the loop below then adds nothing.
        int count = room.getMics() == null ? 0 : room.getMics().size();
        // Adding carries on in the last existing row, so a second load fills out a partly filled
        // row instead of starting a new one.
        LinearLayout row = rowsLayout.getChildCount() == 0 ? null
                : (LinearLayout) rowsLayout.getChildAt(rowsLayout.getChildCount() - 1);
        // Starts after the seats that already exist, so repeated loads only add the missing seats
        // and never remove any.
        for (int i = locationViews.size(); i < count; i++) {
            // A new row starts at every fourth seat. For example, 6 mics give rows of 1-4 and 5-6;
            // a later load with 10 mics adds 7 and 8 to the second row and starts a third row at
            // 9.
            if (i % 4 == 0) {
                row = new LinearLayout(getContext());
                rowsLayout.addView(row);
            }
            // the seat takes its own size in initView, before a row holds it
            VoiceMicSeatView1 seat = new VoiceMicSeatView1(getContext());
            seat.initView(i + 1, presenter);
            seat.setCallBack(seatListener);
            row.addView(seat);
            locationViews.add(seat);
        }
    }

    @Override
    public void onMicSeatUpdated(SeatUser user) {
        // Seat numbers are 1-based. A number outside the laid-out seats, such as an update that
        // comes before the room loads, is ignored.
        int i = user.getNumber() - 1;
        if (i < 0 || i >= locationViews.size()) {
            return;
        }
        VoiceMicSeatView1 seat = (VoiceMicSeatView1) locationViews.get(i);
        // A user id of 0 marks the seat as empty.
        if (user.getUser_id() == 0) {
            seat.resetSeatInfo();
        } else {
            seat.bindSeat(user);
        }
    }

    @Override
    public void onSeatNumberChanged(SeatUser user) {
        onMicSeatUpdated(user);
    }

    @Override
    public int findMicNumber(int userId) {
        for (View view : locationViews) {
            VoiceMicSeatView1 seat = (VoiceMicSeatView1) view;
            if (seat.getSeatUser() != null && seat.getSeatUser().getUser_id() == userId) {
                return seat.getMicNum();
            }
        }
        return 0;
    }

    @Override
    public void updateSeatState(SeatUser seatUser, boolean isPlaying) {
        // findMicNumber returns 0 for a user who has no seat, and for a null seat user this is set
        // to -1 directly, so both cases stop at the check below.
        int i = seatUser == null ? -1 : findMicNumber(seatUser.getUser_id()) - 1;
        if (i < 0) {
            return;
        }
        VoiceMicSeatView1 seat = (VoiceMicSeatView1) locationViews.get(i);
        if (isPlaying) {
            seat.startWave(seatUser);
        } else {
            seat.stopWave();
        }
    }

    @Override
    public void requestRoomRefresh() {
        loadRoomData();
    }

    /** An invitation to a mic of this room: accepting asks for a seat. */
    @Override
    public void showInviteDialog(VoiceRoom room) {
        // Only invitations for the room this panel shows are answered; a null room or an unbound
        // presenter is ignored.
        if (room == null || presenter == null || room.getId() != presenter.getRoomId()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getContext(), "", room.getContent(), "", new DialogActionListener() {
            @Override
            public boolean onConfirm(Object data) {
                // Accepting or cancelling both report back to the presenter with the room and
                // inviter ids, and only the answer string differs.
                presenter.respondInvite(room.getId(), room.getInviter_id(), "accept");
                return true;
            }

            @Override
            public void onCancel(Object data) {
                presenter.respondInvite(room.getId(), room.getInviter_id(), "reject");
            }
        });
        dialog.setCancelText("拒绝");
        dialog.setConfirmText("接受");
        dialog.show();
    }

    @Override
    public void onSeatStatusChanged(SeatUserStatus status) {
    }

    @Override
    public void onHostUserChanged(SeatUser user) {
    }

    @Override
    public void onHostUserLeft(SeatUser user) {
    }

    @Override
    public void setSpeakerSelected(boolean selected) {
    }

    @Override
    public void updateAuthNum(int num) {
    }
}

package com.module.voiceroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.y.t.assemble.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.presenter.BasePresenter;
import com.module.voiceroom.gifthead.GiftHitHeadView;
import com.module.voiceroom.newviews.VoiceRoomView1;
import com.module.voiceroom.views.VoiceRoomView;

import java.util.List;

import listener.BaseClickListener;
import seat.SeatPresenter;
import socket.MentionHelper;
import socket.SocketHelper;

/**
 * The family voice room (the room of the Family the router hands on): its seat panel, on the
 * room's sound channel, or the newer panel for a room with more seats; a tap on a seated user
 * opens that user, and a gift given in the room (by the socket) flies to the seats of its receivers;
 * a change of the room's seats (by the socket) has them read again.
 */
public class VoiceRoomWidget extends BaseWidget implements VoiceRoomView.SeatCallback, VoiceRoomView1.MicSeatListener,
        MentionHelper {
    public VoiceRoomView voiceRoomView;
    public VoiceRoomView1 voiceRoomView1;
    public GiftHitHeadView giftHitHeadView;
    public SeatPresenter presenter;

    public VoiceRoomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            Family family = (Family) getParam();
            presenter = new SeatPresenter(this, family == null ? 0 : family.getId());
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_voice_room);
        voiceRoomView = findViewById(R.id.voice_room_view);
        voiceRoomView1 = findViewById(R.id.voice_room_view1);
        giftHitHeadView = findViewById(R.id.gift_hit_head);
    }

    @Override
    public void addViewAction() {
        voiceRoomView.setCallBack(this);
        voiceRoomView1.setSeatListener(this);
        setViewOnClick(R.id.tv_exit, new BaseClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        getPresenter();
        voiceRoomView1.setPresenter(presenter);
        voiceRoomView.setPresenter(presenter);
        presenter.wideSeatView = voiceRoomView1;
        voiceRoomView.loadRoomData();
        SocketHelper.getInstance().register(VoiceRoomWidget.class, "gift", false, this);
        SocketHelper.getInstance().register(VoiceRoomWidget.class, "voice_room", false, this);
    }

    @Override
    public void onDestroy() {
        SocketHelper.getInstance().unregister(VoiceRoomWidget.class);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSeatClicked(int roomId, SeatUser seatUser) {
        presenter.getRouter().openUserDetailById(seatUser.getUser_id());
    }

    @Override
    public void onSeatOccupied() {
    }

    @Override
    public void onSeatCleared() {
    }

    @Override
    public void onSeatChanged(int seatNumber, SeatUser seatUser) {
    }

    @Override
    public void onPanelClosed() {
    }

    @Override
    public void onSeatUserClick(VoiceRoom roomInfo, SeatUser seatUser) {
        presenter.getRouter().openUserDetailById(seatUser.getUser_id());
    }

    @Override
    public void onEmptySeatClick() {
        showToast("你已在麦上");
    }

    /** A gift given in the room: it flies to the seats of its receivers. */
    public void showGift(Gift gift) {
        giftHitHeadView.setVisibility(VISIBLE);
        giftHitHeadView.enqueueGift(gift, voiceRoomView1);
    }

    @Override
    public void onMessage(String key, List value) {
        for (Object item : value) {
            if (item instanceof VoiceRoomBaseP) {
                if (((VoiceRoomBaseP) item).id == presenter.getRoomId()) {
                    presenter.loadRoom();
                }
                continue;
            }
            Gift gift = (Gift) item;
            if (gift.isRoomGift() && String.valueOf(presenter.getRoomId()).equals(gift.getRoom_id())) {
                showGift(gift);
            }
        }
    }

    @Override
    public void onStatusChanged(int stateCode) {
    }
}

package seat;

import app.api.ServiceLocator;
import app.rtc.ChannelParams;
import app.rtc.RtcWorker;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.presenter.BasePresenter;
import com.app.voicehall.views.VoiceHallBaseView;

import widget.BaseView;

/**
 * A voice room's seats for its panel: loads the room, asks for and leaves mics, opens and closes
 * the user's mic, and carries the sound over the room's channel.
 */
public class SeatPresenter extends BasePresenter {
    public final BaseView view;
    public final int roomId;
    public VoiceHallBaseView seatView;
    public FamilyVoiceRoomP roomData;
    public SeatUserStatus seatStatus = new SeatUserStatus(0);
    public RtcWorker rtcWorker;

    public SeatPresenter(BaseView view, int roomId) {
        this.view = view;
        this.roomId = roomId;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public int getRoomId() {
        return roomId;
    }

    public Object getRoomData() {
        return roomData;
    }

    public SeatUserStatus getSeatStatus() {
        return seatStatus;
    }

    public void showToast(String text) {
        if (text != null && !text.isEmpty()) {
            view.showToast(text);
        }
    }

    /** Comes into the room (again) and lays out its seats and the user's own state. */
    public void loadRoom() {
        ServiceLocator.fightApi().enterVoiceRoom(roomId, "", new RequestDataCallback<VoiceRoom>() {
            @Override
            public void dataCallback(VoiceRoom p) {
                if (!checkCallbackData(p, true) || p.voice_room == null || seatView == null) {
                    return;
                }
                roomData = p.voice_room;
                room = p;
                if (wideSeatView != null && roomData.getMics() != null && roomData.getMics().size() > 4) {
                    seatView = wideSeatView;
                }
                joinChannel();
                seatView.onRoomLoaded();
                if (roomData.host != null) {
                    seatView.onHostUserChanged(roomData.host);
                } else {
                    seatView.onHostUserLeft(null);
                }
                if (roomData.getMics() != null) {
                    for (SeatUser user : roomData.getMics()) {
                        seatView.onMicSeatUpdated(user);
                    }
                }
                setSeatStatus(roomData.seat_status);
            }
        });
    }

    private void joinChannel() {
        if (rtcWorker != null) {
            return;
        }
        rtcWorker = new RtcWorker(getContext(), "voiceroom", 0, 2, (status, uid, text) -> {
        });
        rtcWorker.start();
        rtcWorker.waitForReady();
        ChannelParams params = new ChannelParams();
        params.channelName = "voice_room_" + roomId;
        params.uid = getCurrentUser() == null ? 0 : getCurrentUser().getId();
        params.localAudioMuted = true;
        rtcWorker.joinChannel(params);
    }

    /** Asks for seat n (-1 the host's): the room's managers sit, the others wait for consent. */
    public void requestSeat(int seat) {
        ServiceLocator.fightApi().applyForMic(roomId, seat, reloadAfter());
    }

    /** Leaves the mic, or takes back the request. */
    public void cancelPickMic() {
        ServiceLocator.fightApi().releaseMicrophone(roomId, reloadAfter());
    }

    private RequestDataCallback<BaseProtocol> reloadAfter() {
        return new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (checkCallbackData(p, true)) {
                    showToast(p.getError_reason());
                    loadRoom();
                }
            }
        };
    }

    /** No more sound goes out from this user. */
    public void stopPickMic() {
        setSpeakerMuted(true);
    }

    public void setSeatStatus(int status) {
        seatStatus = new SeatUserStatus(status);
        setSpeakerMuted(status != 2);
        if (seatView != null) {
            seatView.onSeatStatusChanged(seatStatus);
        }
    }

    public void closeSpeaker(RequestDataCallback<BaseProtocol> callback) {
        ServiceLocator.fightApi().closeMic(roomId, 0, callback);
    }

    public void openSpeaker(RequestDataCallback<BaseProtocol> callback) {
        ServiceLocator.fightApi().openMic(roomId, 0, callback);
    }

    /** The user's own sound in the channel. */
    public void setSpeakerMuted(boolean muted) {
        if (rtcWorker != null) {
            rtcWorker.muteLocalAudio(muted);
        }
    }

    /** The room's sound for this user. */
    public void setMicMuted(boolean muted) {
        if (rtcWorker != null) {
            rtcWorker.muteAllRemoteAudio(muted);
        }
    }

    /** An invitation to a mic: accepting asks for a seat, refusing leaves things as they are. */
    public void respondInvite(int roomId, int inviterId, String action) {
        if ("accept".equals(action) && roomId == this.roomId) {
            requestSeat(0);
        }
    }

    /** Leaves the room: its channel, and the room on the server (its online list and any seat). */
    @Override
    public void onDestroy() {
        if (rtcWorker != null) {
            rtcWorker.leaveChannel();
            rtcWorker.exit();
        }
        // a reply that comes after this lays out no seats
        seatView = null;
        ServiceLocator.fightApi().leaveVoiceRoom(roomId, getCurrentUser() == null ? 0 : getCurrentUser().getId(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
            }
        });
        super.onDestroy();
    }

    public VoiceRoom room;
    /** The panel for a room with more seats than the family panel's four. */
    public VoiceHallBaseView wideSeatView;

    public VoiceRoom getRoomInfo() {
        return room;
    }

    public FamilyVoiceRoomP getRoomDetail() {
        return roomData;
    }

    public boolean isOwner() {
        return roomData != null && getCurrentUser() != null && roomData.owner_id == getCurrentUser().getId();
    }

    public boolean isOnMic() {
        return seatStatus.getStatus() == 2;
    }

    /** Asks for seat n of the wider panel. */
    public void applyMic(int seat) {
        requestSeat(seat);
    }
}

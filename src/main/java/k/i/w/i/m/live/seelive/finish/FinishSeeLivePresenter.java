/*
 * Loads the ended room and batches of rooms on air for the view, and follows that room's host.
 * loadRoom keeps the answer in room, which follow and getRoom read, so follow does nothing until
 * that answer has arrived. setParam must run before loadRoom, or the request is sent without a
 * room id. changeBatch refills one LiveRoomP in place, so the object returned by getRoomList
 * always holds the latest batch.
 */
package k.i.w.i.m.live.seelive.finish;

import app.api.ServiceLocator;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;

import java.util.ArrayList;

import core.MineDynamicContract;
import widget.BaseView;

/**
 * The end page of a watched room: the ended room's host, following the host, and a batch of
 * other rooms on air to go on with (another batch on each change).
 */
public class FinishSeeLivePresenter extends MineDynamicContract {
    private final FinishSeeLiveView view;
    private final LiveRoomP roomList = new LiveRoomP();
    private String roomId;
    private Room room;

    public FinishSeeLivePresenter(FinishSeeLiveView view) {
        this.view = view;
        // The list starts empty rather than null, so getItem and changeBatch can use it before any
        // answer arrives.
        roomList.setRooms(new ArrayList<>());
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** The id of the room that ended. */
    public void setParam(String roomId) {
        this.roomId = roomId;
    }

    public void loadRoom() {
        ServiceLocator.liveApi().requestRoomInfo(roomId, new RequestDataCallback<Room>() {
            @Override
            public void dataCallback(Room p) {
                if (checkCallbackData(p, true)) {
                    room = p;
                    view.updateRoom(p);
                }
            }
        });
    }

    /** The next batch of rooms on air. */
    public void changeBatch() {
        ServiceLocator.liveApi().requestRoomsOnAir(new RequestDataCallback<LiveRoomP>() {
            @Override
            public void dataCallback(LiveRoomP p) {
                // A failed answer returns before the clear, so the previous batch stays shown.
                if (!checkCallbackData(p, true)) {
                    return;
                }
                roomList.getRooms().clear();
                if (p.getRooms() != null) {
                    roomList.getRooms().addAll(p.getRooms());
                }
                view.showEmpty(roomList.getRooms().isEmpty());
            }
        });
    }

    public Room getItem(int position) {
        // Out-of-range positions give null instead of throwing; with 3 rooms, position 3 or -1
        // returns null.
        return position >= 0 && position < roomList.getRooms().size() ? roomList.getRooms().get(position) : null;
    }

    public LiveRoomP getRoomList() {
        return roomList;
    }

    public Room getRoom() {
        return room;
    }

    /** Follows the ended room's host. */
    public void follow() {
        // No request is sent before the room has loaded or once its host is already followed.
        if (room == null || room.isFollowing()) {
            return;
        }
        ServiceLocator.roomApi().followUser(room.getUser_id(), new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol p) {
                if (checkCallbackData(p, true)) {
                    // Only a successful answer marks the room as followed, so a failed request
                    // leaves the button as it was.
                    room.setFollowing(true);
                    view.setFollowState(true);
                }
            }
        });
    }
}

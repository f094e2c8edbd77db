package com.app.model.protocol;

import com.app.model.protocol.bean.Room;

import java.util.List;

public class LiveRoomP extends BaseProtocol {
    public List<Room> rooms;

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    /** The room was opened from a link (a room that ended then closes the page). */
    public boolean from_client_url;
    /** The red packet the viewer came in by, if any. */
    public String red_packet_id = "";

    public boolean isFromClientUrl() {
        return from_client_url;
    }

    public String getRedPacketId() {
        return red_packet_id;
    }
}

package com.module.voiceroom.dialog.online;

import com.module.voiceroom.dialog.rank.RankFragment;

/**
 * Who is in the voice room now, from the server.
 */
public class OnlineRoomFragment extends RankFragment {

    public static OnlineRoomFragment newInstance(int roomId) {
        OnlineRoomFragment fragment = new OnlineRoomFragment();
        fragment.type = "online";
        fragment.roomId = roomId;
        return fragment;
    }

    public void refresh() {
        refresh("online");
    }
}

package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * A live room's standing: its rank in the hour's list and the gifts' value it holds.
 */
public class RoomRank extends BaseProtocol {
    public int rank;
    public int diamond_amount;

    public int getRank() {
        return rank;
    }

    public int getDiamond_amount() {
        return diamond_amount;
    }
}

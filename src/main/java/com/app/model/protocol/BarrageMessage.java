package com.app.model.protocol;

/**
 * A chat message or barrage sent in a live room, with the sender's diamonds left after it (-1: none
 * were taken).
 */
public class BarrageMessage extends BaseProtocol {
    public int diamond_amount = -1;

    public int getDiamond_amount() {
        return diamond_amount;
    }
}

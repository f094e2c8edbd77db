package com.app.model.protocol.bean;

/**
 * The user's own place in a voice room: -1 or -2 out of it, 0 on no mic, 1 waiting for a mic, 2 on
 * a mic.
 */
public class SeatUserStatus {
    public int status;

    public SeatUserStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

package com.app.model.protocol.bean;

/**
 * An app event passed from a screen to its host; the type says what happened.
 */
public class CustomBus {
    public int type;

    public CustomBus(int type) {
        this.type = type;
    }

    // what the event is about (a speed dating's type, ...)
    public String data;

    public CustomBus(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getWhat() {
        return type;
    }
}

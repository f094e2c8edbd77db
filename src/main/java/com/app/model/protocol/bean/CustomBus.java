package com.app.model.protocol.bean;

/**
 * An app event passed from a screen to its host; the type says what happened.
 */
public class CustomBus {
    public int type;

    public CustomBus(int type) {
        this.type = type;
    }

    public int getWhat() {
        return type;
    }
}

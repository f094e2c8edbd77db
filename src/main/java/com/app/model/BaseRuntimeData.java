package com.app.model;

/**
 * The runtime data as the screens that only need the user reach it.
 */
public abstract class BaseRuntimeData {

    public static BaseRuntimeData getInstance() {
        return RuntimeData.getInstance();
    }

    public abstract com.app.model.protocol.bean.User getUser();

    public abstract String getUserId();
}

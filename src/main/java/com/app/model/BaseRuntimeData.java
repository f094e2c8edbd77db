package com.app.model;

/**
 * The runtime data as the screens that only need the user reach it.
 */
public abstract class BaseRuntimeData {

    public static BaseRuntimeData getInstance() {
        return RuntimeData.getInstance();
    }

    public abstract com.app.model.protocol.bean.User getUser();

    /**
     * The logged-in user's id.
     */
    public abstract String getUserId();

    public abstract android.content.Context getContext();

    public abstract androidx.appcompat.app.AppCompatActivity getCurrentActivity();

    /**
     * Logged out (false): the user and the session go.
     */
    public void setLoginStatus(boolean login) {
        if (!login) {
            RuntimeData.getInstance().setUser(null);
        }
    }

    /** How many of the app's screens are started; none: the app is in the background. */
    public int startedActivities;

    public boolean isBack() {
        return startedActivities == 0;
    }
}

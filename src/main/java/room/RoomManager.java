package room;

import android.app.Activity;

import c.y.t.assemble.activityb.KiwiVoiceRoomActivity;

import com.app.controller.AppController;

import session.SessionManager;

/**
 * The voice room the user is in: whether its page is open, leaving it.
 */
public class RoomManager {
    private static final RoomManager instance = new RoomManager();

    public static RoomManager getInstance() {
        return instance;
    }

    public boolean isInVoiceRoom() {
        for (Activity a : AppController.getInstance().getActivities()) {
            if (a instanceof KiwiVoiceRoomActivity && !a.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the voice room's page; the user is in no room any more.
     */
    public void exitVoiceRoom() {
        for (Activity a : AppController.getInstance().getActivities()) {
            if (a instanceof KiwiVoiceRoomActivity) {
                a.finish();
            }
        }
        resetRoom();
    }

    public void resetRoom() {
        SessionManager.getInstance().roomType = 0;
        SessionManager.getInstance().roomMinimized = false;
    }
}

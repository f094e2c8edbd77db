package livestate;

import android.app.Activity;

/**
 * The live room the user watches now: its screen and its room id.
 */
public class LiveRoomManager {
    private static final LiveRoomManager INSTANCE = new LiveRoomManager();

    public static LiveRoomManager getInstance() {
        return INSTANCE;
    }

    private Activity activity;
    private String roomId = "";

    /** The page of the room watched now (null: none); the session knows the user is in a live room. */
    public void setActivity(Activity activity) {
        this.activity = activity;
        session.SessionManager.getInstance().roomType = activity == null ? 0 : 2;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void clear() {
        setActivity(null);
        roomId = "";
    }
}

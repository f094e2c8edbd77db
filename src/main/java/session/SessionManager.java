package session;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

/** The user's session: whether someone is logged in. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        User user = RuntimeData.getInstance().getUser();
        return user != null && !TextUtils.isEmpty(user.sid);
    }

    /**
     * The room the user is in (0 none, 2 a live room, 3 a voice room), whether the user hosts it,
     * and whether its page is minimized; the room pages keep them.
     */
    public int roomType;
    public boolean liveHost;
    public boolean roomMinimized;

    public int getRoomType() {
        return roomType;
    }

    public boolean isLiveHost() {
        return roomType == 2 && liveHost;
    }

    public boolean isInLiveRoom() {
        return roomType == 2;
    }

    public boolean isInRoom() {
        return roomType != 0;
    }

    public boolean isRoomMinimized() {
        return roomMinimized;
    }
}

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

    // ---- a live room's channel: the channel engine (app.rtc.RtcWorker) the room's page joins ----
    private app.rtc.RtcWorker worker;
    // the hosts whose video the viewer has muted
    private final java.util.Set<Integer> mutedVideo = new java.util.HashSet<>();

    /** Starts the engine (role 1: the host, 2: a viewer); the callback hears the channel's status. */
    public void init(String appId, int profile, int role, app.rtc.EngineCallback callback) {
        if (worker == null) {
            worker = new app.rtc.RtcWorker(RuntimeData.getInstance().getContext(), appId, profile, role, callback);
            worker.start();
            worker.waitForReady();
        } else {
            worker.setEventCallback(callback);
        }
    }

    /** The role in the channel (2: a viewer) and whether the beauty filter runs (a host's). */
    public void configure(int role, boolean beauty) {
        setClientRole(role);
    }

    public void setClientRole(int role) {
        if (worker != null) {
            worker.role = role;
        }
    }

    public void setCallback(app.rtc.EngineCallback callback) {
        if (worker != null) {
            worker.setEventCallback(callback);
        }
    }

    public boolean isJoined() {
        return worker != null && worker.isJoined();
    }

    public void joinChannel(app.rtc.ChannelParams params) {
        worker.joinChannel(params);
    }

    /** Moves to another room's channel without leaving the engine. */
    public void switchChannel(app.rtc.ChannelParams params) {
        worker.switchChannel(params);
    }

    public void leaveChannel() {
        if (worker != null) {
            worker.leaveChannel();
        }
    }

    /** The engine stops; a later room starts it again. */
    public void destroy() {
        if (worker != null) {
            worker.exit();
            worker = null;
        }
        mutedVideo.clear();
    }

    /** The local camera's preview stops (a viewer has none). */
    public void stopPreview() {
    }

    public void muteRemoteAudio(int uid, boolean mute) {
        if (worker != null) {
            worker.muteRemoteAudio(uid, mute);
        }
    }

    /** Stops (or restarts) receiving the user's video; the stand-in engine receives none. */
    public void muteRemoteVideo(int uid, boolean mute) {
        if (mute) {
            mutedVideo.add(uid);
        } else {
            mutedVideo.remove(uid);
        }
    }

    public boolean isRemoteVideoMuted(int uid) {
        return mutedVideo.contains(uid);
    }

    /** The view a remote video is drawn in. */
    public android.view.SurfaceView createRenderView() {
        return new android.view.SurfaceView(RuntimeData.getInstance().getContext());
    }

    /** The view shows the user's video (the uid is kept on the view). */
    public void setupRemoteVideo(android.view.SurfaceView view, int uid) {
        view.setTag(uid);
    }
}

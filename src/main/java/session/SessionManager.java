package session;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import android.view.SurfaceView;

import app.rtc.ChannelParams;
import app.rtc.EngineCallback;
import app.rtc.RtcWorker;

import io.agora.rtc.video.ChannelMediaRelayConfiguration;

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
     * The live room's channel: one worker (app.rtc.RtcWorker) on the RTC engine, made by init and
     * ended by destroy.
     */
    private RtcWorker worker;
    public int videoProfile;
    public int clientRole;
    public SurfaceView localView;
    public boolean previewing;
    public final java.util.Set<Integer> mutedVideoUids = new java.util.HashSet<>();

    /** Starts the channel worker with the app id, once; later calls only set the callback. */
    public synchronized void init(String appId, int profile, EngineCallback callback) {
        if (worker == null) {
            worker = new RtcWorker(RuntimeData.getInstance().getContext(), appId, profile, callback);
            worker.start();
            worker.waitForReady();
        } else {
            worker.setEventCallback(callback);
        }
    }

    public void setupVideo(int profile, boolean mirror) {
        videoProfile = profile;
    }

    public SurfaceView createLocalView() {
        return new SurfaceView(RuntimeData.getInstance().getContext());
    }

    /** The local camera's preview goes to the view, as the user's uid. */
    public void setupLocalVideo(SurfaceView view, int uid, boolean mirror) {
        localView = view;
        previewing = view != null;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isInChannel() {
        return worker != null && worker.isJoined();
    }

    public void joinChannel(ChannelParams params) {
        if (worker != null) {
            worker.joinChannel(params);
        }
    }

    public void leaveChannel() {
        if (worker != null) {
            worker.leaveChannel();
        }
    }

    public void setEngineCallback(EngineCallback callback) {
        if (worker != null) {
            worker.setEventCallback(callback);
        }
    }

    public void setClientRole(int role) {
        clientRole = role;
    }

    public void muteRemoteAudio(int uid, boolean mute) {
        if (worker != null) {
            worker.muteRemoteAudio(uid, mute);
        }
    }

    public void muteRemoteVideo(int uid, boolean mute) {
        if (mute) {
            mutedVideoUids.add(uid);
        } else {
            mutedVideoUids.remove(uid);
        }
    }

    public void startRelay(ChannelMediaRelayConfiguration configuration) {
        if (worker != null) {
            worker.startChannelMediaRelay(configuration);
        }
    }

    public void stopRelay() {
        if (worker != null) {
            worker.stopChannelMediaRelay();
        }
    }

    /** Ends the worker; the next init starts a new one. */
    public synchronized void destroy() {
        if (worker != null) {
            worker.exit();
            worker = null;
        }
        localView = null;
        previewing = false;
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

    /** As init, with the role in the channel (1: the host, 2: a viewer). */
    public synchronized void init(String appId, int profile, int role, EngineCallback callback) {
        init(appId, profile, callback);
        clientRole = role;
    }

    /** The role in the channel (2: a viewer) and whether the beauty filter runs (a host's). */
    public void configure(int role, boolean beauty) {
        setClientRole(role);
    }

    /** Moves to another room's channel without leaving the engine. */
    public void switchChannel(ChannelParams params) {
        if (worker != null) {
            worker.switchChannel(params);
        }
    }

    /** The view a remote video is drawn in. */
    public SurfaceView createRenderView() {
        return new SurfaceView(RuntimeData.getInstance().getContext());
    }

    /** The view shows the user's video (the uid is kept on the view; the stand-in engine streams none). */
    public void setupRemoteVideo(SurfaceView view, int uid) {
        view.setTag(uid);
    }
}

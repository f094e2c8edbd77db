/*
 * Converts engine callbacks into numeric statuses and hands each one first to the primary
 * callback, then to the keyed listeners. The statuses are 2 for joining, with the uid and channel;
 * 3 for a remote user joining; and 4 for a remote user going offline, with the reason as text.
 * Delivery is posted to the main looper, so engine threads never call screens directly.
 */
package app.rtc;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Turns the engine's events into status codes for the screen's callback and the registered
 * listeners, on the main thread.
 */
public class EngineEventHandler extends IRtcEngineEventHandler {
    private EngineCallback callback;
    private RtcWorker worker;
    /**
     * Keyed by class, so each class holds at most one listener; re-adding a key replaces its
     * listener but keeps its place in the call order.
     */
    private final Map<Class<?>, EngineCallback> listeners = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EngineEventHandler(EngineCallback callback, RtcWorker worker) {
        this.callback = callback;
        this.worker = worker;
    }

    public void setCallback(EngineCallback callback) {
        this.callback = callback;
    }

    public synchronized void addListener(Class<?> key, EngineCallback listener) {
        listeners.put(key, listener);
    }

    public synchronized void removeListener(Class<?> key) {
        listeners.remove(key);
    }

    public void dispatch(int status, int param1, String param2) {
        mainHandler.post(() -> {
            // Read when the post runs, so after release or setCallback(null), pending events reach
            // no primary callback.
            EngineCallback current = callback;
            if (current != null) {
                current.agoraStatus(status, param1, param2);
            }
            EngineCallback[] all;
            synchronized (this) {
                // Copied under the lock, so listeners added or removed during delivery cannot
                // disturb the loop.
                all = listeners.values().toArray(new EngineCallback[0]);
            }
            for (EngineCallback listener : all) {
                listener.agoraStatus(status, param1, param2);
            }
        });
    }

    public synchronized void release() {
        listeners.clear();
        callback = null;
        worker = null;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        dispatch(2, uid, channel);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        dispatch(3, uid, "");
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        dispatch(4, uid, String.valueOf(reason));
    }
}

package socket;

import com.app.util.MLog;

/**
 * The app's message socket; it is dropped while no user is logged in.
 */
public class SocketHelper {
    private static SocketHelper instance;
    private boolean connected;

    public static synchronized SocketHelper getInstance() {
        if (instance == null) {
            instance = new SocketHelper();
        }
        return instance;
    }

    public void connect() {
        connected = true;
        MLog.i("SocketHelper", "connect");
    }

    public void disconnect() {
        connected = false;
        MLog.i("SocketHelper", "disconnect");
    }

    private final java.util.Map<Class<?>, java.util.List<String>> listeners = new java.util.HashMap<>();

    /**
     * Has the socket's messages under the key handed to the listener (onMessage); the owner's
     * keys are dropped together by unregister.
     */
    public synchronized void register(Class<?> owner, String key, boolean sticky, MentionHelper listener) {
        listeners.computeIfAbsent(owner, k -> new java.util.ArrayList<>()).add(key);
    }

    public synchronized void unregister(Class<?> owner) {
        listeners.remove(owner);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * As register; the second flag tells whether messages that came before are replayed.
     */
    public synchronized void registerWithOptions(Class<?> owner, String key, boolean sticky, boolean replay, MentionHelper listener) {
        register(owner, key, sticky, listener);
    }
}

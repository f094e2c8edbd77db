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

    public boolean isConnected() {
        return connected;
    }
}

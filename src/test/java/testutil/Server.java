package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.model.net.HTTPCaller;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server on a free port and points the app's client at it.
 */
public class Server {

    public static StubServer start() {
        StubServer server = new StubServer(0);
        server.start();
        HTTPCaller.Instance().setBaseUrl(server.url());
        // the user list the home's first tab leaves for its pages belongs to the app run before
        com.app.controller.AppController.getInstance().getTempData("yuanfen", true);
        return server;
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on it), at most 15 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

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
        // as is the mark a log out leaves for the launcher
        com.app.controller.AppController.getInstance().getTempData("launcher_from_logout", true);
        // and the last tap, read on a clock that starts again with each test
        setStatic(click.FastClickUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
        return server;
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on it), at most 15 s,
     * and the app's requests in flight have their replies handed to it.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() || !repliesDelivered()) {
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

    /** Another user's app calls the server: the path with the fields, under that user's session. */
    public static String post(StubServer server, String sid, String path, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder("sid=" + sid);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                form.append('&').append(namesAndValues[i]).append('=').append(java.net.URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The page at the url as a web view of the app gets it: with the cookies the app set for its address. */
    public static String page(String url) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** No request of the app's client is queued or running, and the replies have been handled. */
    private static boolean repliesDelivered() {
        try {
            java.lang.reflect.Field field = HTTPCaller.class.getDeclaredField("executor");
            field.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor client = (java.util.concurrent.ThreadPoolExecutor) field.get(HTTPCaller.Instance());
            if (client.getActiveCount() > 0 || !client.getQueue().isEmpty()) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executors.
 */
public class ExecutorHolder {
    private static ExecutorHolder instance;

    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }
}

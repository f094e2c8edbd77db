/*
 * Holds one lazily built instance with a cached thread pool for blocking work and an executor that
 * posts to the main looper. The many getters are aliases: every pool getter returns the same pool
 * and every main getter the same main executor, so work sent through any of them shares those two.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's executors: the main thread's (for work on views) and a background pool.
 */
public class ExecutorHolder {
    private static ExecutorHolder instance;

    /**
     * A cached pool starts threads on demand and reuses idle ones, so one long upload does not
     * hold up later tasks.
     */
    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();
    private final MainExecutor mainExecutor = new MainExecutor();

    /**
     * Synchronized so that two threads calling it first cannot build two holders.
     */
    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public MainExecutor getExecutor() {
        return mainExecutor;
    }

    public ExecutorService diskIO() {
        return ioExecutor;
    }

    public MainExecutor mainThread() {
        return mainExecutor;
    }

    public static class MainExecutor implements Executor {

        @Override
        public void execute(Runnable r) {
            // Posting always queues the task, even when already on the main thread, so it runs
            // after the current message.
            new Handler(Looper.getMainLooper()).post(r);
        }

        public void executeDelayed(Runnable r, long delayMillis) {
            new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
        }

        public void schedule(Runnable r, long delayMillis) {
            executeDelayed(r, delayMillis);
        }
    }

    /**
     * Builds a new Handler on each call, though all of them post to the same main looper.
     */
    public android.os.Handler getMainHandler() {
        return new android.os.Handler(android.os.Looper.getMainLooper());
    }

    public ExecutorService forBackgroundTasks() {
        return ioExecutor;
    }

    public MainExecutor forMainThreadTasks() {
        return mainExecutor;
    }

    /**
     * Work that ends on views (a chat list's flush, a toast): the main thread's executor.
     */
    public MainExecutor getWorkExecutor() {
        return mainExecutor;
    }

    public MainExecutor getSingleExecutor() {
        return mainExecutor;
    }
}

/*
 * Supplies the executors task listeners run on: a shared one that posts to the Android main
 * thread, and a factory for background thread pools sized from the CPU count.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors
{
   public static final TaskExecutors INSTANCE = new TaskExecutors();

   public final Executor mainExecutor;

   public TaskExecutors()
   {
      this.mainExecutor = new MainThreadExecutor();
   }

   public static Executor getMainExecutor()
   {
      return INSTANCE.mainExecutor;
   }

   public final static class MainThreadExecutor implements Executor
   {
      @Override
      public final void execute(Runnable command)
      {
         // Each command is posted to the main looper's queue and runs later on the main thread,
         // even when execute is called from the main thread.
         new Handler(Looper.getMainLooper()).post(command);
      }
   }

   public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
   /**
    * E.g. with 4 processors the core size is 5 threads and the maximum is 9.
    */
   public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
   public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

   public static ExecutorService newBackgroundExecutor()
   {
      final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
      // Work beyond the busy core threads waits in the unbounded queue; with a 1 second keep-alive
      // and core time-out allowed, idle threads, core ones included, end after a second.
      threadPoolExecutor.allowCoreThreadTimeOut(true);
      return threadPoolExecutor;
   }
}

/*
 * Helpers around Task: a guard against running on the main thread, a blocking await, and a way to
 * run a Callable on an executor and get back a task of its outcome.
 */
package app.tasks;

import app.taskapi.ImageLoader;
import app.taskapi.OnFailureListener;
import app.taskapi.OnSuccessListener;
import app.taskapi.Task;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks
{
   public static void assertNotMainThread(String message)
   {
      // Comparing loopers detects the main thread; a thread with no looper passes.
      if(Looper.myLooper() == Looper.getMainLooper())
      {
         throw new IllegalStateException(message);
      }
   }

   /**
    * Counts down once for either outcome; the outcome itself is read back from the task after the
    * wait.
    */
   public static final class LatchWaiter<TResult> implements
         OnFailureListener, OnSuccessListener<TResult>
   {
      public final CountDownLatch latch;

      public LatchWaiter()
      {
         this.latch = new CountDownLatch(1);
      }

      @Override
      public final void onSuccess(TResult result)
      {
         this.latch.countDown();
      }

      @Override
      public final void onFailure(Exception e)
      {
         this.latch.countDown();
      }
   }

   /* 
    * Waits for the task to complete, then returns the result of a successful
    * task, otherwise throws the task's exception wrapped in an ExecutionException.
    */
   public static <TResult> TResult await(Task<TResult> task)
         throws ExecutionException, InterruptedException
   {
      // An already complete task skips the latch; otherwise both listeners share one latch of
      // count one, released by whichever outcome arrives.
      if(!task.isComplete())
      {
         LatchWaiter<TResult> waiter = new LatchWaiter<TResult>();
         task.addOnSuccessListener(waiter);
         task.addOnFailureListener(waiter);
         waiter.latch.await();
      }
      if(task.isSuccessful())
      {
         return task.getResult();
      }
      else
      {
         throw new ExecutionException(task.getException());
      }
   }

   public final <TResult> Task<TResult> callOnExecutor(Executor exec,
         final Callable<TResult> callable)
   {
      final ImageLoader<TResult> source = new ImageLoader<TResult>();
      try
      {
         exec.execute(new Runnable()
         {
            @Override
            public final void run()
            {
               // An exception from call() becomes the task's failure instead of escaping the
               // worker thread.
               try
               {
                  source.setResult(callable.call());
               }
               catch(Exception e)
               {
                  source.setException(e);
               }
            }
         });
      }
      catch(Exception e)
      {
         // If execute itself throws, such as a RejectedExecutionException, the failure is recorded
         // at once on the calling thread.
         source.setException(e);
      }
      return source.getTask();
   }
}

/*
 * Adapts an OnFailureListener to the task listener interface, forwarding only failed tasks. The
 * outcome is checked on the calling thread before anything is posted, so successful or canceled
 * tasks never reach the executor; the call itself runs under a per-dispatcher lock and is skipped
 * while the listener is null.
 */
package app.tasks;

import app.taskapi.OnFailureListener;
import app.taskapi.Task;
import app.taskapi.TaskListener;

import java.util.concurrent.Executor;

public final class FailureDispatcher<TResult> implements TaskListener<TResult>
{
   public final Object                lock = new Object();
   public OnFailureListener           listener;
   public Executor                    executor;

   public FailureDispatcher(Executor exec, OnFailureListener listener)
   {
      this.listener = listener;
      this.executor = exec;
   }

   @Override
   public final void onComplete(final Task<TResult> task)
   {
      if(task.isSuccessful() || task.isCanceled())
         return;
      executor.execute(new Runnable()
      {
         @Override
         public final void run()
         {
            synchronized(lock)
            {
               if(listener != null)
               {
                  listener.onFailure(task.getException());
               }
            }
         }
      });
   }
}

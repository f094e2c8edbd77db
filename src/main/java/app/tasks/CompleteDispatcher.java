/*
 * Adapts an OnCompleteListener to the task listener interface, forwarding every completion,
 * whatever its outcome, through the given executor. The listener call runs on the executor's
 * thread under a per-dispatcher lock and is skipped while the listener field is null.
 */
package app.tasks;

import app.taskapi.OnCompleteListener;
import app.taskapi.Task;
import app.taskapi.TaskListener;

import java.util.concurrent.Executor;

public final class CompleteDispatcher<TResult> implements TaskListener<TResult>
{
   public final Object lock = new Object();
   public OnCompleteListener<TResult> listener;
   public Executor executor;

   public CompleteDispatcher(Executor exec, OnCompleteListener<TResult> listener)
   {
      this.listener = listener;
      this.executor = exec;
   }

   @Override
   public final void onComplete(final Task<TResult> task)
   {
      executor.execute(new Runnable()
      {
         @Override
         public final void run()
         {
            synchronized(lock)
            {
               if(listener != null)
               {
                  listener.onComplete(task);
               }
            }
         }
      });
   }
}

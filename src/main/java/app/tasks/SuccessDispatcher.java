/*
 * Adapts an OnSuccessListener to the task listener interface, forwarding the result of successful
 * tasks only. Failed or canceled tasks return before anything is posted; on the executor thread
 * the call runs under a per-dispatcher lock, reads the result through getResult, and is skipped
 * while the listener is null.
 */
package app.tasks;

import app.taskapi.OnSuccessListener;
import app.taskapi.Task;
import app.taskapi.TaskListener;

import java.util.concurrent.Executor;

public final class SuccessDispatcher<TResult> implements TaskListener<TResult>
{
   public final Object                lock = new Object();
   public OnSuccessListener<TResult>  listener;
   public Executor                    executor;
   
   public SuccessDispatcher(Executor exec, OnSuccessListener<TResult> listener)
   {
      this.listener = listener;
      this.executor = exec;
   }

   @Override
   public final void onComplete(final Task<TResult> task)
   {
      if(!task.isSuccessful() || task.isCanceled())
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
                  listener.onSuccess(task.getResult());
               }
            }
         }
      });
   }
}

/*
 * Stores a single outcome set through setResult or setException, where the first call wins and
 * later ones are ignored. Completion runs every queued dispatcher while holding the lock and then
 * drops the list. Each add method wraps its listener in a dispatcher that filters by outcome and
 * posts to an executor, so listener code runs wherever that executor places it.
 */
package app.tasks;

import app.taskapi.DirectExecutors;
import app.taskapi.OnCompleteListener;
import app.taskapi.OnFailureListener;
import app.taskapi.OnSuccessListener;
import app.taskapi.Task;
import app.taskapi.TaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/* Task completed from outside; queued listeners are run once it completes */
public final class PendingTask<TResult> extends Task<TResult>
{
   public final Object lock = new Object();
   /**
    * completed, result and exception are read and written only under lock; canceled is volatile
    * and read without it.
    */
   public boolean completed;
   /**
    * Becomes null after dispatch; adds happen only while completed is false, checked under the
    * same lock, so no add reaches the null list.
    */
   public List<TaskListener<TResult>> listeners = new ArrayList<TaskListener<TResult>>();
   public TResult result;
   public Exception exception;
   public volatile boolean canceled;

   // Begin task implementation.
   @Override
   public final boolean isComplete()
   {
      synchronized(lock)
      {
         return this.completed;
      }
   }

   @Override
   public final TResult getResult()
   {
      synchronized(lock)
      {
         // A failed task throws here, with its exception wrapped in a RuntimeException.
         if(this.exception != null)
         {
            throw new RuntimeException(exception);
         }
         return this.result;
      }
   }

   @Override
   public final Exception getException()
   {
      synchronized(lock)
      {
         return this.exception;
      }
   }

   @Override
   public final boolean isCanceled()
   {
      return canceled;
   }

   @Override
   public final boolean isSuccessful()
   {
      synchronized(lock)
      {
         // Success needs completion, no cancel and no exception; a null result still counts as
         // success.
         return this.completed && !this.isCanceled() && this.exception == null;
      }
   }

   // End task implementation.

   public final void setResult(TResult res)
   {
      synchronized(this.lock)
      {
         // First outcome wins: e.g. setResult after setException returns without touching the
         // stored exception.
         if(completed)
            return;
         this.completed = true;
         this.result = res;
         // Wakes any thread waiting on the lock object before listeners run.
         this.lock.notifyAll();
         this.dispatchListeners();
      }
   }

   public final void setException(Exception ex)
   {
      synchronized(this.lock)
      {
         if(completed)
            return;
         this.completed = true;
         this.exception = ex;
         this.lock.notifyAll();
         this.dispatchListeners();
      }
   }

   public final void dispatchListeners()
   {
      synchronized(lock)
      {
         // A listener that throws does not stop the others. The first exception is rethrown once
         // every listener has run and the list is cleared.
         RuntimeException first = null;
         for(TaskListener<TResult> listener : this.listeners)
         {
            try
            {
               listener.onComplete(this);
            }
            catch(RuntimeException re)
            {
               if(first == null)
                  first = re;
            }
            catch(Exception e)
            {
               if(first == null)
                  first = new RuntimeException(e);
            }
         }
         this.listeners = null;
         if(first != null)
            throw first;
      }
   }

   @Override
   public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener)
   {
      return addCompleteListenerOn(DirectExecutors.directExecutor(), listener);
   }

   public final Task<TResult> addCompleteListenerOn(Executor exec,
         OnCompleteListener<TResult> listener)
   {
      return this.addListenerInternal(new CompleteDispatcher<TResult>(exec,
            listener));
   }

   @Override
   public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener)
   {
      return addSuccessListenerOn(DirectExecutors.directExecutor(), listener);
   }

   public final Task<TResult> addSuccessListenerOn(Executor exec,
         OnSuccessListener<TResult> listener)
   {
      return this.addListenerInternal(new SuccessDispatcher<TResult>(exec,
            listener));
   }

   @Override
   public final Task<TResult> addOnFailureListener(OnFailureListener listener)
   {
      return addFailureListenerOn(DirectExecutors.directExecutor(), listener);
   }

   public final Task<TResult> addFailureListenerOn(Executor exec,
         OnFailureListener listener)
   {
      return this.addListenerInternal(new FailureDispatcher<TResult>(exec,
            listener));
   }

   public final Task<TResult> addListenerInternal(TaskListener<TResult> listener)
   {
      boolean complete;
      synchronized(this.lock)
      {
         // Checking completion and queueing happen in one locked step, so a racing completion
         // either finds this listener in the list or this call sees the task complete.
         complete = this.isComplete();
         if(!complete)
         {
            this.listeners.add(listener);
         }
      }
      if(complete)
      {
         // Runs outside the lock for an already completed task; the dispatcher still filters by
         // outcome and posts via its executor.
         listener.onComplete(this);
      }
      return this;
   }
}

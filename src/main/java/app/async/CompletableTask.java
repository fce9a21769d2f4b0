/*
 * Completing calls set complete under the lock, wake every thread blocked in await, and then flush
 * the listener queue. A listener queued before completion is flushed by the completing call. One
 * queued after completion is flushed by addOnCompleteListener itself. The queue hands out each
 * entry once, so a listener runs once even when two flushes race.
 */
package app.async;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A task completed once, with a result or an exception, by its {@link TaskCompletionSource}.
 * Listeners added before or after completion each run once, on their executor, after it completes.
 */
public final class CompletableTask {

  /** Guards complete, result and exception. */
  public final Object lock = new Object();

  public final ListenerQueue listenerQueue = new ListenerQueue();

  public boolean complete;

  public Object result;

  public Exception exception;

  /** Blocks until task completes, then gives its result or failure. */
  public static Object await(CompletableTask task) throws ExecutionException, InterruptedException {
    synchronized (task.lock) {
      // The loop checks complete again after each wake, which covers spurious wakeups.
      while (!task.complete) {
        task.lock.wait();
      }
    }
    // These fields were written under the same lock before notifyAll, and complete is never reset.
    // So reading them after the lock is released sees values that no longer change.
    if (task.exception != null) {
      throw new ExecutionException(task.exception);
    }
    return task.result;
  }

  public void setResult(Object result) {
    // A second completion makes this throw, where trySetResult would only return false.
    if (!trySetResult(result)) {
      throw new IllegalStateException("Task is already complete");
    }
  }

  public boolean trySetResult(Object result) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      this.result = result;
      lock.notifyAll();
    }
    // Listeners are handed out only after the lock is released, so an executor that runs them
    // inline never holds the task lock.
    listenerQueue.flush(this);
    return true;
  }

  public void setException(Exception e) {
    // A null exception is refused because await and FlowWrapper both read a null exception as
    // success.
    if (e == null) {
      throw new NullPointerException("Exception must not be null");
    }
    synchronized (lock) {
      if (complete) {
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      exception = e;
      lock.notifyAll();
    }
    listenerQueue.flush(this);
  }

  /** Runs listener on executor once this task has completed, at once if it already has. */
  public CompletableTask addOnCompleteListener(Executor executor, FlowWrapper listener) {
    // The listener is queued before complete is checked. A completion that lands between the two
    // steps still finds the entry in its own flush, so no listener is missed.
    listenerQueue.add(executor, listener);
    synchronized (lock) {
      if (!complete) {
        return this;
      }
    }
    listenerQueue.flush(this);
    return this;
  }

  /** The listeners waiting for a task; flush hands each, once, to its executor. */
  public static final class ListenerQueue {
    private final ArrayDeque<Object[]> pending = new ArrayDeque<>();

    synchronized void add(Executor executor, FlowWrapper listener) {
      pending.add(new Object[] {executor, listener});
    }

    public void flush(final CompletableTask task) {
      while (true) {
        final Object[] entry;
        synchronized (this) {
          // Each entry is polled under the queue's monitor, so two concurrent flushes never take
          // the same listener.
          entry = pending.poll();
        }
        if (entry == null) {
          return;
        }
        ((Executor) entry[0]).execute(new Runnable() {
          @Override
          public void run() {
            ((FlowWrapper) entry[1]).onComplete(task);
          }
        });
      }
    }
  }
}

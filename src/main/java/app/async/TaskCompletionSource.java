package app.async;

import w4.TransportKind;

/**
 * Represents the producing side of a {@link CompletableTask}. Enables programmatic creation of a
 * {@link CompletableTask}.
 */
public final class TaskCompletionSource {

  /**
   * There is one task per source, fixed for its lifetime.
   */
  public final CompletableTask task = new CompletableTask();

  public TaskCompletionSource() {}

  /**
   * Transitions the status of the task to 'completed' with the given exception.
   *
   * @param e the exception to be used as the reason the task failed.
   */
  public void setException(Exception e) {
    task.setException(e);
  }

  /**
   * Sets the result of the associated task and transitions it to a completed state.
   *
   * @param result the result to be used as the result of the task
   */
  public void setResult(Object result) {
    task.setResult(result);
  }

  /**
   * Attempts to transition the state of the task to 'completed' with the given exception.
   *
   * @param e the exception to be used as the reason the task failed.
   * @return {@code false} if the task has already completed.
   */
  public boolean trySetException(Exception e) {
    CompletableTask task = this.task;
    // The null check runs before the lock is taken, ahead of any change to the task.
    TransportKind.checkNotNull(e, "Exception must not be null");
    synchronized (task.lock) {
      // Only the first completion wins, and later calls leave the stored state untouched.
      if (task.complete) {
        return false;
      }
      task.complete = true;
      task.exception = e;
      task.lock.notifyAll();
    }
    // Listeners are flushed after the lock is released, never while holding it.
    task.listenerQueue.flush(task);
    return true;
  }

  /**
   * Attempts to transition the task to 'completed'.
   *
   * @param result the result to be used as the result of the task
   */
  public void trySetResult(Object result) {
    task.trySetResult(result);
  }

  /**
   * Constructs a new task completion source and sets up a continuation that runs when the task
   * of the given channel state has completed.
   */
  public TaskCompletionSource(final ChannelState channelState) {

    final FlowWrapper flowWrapper = new FlowWrapper(this, 1);

    final ChannelState effChannelState = channelState;

    // The listener runs on the shared sequential executor, and the channel's task must be a
    // CompletableTask or the cast throws.
    final FlowWrapper sinceDateTransitionChannelCallbackWrapper =
            new FlowWrapper(effChannelState, flowWrapper);

    ((CompletableTask) effChannelState.task).addOnCompleteListener(
            TaskExecutors.sequentialExecutor,
            sinceDateTransitionChannelCallbackWrapper);
  }
}

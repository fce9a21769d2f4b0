/*
 * A completion listener that forwards the finished task along its next chain. At the end of the
 * chain, where next is null, it copies the task's exception or result into its source.
 */
package app.async;

/**
 * A listener of a {@link CompletableTask}. Made with a source, it copies the completed task's
 * result or exception into that source; made with a channel state and another wrapper, it hands
 * the completed task on to that wrapper.
 */
public final class FlowWrapper {
  public final int kind;

  public final Object target;

  public final FlowWrapper next;

  public FlowWrapper(TaskCompletionSource source, int kind) {
    this.kind = kind;
    this.target = source;
    this.next = null;
  }

  public FlowWrapper(ChannelState channelState, FlowWrapper next) {
    this.kind = 0;
    this.target = channelState;
    this.next = next;
  }

  public void onComplete(CompletableTask task) {
    // A wrapper made with a channel state only forwards, so the source is always read from the
    // last wrapper in the chain.
    if (next != null) {
      next.onComplete(task);
      return;
    }
    TaskCompletionSource source = (TaskCompletionSource) target;
    // Only the first completion of the source wins, so a source already completed is left alone.
    if (task.exception != null) {
      source.trySetException(task.exception);
    } else {
      source.trySetResult(task.result);
    }
  }
}

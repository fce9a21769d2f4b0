/*
 * Holds one completable task, and anything made from this state waits on that task's single
 * completion.
 */
package app.async;

/**
 * A state that completes once, through its task: a source made from it follows that task.
 */
public final class ChannelState {
  public final CompletableTask task = new CompletableTask();
}

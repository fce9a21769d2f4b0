package executors;

import futures.SettableResult;

/**
 * Stand-in for the future of a task submitted to Firebase's scheduled executor.
 */
public class TaskFuture extends SettableResult {
}

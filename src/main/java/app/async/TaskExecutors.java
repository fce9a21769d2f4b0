/*
 * Holds two shared static instances, created once when the class is initialized.
 */
package app.async;

public abstract class TaskExecutors {

  public static final f4.SequentialExecutor sequentialExecutor = new f4.SequentialExecutor();

  public static final i7.BackgroundExecutor backgroundExecutor = new i7.BackgroundExecutor(1);
}

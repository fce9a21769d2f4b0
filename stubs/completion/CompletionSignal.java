package completion;

import app.async.TaskCompletionSource;

/**
 * Stand-in for a Play services task completion source under another name: complete() and fail()
 * hand on to the program's own TaskCompletionSource.
 */
public class CompletionSignal {
    public final TaskCompletionSource source = new TaskCompletionSource();

    public void complete(Object result) {
        source.setResult(result);
    }

    public void fail(Exception error) {
        source.setException(error);
    }
}

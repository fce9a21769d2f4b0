package r5;

import app.async.TaskCompletionSource;

/**
 * Stand-in for a Play services task completion source: a(error) fails it, b(result) completes it,
 * both handed on to the program's own TaskCompletionSource.
 */
public class h_2 {
    public final TaskCompletionSource source = new TaskCompletionSource();

    public void a(Exception error) {
        source.setException(error);
    }

    public void b(Object result) {
        source.setResult(result);
    }
}

/*
 * Declares a step that turns a value into a further CompletableTask and may throw checked
 * exceptions.
 */
package app.async;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface TaskContinuation {
  CompletableTask continueWith(Object value)
          throws InterruptedException, ExecutionException, JSONException;
}

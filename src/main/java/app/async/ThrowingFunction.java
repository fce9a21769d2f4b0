package app.async;

import java.io.IOException;

/**
 * A function that takes one argument and returns a result or throws
 * an exception.
 */
public interface ThrowingFunction {
  /**
   * Implementations may throw IOException directly, and callers must handle it.
   */
  Object compute(BaseTask input) throws IOException;
}

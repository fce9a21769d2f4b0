package app.async;

/** A callback for a result */
public interface ResultCallback {
  /** Called with the result */
  void onResult(BaseTask result);
}

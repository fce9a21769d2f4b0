package app.async;

/** A callback for a value */
public interface ValueCallback {
  /** Called with an instance of a value */
  void onValue(Object value);
}

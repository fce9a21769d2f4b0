/*
 * One method taking a single untyped value; each implementation decides how the value is
 * delivered.
 */
package pelrivo.flutter;

/**
 * One-value events the relay raises toward Flutter: a retry notice, an attempt count.
 */
public interface FlutterEventSink {
    void j(Object value);
}

package io.flutter.plugins.firebase.crashlytics;

/**
 * Stand-in for the error Crashlytics' Flutter plugin records for a Dart error.
 */
public class FlutterError extends Exception {
    public FlutterError(String message) {
        super(message);
    }
}

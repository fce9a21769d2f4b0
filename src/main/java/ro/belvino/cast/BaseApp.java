package ro.belvino.cast;

import android.app.Application;

/**
 * Base of the application class.
 */
public class BaseApp extends Application {
}

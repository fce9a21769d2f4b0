package logging;

import log.LogWriter;

/**
 * Stand-in for the Facebook SDK's shared logger instance.
 */
public final class SdkLogger {
    public static final LogWriter DEFAULT = new LogWriter();
}

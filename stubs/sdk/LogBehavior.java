package sdk;

/**
 * Stand-in for the Facebook SDK's logging behaviours.
 */
public enum LogBehavior {
    APP_EVENTS
}

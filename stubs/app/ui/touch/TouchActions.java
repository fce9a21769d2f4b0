package app.ui.touch;

/**
 * Stand-in for the Facebook SDK's codeless event logging of touches.
 */
public final class TouchActions {
}

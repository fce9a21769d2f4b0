package activity;

/**
 * Stand-in for an action queued on a Flutter activity until it can run.
 */
public interface PendingAction {
}

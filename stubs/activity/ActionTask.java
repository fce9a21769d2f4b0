package activity;

/**
 * Stand-in for the task that runs a pending action on its activity.
 */
public class ActionTask implements Runnable {
    public ActionTask(PendingAction action, BaseActivity host) {
    }

    @Override
    public void run() {
    }
}

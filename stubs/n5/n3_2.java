package n5;

import android.content.ComponentName;

/**
 * Stand-in for Play services measurement's service client: r is the app, n() and o() check the
 * thread and state, u() whether the service is bound, D(flag) the app info, B(task) sends a task,
 * y(component) binds the service.
 */
public class n3_2 {
    public Object r;

    public void n() {
    }

    public void o() {
    }

    public boolean u() {
        return false;
    }

    public s4_2 D(boolean flag) {
        return null;
    }

    public void B(Runnable task) {
    }

    public void y(ComponentName component) {
    }
}

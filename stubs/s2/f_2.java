package s2;

/**
 * Stand-in for Play Billing's client: B is its state listener, x(state) sets its state, w(reason,
 * operation, result) logs a failed operation.
 */
public class f_2 {
    public Listener B;

    public void x(int state) {
    }

    public void w(int reason, int operation, Object result) {
    }

    /** The state listener; f() reports the service disconnected. */
    public interface Listener {
        void f();
    }
}

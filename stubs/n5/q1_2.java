package n5;

import android.content.Context;

/**
 * Stand-in for the Play services measurement app: r is the context, w the logger, u the settings,
 * v the preferences, z the utilities, D the frontend, L the upload scheduler, B the clock and x the
 * worker; o() gives its service client, and i, j, k and l check that a component is set up.
 */
public class q1_2 {
    public Context r;
    public v0 w;
    public g_2 u;
    public Prefs v;
    public q4_2 z;
    public s2_2 D;
    public Scheduler L;
    public Object B;
    public o1_2 x;

    public n3_2 o() {
        return null;
    }

    public static void i(Object component) {
    }

    public static void j(Object component) {
    }

    public static void k(Object component) {
    }

    public static void l(Object component) {
    }

    /** The app's preferences: J is the flag of going to the background. */
    public static final class Prefs {
        public final Flag J = new Flag();
    }

    /** One boolean preference; b(value) writes it. */
    public static final class Flag {
        public void b(boolean value) {
        }
    }

    /** The upload scheduler; r(latency) schedules an upload. */
    public static final class Scheduler {
        public void r(long latency) {
        }
    }
}

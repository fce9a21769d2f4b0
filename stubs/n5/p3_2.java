package n5;

/**
 * Stand-in for the measurement upload controller's preferences: y is the first-run time.
 */
public class p3_2 {
    public final c1_2 y = new c1_2();

    public p3_2(m4_2 controller) {
    }

    public void p() {
    }
}

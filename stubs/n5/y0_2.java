package n5;

/**
 * Stand-in for a component of the measurement upload controller; p() starts it.
 */
public class y0_2 {
    public y0_2(m4_2 controller, int kind) {
    }

    public void p() {
    }
}

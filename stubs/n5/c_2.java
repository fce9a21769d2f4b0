package n5;

/**
 * Stand-in for a component of the measurement upload controller; p() starts it.
 */
public class c_2 {
    public c_2(m4_2 controller) {
    }

    public void p() {
    }
}

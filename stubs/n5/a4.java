package n5;

/**
 * Stand-in for the measurement upload controller's scheduler; p() starts it.
 */
public class a4 {
    public a4(m4_2 controller) {
    }

    public void p() {
    }
}

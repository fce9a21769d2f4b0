package n5;

/**
 * Stand-in for a component of the measurement upload controller.
 */
public class h1_2 {
    public h1_2(m4_2 controller) {
    }
}

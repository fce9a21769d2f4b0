package n5;

/**
 * Stand-in for the measurement upload controller's deferred-start holder: d is the controller.
 */
public class a1_2 {
    public final Object d;

    public a1_2(m4_2 controller) {
        this.d = controller;
    }
}

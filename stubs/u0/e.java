package u0;

/**
 * Stand-in for an AndroidX view helper; n(state) sets its state.
 */
public class e {
    public void n(int state) {
    }
}

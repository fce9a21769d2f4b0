package d;

/**
 * Stand-in for AndroidX Activity's back-press dispatcher; d() dispatches a back press.
 */
public interface y_2 {
    void d();
}

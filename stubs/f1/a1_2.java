package f1;

/**
 * Stand-in for the AndroidX fragment effects controller; c(effect) marks an effect as done.
 */
public interface a1_2 {
    void c(f_2 effect);
}

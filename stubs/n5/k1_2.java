package n5;

/**
 * Stand-in for the measurement upload controller's settings provider.
 */
public class k1_2 {
}

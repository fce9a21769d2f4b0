package n5;

/**
 * Stand-in for the app info the measurement service client sends.
 */
public class s4_2 {
}

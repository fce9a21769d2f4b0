package t8;

/**
 * Stand-in for a Play services completion callback.
 */
public class c_2 {
}

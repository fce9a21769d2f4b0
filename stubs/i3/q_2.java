package i3;

/**
 * Stand-in for the Facebook SDK's in-app purchase query; r is its product type.
 */
public class q_2 {
    public Object r;
}

package n5;

/**
 * Stand-in for a Play Billing service connection: t is the billing client.
 */
public class j4 {
    public Object t;
}

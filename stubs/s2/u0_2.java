package s2;

/**
 * Stand-in for a Play Billing connection timeout: v is the client, u the operation, c(result)
 * reports the result.
 */
public class u0_2 {
    public f_2 v;
    public int u;

    public void c(Object result) {
    }
}

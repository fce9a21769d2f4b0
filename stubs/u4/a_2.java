package u4;

/**
 * Stand-in for a Play services API client; c(reason) disconnects it.
 */
public class a_2 {
    /**
     * Empty here, while a Play services client disconnects on this call.
     */
    public void c(String reason) {
    }
}

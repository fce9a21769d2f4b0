package v4;

/**
 * Stand-in for a Play services API client owner.
 */
public class g_2 {
}

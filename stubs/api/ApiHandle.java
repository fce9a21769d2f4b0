package api;

/**
 * Stand-in for a Play services API handle.
 */
public class ApiHandle {
}

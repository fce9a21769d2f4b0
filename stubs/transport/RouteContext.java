package transport;

/**
 * Stand-in for the transport runtime's route of an event: backendName is its backend.
 */
public class RouteContext {
    public String backendName;
}

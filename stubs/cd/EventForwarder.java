package cd;

/**
 * Stand-in for a forwarder of Facebook SDK events; target is the callback it forwards to.
 */
public class EventForwarder {
    public Object target;
}

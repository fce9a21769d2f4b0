package billing;

/**
 * Stand-in for Play Billing's result of a call: its response code and debug message.
 */
public class ConnectionPhase {
    public int responseCode;
    public String debugMessage;
}

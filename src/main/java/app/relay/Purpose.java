/*
 * A two-valued enum, SELF or PEER, stored as a PeerLink's purpose.
 */
package app.relay;

public enum Purpose {
    SELF,
    PEER
}

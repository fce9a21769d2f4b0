/*
 * Five constants, HINT through NONE, stored as a PeerLink's tier.
 */
package app.relay;

public enum Tier {
    HINT,
    PEER_SUBNET,
    TETHER_DOWNSTREAM,
    STATION_WIFI,
    NONE
}

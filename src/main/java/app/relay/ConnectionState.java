/*
 * Eight connection states, from IDLE through BONDED to PARKED.
 */
package app.relay;

public enum ConnectionState {
   IDLE,
   CONNECTING,
   AWAITING_HELLO,
   IDENTIFYING,
   AWAITING_TUNNEL,
   BONDED,
   RECONNECTING,
   PARKED;

   private ConnectionState() {
   }
}

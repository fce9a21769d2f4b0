/*
 * Two failure categories for a connection: NETWORK and REJECTED.
 */
package app.relay;

public enum FailureReason {
   NETWORK,
   REJECTED;

   private FailureReason() {
   }
}

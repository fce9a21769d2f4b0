/*
 * Holds a mutable attempt count set at construction and an active flag that starts false.
 */
package app.relay;

public final class RetryCounter {
   public int attempts;
   public boolean active;

   public RetryCounter(int attempts) {
      this.attempts = attempts;
   }
}

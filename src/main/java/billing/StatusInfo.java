/*
 * Mutable status record holding a message, an enabled flag and a count.
 */
package billing;

public final class StatusInfo {
    public String message;
    public boolean enabled;
    public int count;
}

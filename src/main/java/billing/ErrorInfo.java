/*
 * Mutable pair of a numeric code and a debug message.
 */
package billing;

public final class ErrorInfo {
    public int code;
    public String debugMessage;
}

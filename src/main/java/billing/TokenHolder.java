/*
 * Mutable holder for a single token string, which starts as null.
 */
package billing;

public final class TokenHolder {
    public String token;
}

/*
 * Holds two strings copied from a source object once, when constructed.
 */
package billing;

public final class AccountInfo {
    public final String name;
    public final String value;

    public AccountInfo(o7.b_2 source) {
        this.name = source.a;
        this.value = source.b;
    }
}

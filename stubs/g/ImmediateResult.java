package g;

/**
 * Stand-in for an AndroidX activity-result contract's synchronous result; value is the result.
 */
public class ImmediateResult {
    public final Object value;

    public ImmediateResult(Object value) {
        this.value = value;
    }
}

package core;

/**
 * Stand-in for Kotlin's boxed Result, whose value the stdlib keeps private.
 */
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}

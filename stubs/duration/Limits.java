package duration;

/**
 * Stand-in for the Kotlin Duration JVM support that the encoding reads before packing a value.
 */
public final class Limits {
    public static final int sentinel = 0;
}

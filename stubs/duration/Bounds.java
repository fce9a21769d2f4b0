package duration;

/**
 * Stand-in for the Kotlin Duration companion that the encoding reads before packing a value.
 */
public final class Bounds {
    public static final int sentinel = 0;
}

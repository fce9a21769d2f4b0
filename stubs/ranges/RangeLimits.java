package ranges;

import kotlin.ranges.RangesKt;

/**
 * Short name of Kotlin's range functions (kotlin.ranges.RangesKt).
 */
public final class RangeLimits {
    public static int atMost(int value, int maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }
}

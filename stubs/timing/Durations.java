package timing;

import duration.TimeUnit;

/**
 * Stand-in for Kotlin's internal duration-unit conversion (convertDurationUnit).
 */
public final class Durations {
    public static long convert(long value, TimeUnit sourceUnit, TimeUnit targetUnit) {
        return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit);
    }
}

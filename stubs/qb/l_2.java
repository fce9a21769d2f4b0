package qb;

import kotlin.Unit;

/**
 * Short name of Kotlin's Unit.
 */
public final class l_2 {
    public static final Unit a = Unit.INSTANCE;
}

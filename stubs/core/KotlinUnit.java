package core;

import kotlin.Unit;

/**
 * Short name of Kotlin's Unit.
 */
public final class KotlinUnit {
    public static final Unit INSTANCE = Unit.INSTANCE;
}

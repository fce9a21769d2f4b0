package functions;

import kotlin.jvm.functions.Function0;

/**
 * Short name of Kotlin's Function0.
 */
public interface TimeoutCallback extends Function0<Object> {
}

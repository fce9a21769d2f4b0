package functions;

import kotlin.jvm.functions.Function1;

/**
 * Short name of Kotlin's Function1.
 */
public interface Callback extends Function1<Object, Object> {
}

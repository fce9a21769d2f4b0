package cc;

import kotlin.jvm.functions.Function1;

/**
 * Short name of Kotlin's Function1 (raw, so a function reference can implement it too): invoke(p)
 * hands on to j(p).
 */
public interface l_2 extends Function1 {
    Object j(Object value);

    @Override
    default Object invoke(Object value) {
        return j(value);
    }
}

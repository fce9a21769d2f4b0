package cc;

import kotlin.jvm.functions.Function0;

/**
 * Short name of Kotlin's Function0 (raw, so a function reference can implement it too): invoke()
 * hands on to b().
 */
public interface a_2 extends Function0 {
    Object b();

    @Override
    default Object invoke() {
        return b();
    }
}

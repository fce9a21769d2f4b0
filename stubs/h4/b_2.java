package h4;

import java.util.function.Supplier;

/**
 * Short name of a value supplier: java.util.function.Supplier.
 */
public interface b_2 extends Supplier<Object> {
}

package collections;

import kotlin.collections.AbstractCollection;

/**
 * Short name of Kotlin's AbstractCollection.
 */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
}

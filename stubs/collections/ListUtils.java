package collections;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Short name of Kotlin's list functions (kotlin.collections.CollectionsKt): plus, distinct,
 * firstOrNull, and prioritize, which puts one element ahead of the others (listOf(e) + list).
 */
public class ListUtils {
    public static <T> List<T> concat(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    public static <T> List<T> distinct(Iterable<? extends T> elements) {
        return CollectionsKt.distinct(elements);
    }

    public static <T> T firstOrNull(List<? extends T> elements) {
        return CollectionsKt.firstOrNull(elements);
    }

    public static <T> List<T> prioritize(Iterable<? extends T> elements, T first) {
        return CollectionsKt.plus(CollectionsKt.listOf(first), elements);
    }
}

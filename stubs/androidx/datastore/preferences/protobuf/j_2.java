package androidx.datastore.preferences.protobuf;

import kotlin.collections.ArrayDeque;

/**
 * Stand-in for kotlinx.serialization's internal char-array pool: a is the pooled char count, b the
 * pooled arrays (a Kotlin ArrayDeque).
 */
public class j_2 {
    public int a;
    public final Object b = new ArrayDeque<char[]>();
}

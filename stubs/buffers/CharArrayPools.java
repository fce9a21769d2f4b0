package buffers;

import androidx.datastore.preferences.protobuf.j_2;

/**
 * Stand-in for kotlinx.serialization's shared char-array pool.
 */
public final class CharArrayPools {
    public static final j_2 shared = new j_2();
}

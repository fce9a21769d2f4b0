package buffers;

/**
 * Stand-in for kotlinx.serialization's limit on pooled chars (1 MiB of chars).
 */
public final class PoolLimits {
    public static final int maxChars = 1024 * 1024;
}

package b1;

/**
 * Stand-in for AndroidX EmojiCompat's metadata loader: a(callback) starts a load.
 */
public interface h_2 {
    void a(k_2 callback);
}

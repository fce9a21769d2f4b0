package q2;

/**
 * Stand-in for AndroidX EmojiCompat's load callback; h(error) reports a failed load.
 */
public interface b_2 {
    void h(Throwable error);
}

package b1;

/**
 * Stand-in for AndroidX EmojiCompat's loaded font provider; b is its loader.
 */
public class f_2 {
    public Object b;
}

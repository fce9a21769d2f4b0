package b1;

/**
 * Stand-in for AndroidX EmojiCompat's font-request loader; a is its font request.
 */
public class l_2 {
    public Object a;
}

package q2;

/**
 * Stand-in for AndroidX EmojiCompat's font-provider lookup; no provider is installed, so c()
 * finds none.
 */
public final class a_2 {
    private a_2() {
    }

    public static b1.f_2 c(Object fontRequest) {
        return null;
    }
}

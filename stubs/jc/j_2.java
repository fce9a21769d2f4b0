package jc;

/**
 * Stand-in for the Kotlin lambda a WebView pigeon call reports its result to.
 */
public class j_2 {
    public j_2(int kind) {
    }
}

package mb;

/**
 * Stand-in for the WebView Flutter plugin's WebViewClient; a is its pigeon API.
 */
public class u0_2 {
    public l_2 a;
}

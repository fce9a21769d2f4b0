package mb;

/**
 * Stand-in for the WebView Flutter plugin's WebViewClient pigeon API; a is its registrar.
 */
public class l_2 {
    public ed.s_2 a;
}

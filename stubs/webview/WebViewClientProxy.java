package webview;

/**
 * Stand-in for the WebView Flutter plugin's native WebViewClient: api is its pigeon API.
 */
public class WebViewClientProxy {
    public ProxyApiRegistry api;
}

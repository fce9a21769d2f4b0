package webview;

import pigeon.ApiRegistrar;

/**
 * Stand-in for the WebView Flutter plugin's pigeon API of WebViewClient: registrar holds its
 * instance manager, messenger and codec.
 */
public class ProxyApiRegistry {
    public ApiRegistrar registrar;
}

package webview;

/**
 * Stand-in for the WebView Flutter plugin's JavaScriptChannel; api is its pigeon API.
 */
public class JsChannel {
    public JsChannelApi api;
}

package webview;

import pigeon.PigeonRegistrar;

/**
 * Stand-in for the WebView Flutter plugin's JavaScriptChannel pigeon API.
 */
public class JsChannelApi {
    public PigeonRegistrar registrar;
}

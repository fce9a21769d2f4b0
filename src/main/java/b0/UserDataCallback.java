/*
 * Adapts a graph request callback to a Flutter method result. A null object means the request
 * failed, and the response's error goes back under FAILED. Otherwise the object's JSON text is
 * sent as success.
 */
package b0;

import com.facebook.GraphResponse;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

import x2.t_2;

/**
 * The Facebook auth plugin's "me" request callback (kind 21, the only kind this app builds): it
 * answers the method call's result with the user's fields as JSON text, or FAILED with the
 * request's error.
 */
public final class UserDataCallback implements t_2.GraphJSONObjectCallback {
    private final MethodChannel.Result result;

    public UserDataCallback(MethodChannel.Result result, int kind) {
        this.result = result;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            result.error("FAILED", response.error, null);
            return;
        }
        result.success(object.toString());
    }
}

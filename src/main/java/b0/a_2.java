package b0;

import com.facebook.GraphResponse;

import org.json.JSONObject;

import x2.t_2;

/**
 * The Facebook auth plugin's "me" request callback (kind 21, the only kind this app builds): it
 * answers the method call's result with the user's fields as JSON text, or FAILED with the
 * request's error.
 */
public final class a_2 implements t_2.GraphJSONObjectCallback {
    private final Object result;

    public a_2(Object result, int kind) {
        this.result = result;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            ((ya.i_2) result).c("FAILED", response.error, null);
            return;
        }
        ((ya.i_2) result).b(object.toString());
    }
}

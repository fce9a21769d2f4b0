package x2;

import android.os.Bundle;

import com.facebook.FacebookServer;
import com.facebook.GraphResponse;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request: d holds the parameters, d() runs it against the
 * stand-in server and answers through the callback.
 */
public final class t_2 {
    public static final String j = "GraphRequest";
    public Bundle d;
    private final a_2 accessToken;
    private final String graphPath;
    private final Callback callback;

    /** The stand-in answers every method alike. */
    public t_2(a_2 accessToken, String graphPath, Bundle parameters, String httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.d = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    /** Runs the request; the stand-in answers at once. */
    public final void d() {
        GraphResponse response = FacebookServer.request(accessToken, graphPath, d);
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}

package requests;

import android.os.Bundle;

import callbacks.RequestCallback;

/**
 * Stand-in for the Facebook SDK's Graph request: the token, path, parameters, method and
 * callback.
 */
public class ConnectionPhase {
    public final Session session;
    public final String graphPath;
    public final Bundle parameters;
    public final HttpMethod method;
    public final RequestCallback callback;

    public ConnectionPhase(Session session, String graphPath, Bundle parameters, HttpMethod method,
            RequestCallback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.method = method;
        this.callback = callback;
    }
}

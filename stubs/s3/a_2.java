package s3;

import com.facebook.GraphResponse;

import x2.t_2;

/**
 * Stand-in for the Facebook SDK's adapter of a Graph request callback: kind 3 hands the
 * response's object to a GraphJSONObjectCallback.
 */
public final class a_2 implements t_2.Callback {
    private final Object callback;

    public a_2(Object callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        ((t_2.GraphJSONObjectCallback) callback).onCompleted(response.jsonObject, response);
    }
}

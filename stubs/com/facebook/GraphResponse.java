package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph response: the answered object, or the error's message.
 */
public final class GraphResponse {
    public final JSONObject jsonObject;
    /**
     * The SDK's error is an object, not text.
     */
    public final String error;

    public GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }
}

/*
 * Turns a subclass into JSON through reflection. The type tag comes from toString, and the fields
 * come from getFields, which lists only public fields, inherited ones included. Static fields are
 * skipped, so only instance state is written.
 */
package com.google.android.gms.internal.measurement;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the messages the relay and the streamer trade over the WebSocket. A message travels as
 * one JSON object: "t" is its type, the name its toString starts with, first letter lowercased
 * ("TunnelReady(...)" gives "tunnelReady"), and each public field goes under its own name.
 */
public abstract class RelayMessage {

    public final String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("t", type(toString()));
            for (Field field : getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(this);
                // A null value is written as JSONObject.NULL so the key stays present, because
                // putting a plain null removes the key.
                o.put(field.getName(), value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException | IllegalAccessException e) {
            // JSON or reflection failures are rethrown unchecked, so toJson declares no checked
            // exceptions.
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    static String type(String described) {
        int open = described.indexOf('(');
        String name = open < 0 ? described : described.substring(0, open);
        // With no "(", the whole string is the name, so "Hello" gives "hello". An empty name comes
        // back unchanged.
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}

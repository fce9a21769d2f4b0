package com.google.android.gms.internal.measurement;

import app.async.CompletableTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the messages the relay and the streamer trade over the WebSocket. A message travels as
 * one JSON object: "t" is its type, the name its toString starts with, first letter lowercased
 * ("TunnelReady(...)" gives "tunnelReady"), and each public field goes under its own name.
 */
public abstract class m4_2 {

    public final String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("t", type(toString()));
            for (Field field : getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                Object value = field.get(this);
                o.put(field.getName(), value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    /** The Java callers' name for toJson. */
    public final String g() {
        return toJson();
    }

    /** The Java callers' await: blocks until task completes, then gives its result or failure. */
    public static Object a(CompletableTask task) throws ExecutionException, InterruptedException {
        synchronized (task.lock) {
            // Completing a task does not notify its lock, so the wait wakes up to look again.
            while (!task.complete) {
                task.lock.wait(10L);
            }
        }
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }

    static String type(String described) {
        int open = described.indexOf('(');
        String name = open < 0 ? described : described.substring(0, open);
        return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}

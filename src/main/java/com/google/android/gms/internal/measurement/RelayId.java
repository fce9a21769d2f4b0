/*
 * Returns one stored random UUID, creating and committing it on the first call. The method is
 * synchronized on the class, so two first calls cannot each store a different id.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The relay's id: made once, kept in the app's preferences, so it stays the same for the install.
 */
public final class RelayId {
    private static final String PREFS = "nb_relay";
    private static final String KEY = "relay_id";

    private RelayId() {
    }

    public static synchronized String get(Context context) {
        // The application context is used, so the same preferences file is read whatever context
        // is passed in.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit, not apply: a second call right after must read the same id
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}

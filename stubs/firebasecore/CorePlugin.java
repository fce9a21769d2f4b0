package firebasecore;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for Firebase Core's Flutter plugin: context is the application context, authDomains
 * the auth domain of each app by name.
 */
public class CorePlugin {
    public static final HashMap authDomains = new HashMap();
    public Context context;
}

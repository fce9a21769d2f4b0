package r8;

import android.content.Intent;

/**
 * Stand-in for Firebase Messaging's Flutter service; b(intent) handles a message intent.
 */
public class g_2 {
    public void b(Intent intent) {
    }
}

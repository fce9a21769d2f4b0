package q3;

import android.os.Bundle;

import com.facebook.FacebookServer;

/**
 * Stand-in for the Facebook SDK's client of a service of the Facebook app: c() asks it, and its
 * reply goes to t.
 */
public abstract class d0_2 {
    public CompletedListener t;

    /** False when no Facebook app is there to ask (the stand-in has one while an account is signed in). */
    public final boolean c() {
        if (FacebookServer.account == null) {
            return false;
        }
        Bundle reply = reply();
        // t gets the reply before c() returns, where the SDK's client replies later.
        if (t != null) {
            t.completed(reply);
        }
        return true;
    }

    protected abstract Bundle reply();

    public interface CompletedListener {
        void completed(Bundle reply);
    }
}

package o6;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's login configuration: s is the nonce, t the permissions, u a
 * fresh PKCE code verifier.
 */
public final class b_2 {
    public final Object s;
    public final Object t;
    public final Object u;

    public b_2(Collection<String> permissions) {
        this.s = UUID.randomUUID().toString();
        this.t = new HashSet<>(permissions == null ? Collections.<String>emptySet() : permissions);
        byte[] random = new byte[48];
        new SecureRandom().nextBytes(random);
        // 64 characters of the verifier alphabet (letters, digits, "-" and "_")
        this.u = Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}

package p2;

import android.util.Base64;

import com.facebook.FacebookException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Facebook SDK's PKCE helper: g makes the S256 challenge of a code verifier.
 */
public final class e {
    private e() {
    }

    public static String g(String codeVerifier) throws FacebookException {
        if (codeVerifier == null || !codeVerifier.matches("^[-._~A-Za-z0-9]{43,128}$")) {
            throw new FacebookException("Invalid Code Verifier.");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException ex) {
            throw new FacebookException(ex.getMessage());
        }
    }
}

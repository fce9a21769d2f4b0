/*
 * Collects independent static helpers. They cover index and range checks whose failure messages
 * come from a lenient formatter, two builders for components that provide the same class, hex text
 * and byte array conversion, reflective creation of the WebView provider factory, and parsing of a
 * loosely typed map into a purchase verification request. Only the index checks share code,
 * through formatIndexError.
 */
package billing;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import iap.AppleVerificationProps;
import iap.GoogleVerificationProps;
import iap.IapkitVerificationProps;
import iap.PurchaseVerificationProvider;
import iap.PurchaseVerificationRequest;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MiscUtils {
    /**
     * Meant for an index already found out of range: a negative index gives the "must not be
     * negative" text, and any other index is reported as above size. A negative size throws
     * instead of returning a message. Example: (5, "index", 3) gives "index (5) must not be
     * greater than size (3)".
     */
    public static String formatIndexError(int i, String str, int i2) {
        if (i < 0) {
            return LenientFormatter.format("%s (%s) must not be negative", str, Integer.valueOf(i));
        }
        if (i2 < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(i2).toString());
        }
        return LenientFormatter.format("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
    }

    /**
     * Valid indexes are 0 to size-1. Index 3 with size 3 fails here with "must be less than size",
     * whereas checkPositionIndex accepts it.
     */
    public static void checkElementIndex(int i, int i2) {
        String message;
        if (i < 0 || i >= i2) {
            if (i < 0) {
                message = LenientFormatter.format("%s (%s) must not be negative", "index", Integer.valueOf(i));
            } else if (i2 < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(i2).toString());
            } else {
                message = LenientFormatter.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Positions run from 0 to size inclusive, so an index equal to size passes.
     */
    public static void checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(formatIndexError(i, "index", i2));
        }
    }

    /**
     * Accepts 0 <= start <= end <= size. The message reports a bad start first, then a bad end,
     * then an inverted pair. Example: (4, 2, 5) passes both bound checks and reports "end index
     * (2) must not be less than start index (4)".
     */
    public static void checkRangeIndexes(int i, int i2, int i3) {
        String message;
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                message = formatIndexError(i, "start index", i3);
            } else if (i2 < 0 || i2 > i3) {
                message = formatIndexError(i2, "end index", i3);
            } else {
                message = LenientFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Both component builders target t8.a_2 and set e to 1. This one captures a fixed name and
     * version; createContextComponent also declares a Context dependency and supplies its value
     * through contextProvider.
     */
    public static l7.a_2 createVersionComponent(String name, String version) {
        t8.a_2 libraryVersion = new t8.a_2(name, version);
        ba.j_2 builder = l7.a_2.a(t8.a_2.class);
        builder.e = 1;
        builder.f = new d4.b_2(libraryVersion, 8);
        return builder.e();
    }

    /**
     * Each pair of characters becomes one byte, high digit first, and Character.digit accepts
     * either letter case. For example, "0aFF" gives bytes 10 and -1, since 255 wraps when cast to
     * byte. Odd length or a non-hex character throws IllegalArgumentException, and an empty string
     * gives an empty array.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        byte[] bytes = new byte[hexString.length() / 2];
        int i = 0;
        while (i < bytes.length) {
            int charIndex = i * 2;
            int high = Character.digit(hexString.charAt(charIndex), 16);
            int low = Character.digit(hexString.charAt(charIndex + 1), 16);
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            bytes[i] = (byte) ((high * 16) + low);
            i++;
        }
        return bytes;
    }

    /**
     * Masking with 0xff maps negative bytes to 128..255 before splitting them into two lowercase
     * digits. For example, byte -1 becomes 255, and 255/16 = 15 and 255%16 = 15 give "ff".
     */
    public static String bytesToHex(byte[] bArr) {
        char[] charArray = "0123456789abcdef".toCharArray();
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte b : bArr) {
            int i = b & 0xff;
            sb.append(charArray[i / 16]);
            sb.append(charArray[i % 16]);
        }
        return sb.toString();
    }

    /**
     * On API 28 and later the WebView class loader is available directly. Earlier versions reach
     * it through the non-public static getFactory method, and reflection failures there are
     * wrapped in RuntimeException. The glue class is loaded from that loader without being
     * initialized, and its static factory method is invoked.
     */
    public static InvocationHandler getWebViewProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader webViewClassLoader;
        if (Build.VERSION.SDK_INT >= 28) {
            webViewClassLoader = WebView.getWebViewClassLoader();
        } else {
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                declaredMethod.setAccessible(true);
                webViewClassLoader = declaredMethod.invoke(null, new Object[0]).getClass().getClassLoader();
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, webViewClassLoader).getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }

    public static l7.a_2 createContextComponent(String name, c8.c_2 contextProvider) {
        ba.j_2 builder = l7.a_2.a(t8.a_2.class);
        builder.e = 1;
        builder.d(l7.i_2.a(Context.class));
        builder.f = new b3.d_2(name, contextProvider, 19);
        return builder.e();
    }

    /**
     * Every key is optional, and a value of the wrong type counts as absent. A non-map "iapkit"
     * gives null props; inside it, a missing "jws" or "purchaseToken" leaves that platform's props
     * null, and apiKey may be null.
     */
    public static PurchaseVerificationRequest parseVerificationRequest(LinkedHashMap map) {
        IapkitVerificationProps iapkitProps;
        Object iapkitValue = map.get("iapkit");
        String provider = null;
        Map iapkitMap;
        if (iapkitValue instanceof Map) {
            iapkitMap = (Map) iapkitValue;
        } else {
            iapkitMap = null;
        }
        iapkitProps = null;
        if (iapkitMap != null) {
            Object apiKeyValue = iapkitMap.get("apiKey");
            String apiKey;
            if (apiKeyValue instanceof String) {
                apiKey = (String) apiKeyValue;
            } else {
                apiKey = null;
            }
            Object appleValue = iapkitMap.get("apple");
            Map appleMap;
            if (appleValue instanceof Map) {
                appleMap = (Map) appleValue;
            } else {
                appleMap = null;
            }
            AppleVerificationProps appleProps = null;
            if (appleMap != null) {
                Object jwsValue = appleMap.get("jws");
                String jws = jwsValue instanceof String ? (String) jwsValue : null;
                if (jws != null) {
                    appleProps = new AppleVerificationProps(jws);
                }
            }
            Object googleValue = iapkitMap.get("google");
            Map googleMap;
            if (googleValue instanceof Map) {
                googleMap = (Map) googleValue;
            } else {
                googleMap = null;
            }
            GoogleVerificationProps googleProps = null;
            if (googleMap != null) {
                Object tokenValue = googleMap.get("purchaseToken");
                String purchaseToken = tokenValue instanceof String ? (String) tokenValue : null;
                if (purchaseToken != null) {
                    googleProps = new GoogleVerificationProps(purchaseToken);
                }
            }
            // Built whenever an iapkit map is present, even if all three parts are null.
            iapkitProps = new IapkitVerificationProps(apiKey, appleProps, googleProps);
        }
        Object providerValue = map.get("provider");
        if (providerValue instanceof String) {
            provider = (String) providerValue;
        }
        // Only "iapkit" or "Iapkit" is accepted and any other string throws; the provider itself
        // is not stored in the result.
        if (provider != null) {
            PurchaseVerificationProvider.Companion.getClass();
            if (!provider.equals("iapkit") && !provider.equals("Iapkit")) {
                throw new IllegalArgumentException("Unknown PurchaseVerificationProvider value: ".concat(provider));
            }
        }
        return new PurchaseVerificationRequest(iapkitProps);
    }
}

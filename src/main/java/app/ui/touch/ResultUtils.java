package app.ui.touch;

import app.relay.DelayedAction;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.facebook.FacebookException;
import com.google.android.gms.internal.play_billing.h0_2;
import com.google.android.gms.internal.play_billing.m0_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.y0_2;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.RequestCallback;

import requests.Session;
import requests.FileAttachment;
import requests.HttpMethod;
import requests.ConnectionPhase;

import kotlin.Result.Failure;
import duration.Bounds;
import duration.Limits;
import duration.TimeUnit;
import timing.Durations;

public abstract class ResultUtils {

    public static Failure boxFailure(Throwable thr) {
        return new Failure(thr);
    }

    /**
     * Shifts left and sets the low bit to 1, tagging the value as milliseconds; callers clamp the
     * input to ±(2^62-1) first so the shift cannot overflow.
     */
    public static final long encodeOverflow(long value) {
        int i = Bounds.sentinel;
        int j = Limits.sentinel;
        return (value << 1) + 1;
    }

    /**
     * Shifts left, leaving the low bit 0 to tag the value as nanoseconds.
     */
    public static final long encodeNanos(long value) {
        int i = Bounds.sentinel;
        int j = Limits.sentinel;
        return value << 1;
    }

    /**
     * Gives null when the key is absent, so callers can tell a missing field from a present one.
     */
    public static String optString(String key, JSONObject json) throws JSONException {
        if (json.has(key)) {
            return json.getString(key);
        }
        return null;
    }

    public static final ConnectionPhase createStagingRequest(Session session, Uri uri, RequestCallback requestCallback) throws FileNotFoundException {
        String path = uri.getPath();
        if ("file".equalsIgnoreCase(uri.getScheme()) && path != null) {
            return createStagingRequest(session, new FileAttachment(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY)), requestCallback);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return createStagingRequest(session, new FileAttachment(uri), requestCallback);
        }
        throw new FacebookException("The image Uri must be either a file:// or content:// Uri");
    }

    /**
     * Puts the attachment in a one-entry Bundle under "file" and builds a POST request to
     * "me/staging_resources" with the caller's callback.
     */
    private static ConnectionPhase createStagingRequest(final Session session, final FileAttachment fileAttachment, final RequestCallback requestCallback) {
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("file", fileAttachment);
        return new ConnectionPhase(session, "me/staging_resources", bundle, HttpMethod.POST, requestCallback);
    }

    /**
     * Rethrows the failure's exception unchecked; any other object, including a success value,
     * passes silently.
     */
    public static final void throwIfFailed(Object obj) {
        if (obj instanceof Failure) {
            throw sneakyThrow(((Failure) obj).exception);
        }
    }

    /**
     * An int in units ordered at or below SECONDS always fits as nanoseconds: 5 SECONDS gives
     * 5_000_000_000 ns, encoded as 10_000_000_000. Coarser units go through the long path, which
     * may overflow to milliseconds.
     */
    public static final long durationOf(int value, TimeUnit timeUnit) {
        if (timeUnit.compareTo(TimeUnit.SECONDS) <= 0) {
            return encodeNanos(Durations.convert((long) value, timeUnit, TimeUnit.NANOSECONDS));
        }
        return durationOfLong((long) value, timeUnit);
    }

    public static final long durationOfLong(long value, TimeUnit timeUnit) {
        // The largest nanosecond count allowed, expressed in the caller's unit, so the range check
        // happens before any conversion can overflow.
        long bound = Durations.convert(4611686018426999999L, TimeUnit.NANOSECONDS, timeUnit);
        if (-bound <= value && value <= bound) {
            return encodeNanos(Durations.convert(value, timeUnit, TimeUnit.NANOSECONDS));
        }
        // too large for nanoseconds: stored as a clamped millisecond count
        long millis = TimeUnit.MILLISECONDS.timeUnit.convert(value, timeUnit.timeUnit);
        // Clamps to ±(2^62-1) so encodeOverflow's shift and +1 stay inside a long.
        if (millis < -4611686018427387903L) {
            millis = -4611686018427387903L;
        } else if (millis > 4611686018427387903L) {
            millis = 4611686018427387903L;
        }
        return encodeOverflow(millis);
    }

    public void notifyOnMainThread(int code) {
        // Posts to the main looper so the action built from this instance and the code runs on the
        // UI thread, whatever thread calls this.
        new Handler(Looper.getMainLooper()).post(new DelayedAction(this, code, 1));
    }

    public abstract void onFontError(int code);

    public abstract void onFontLoaded(Typeface typeface);

    public abstract h0_2 swapEntries(y0_2 owner);

    public abstract m0_2 swapNodes(y0_2 owner);

    public abstract void linkNext(m0_2 node, m0_2 next);

    public abstract void bindThread(m0_2 node, Thread thread);

    public abstract boolean casEntries(y0_2 owner, h0_2 expected, h0_2 update);

    public abstract boolean casValue(n0_2 owner, Object expected, Object update);

    public abstract boolean casNodes(n0_2 owner, m0_2 expected, m0_2 update);

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

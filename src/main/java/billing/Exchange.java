/*
 * Plays two roles over four untyped fields. One role lazily caches an auto-init setting: it reads
 * shared preferences first, then manifest metadata, and otherwise asks the messaging app object.
 * The other role drives a network exchange: it reports body completion, hands off the raw socket,
 * finds a connection and records I/O failures against that connection under its lock. The two
 * roles cast the fields to different types (state is a Boolean in one and a codec object in the
 * other), so an instance must serve only one role or the casts throw ClassCastException.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

public final class Exchange {
    /**
     * Set by initialize once it has run, and also by trackFailure; initialize returns at once
     * while it is true.
     */
    public boolean done;
    public Object client;
    public Object eventListener;
    public Object state;
    public Object messaging;

    /**
     * Records any failure first, so the connection's counters are updated before the call receives
     * the exception and both flags; the call's return value is passed back unchanged.
     */
    public IOException bodyComplete(boolean responseDone, boolean requestDone, IOException e) {
        id.h_2 call = (id.h_2) this.client;
        if (e != null) {
            trackFailure(e);
        }
        return call.g(this, requestDone, responseDone, e);
    }

    /**
     * Synchronized and guarded by done, so the setting is read and at most one handler is
     * registered per instance.
     */
    public synchronized void initialize() {
        if (this.done) {
            return;
        }
        Boolean enabled = readEnabled();
        this.state = enabled;
        // Only when neither preferences nor metadata define the setting is a handler around this
        // instance built, kept in eventListener and passed to the subscriber with its c field.
        if (enabled == null) {
            r8.o_2 handler = new r8.o_2(this);
            this.eventListener = handler;
            l7.j_2 subscriber = (l7.j_2) this.client;
            subscriber.b(subscriber.c, handler);
        }
        this.done = true;
    }

    /**
     * Runs initialize first so state is filled; a non-null state is the explicit setting, and null
     * means the value is asked of the messaging object's app each time.
     */
    public synchronized boolean isEnabled() {
        initialize();
        Boolean bool = (Boolean) this.state;
        if (bool != null) {
            return bool.booleanValue();
        }
        return ((FirebaseMessaging) this.messaging).a.k();
    }

    /**
     * Succeeds only once per call: the call's z flag is set before the socket is taken, and a
     * second attempt throws IllegalStateException.
     */
    public id.k_2 takeSocket() throws SocketException {
        id.h_2 connection = (id.h_2) this.client;
        if (!connection.z) {
            connection.z = true;
            connection.u.j();
            id.l_2 connectionImpl = ((jd.d_2) this.state).g();
            connectionImpl.getClass();
            Socket conn = connectionImpl.d;
            Intrinsics.checkNotNull(conn);
            sd.q_2 source = connectionImpl.h;
            Intrinsics.checkNotNull(source);
            sd.p_2 sink = connectionImpl.i;
            Intrinsics.checkNotNull(sink);
            // A timeout of 0 means reads on the raw socket can block with no limit once the stream
            // pair is handed out.
            conn.setSoTimeout(0);
            connectionImpl.k();
            return new id.k_2(source, sink, this);
        }
        throw new IllegalStateException("Check failed.");
    }

    /**
     * An explicit auto_init preference wins, then the manifest metadata flag (128 is
     * PackageManager.GET_META_DATA); null means neither source sets it.
     */
    public Boolean readEnabled() {
        g7.g_2 firebaseApp = ((FirebaseMessaging) this.messaging).a;
        firebaseApp.a();
        Context applicationContext = firebaseApp.a;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            // The false default is never used, because contains was checked first.
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                        return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                    }
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }

    /**
     * Delegates to the state object's f and tags a non-null result with this exchange in its m
     * field, so the result can refer back to it.
     */
    public ed.t_2 findConnection(boolean reuse) {
        try {
            ed.t_2 result = ((jd.d_2) this.state).f(reuse);
            if (result != null) {
                result.m = this;
            }
            return result;
        } catch (Exception e) {
            // The codec may throw an IOException without declaring it.
            if (e instanceof IOException) {
                trackFailure((IOException) e);
            }
            throw e;
        }
    }

    /**
     * Sets done and notifies the listener before taking the connection's lock; the counter updates
     * below run under that lock, so concurrent failures on a shared connection are counted
     * consistently.
     */
    public void trackFailure(IOException e) {
        this.done = true;
        ((id.d_2) this.eventListener).c(e);
        id.l_2 connectionImpl = ((jd.d_2) this.state).g();
        id.h_2 call = (id.h_2) this.client;
        synchronized (connectionImpl) {
            if (e instanceof StreamResetException) {
                int errorCode = ((StreamResetException) e).r;
                // Code 8 is tolerated once per connection. The first occurrence sets n to 1 and
                // changes nothing else; the second raises n to 2, which exceeds 1, so j is set and
                // l is incremented.
                if (errorCode == 8) {
                    int refusedCount = connectionImpl.n + 1;
                    connectionImpl.n = refusedCount;
                    if (refusedCount > 1) {
                        connectionImpl.j = true;
                        connectionImpl.l++;
                    }
                } else if (errorCode != 9 || !call.E) {
                    connectionImpl.j = true;
                    connectionImpl.l++;
                }
            } else if (connectionImpl.g == null || (e instanceof ConnectionShutdownException)) {
                connectionImpl.j = true;
                if (connectionImpl.m == 0) {
                    id.l_2.d(call.r, connectionImpl.b, e);
                    connectionImpl.l++;
                }
            }
        }
    }

}

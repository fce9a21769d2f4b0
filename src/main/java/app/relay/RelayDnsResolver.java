/*
 * Serves OkHttp host lookups. The reserved relay name maps to a stored object that is returned as
 * the address list. Every other name is resolved with InetAddress.getAllByName, and lookup
 * failures are turned into UnknownHostException. As a Supplier, the class hands out that same
 * stored object.
 */
package app.relay;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.function.Supplier;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Dns;

/**
 * Resolves the reserved relay host name to a fixed address list; every other
 * host goes through the system resolver.
 */
public final class RelayDnsResolver implements Dns, Supplier<Object> {
    /**
     * Held as Object but cast to List in lookup, so it must be a List or relay lookups throw
     * ClassCastException.
     */
    public final Object relayAddresses;

    public RelayDnsResolver(Object relayAddresses) {
        this.relayAddresses = relayAddresses;
    }

    @Override
    public List lookup(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // The match ignores case, so "NB-RELAY.INVALID" also gets the stored list and never
        // reaches the system resolver.
        if (hostname.equalsIgnoreCase("nb-relay.invalid")) {
            return (List) this.relayAddresses;
        }
        try {
            InetAddress[] resolved = InetAddress.getAllByName(hostname);
            Intrinsics.checkNotNullExpressionValue(resolved, "getAllByName(hostname)");
            return ArraysKt.toList(resolved);
        } catch (UnknownHostException e) {
            // The UnknownHostException goes out unchanged even though this override declares no
            // checked exception.
            throw sneakyThrow(e);
        } catch (NullPointerException e) {
            UnknownHostException uhe = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            uhe.initCause(e);
            throw sneakyThrow(uhe);
        }
    }

    @Override
    public Object get() {
        return relayAddresses;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, and the cast is erased, so the
        // original checked exception is thrown as it is.
        throw (T) thrown;
    }

}

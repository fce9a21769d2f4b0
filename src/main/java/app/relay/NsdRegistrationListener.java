/*
 * Logs the outcome of an NSD service registration under the tag NBAdvertiser. The IPv4 address
 * given at construction appears only in the success log line. The unregistration callbacks only
 * check their argument.
 */
package app.relay;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;

public final class NsdRegistrationListener implements NsdManager.RegistrationListener {
    public final String ipv4Address;

    public NsdRegistrationListener(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onServiceRegistered(NsdServiceInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        String techIdent = info.getServiceName();
        int port = info.getPort();
        // Logs "Registered <service name> ipv4=<address> port=<port>", reading the name and port
        // from the registered info.
        Log.d("NBAdvertiser", StringUtils.concat("Registered ", techIdent, " ipv4=", this.ipv4Address, " port=").append(port).toString());
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onRegistrationFailed(NsdServiceInfo info, int errorCode) {
        Intrinsics.checkNotNullParameter(info, "info");
        // Only the error code is logged; the failed info is not inspected.
        Log.e("NBAdvertiser", "Register failed: " + errorCode);
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onServiceUnregistered(NsdServiceInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
    }

    @Override // android.net.nsd.NsdManager.RegistrationListener
    public final void onUnregistrationFailed(NsdServiceInfo info, int errorCode) {
        Intrinsics.checkNotNullParameter(info, "info");
    }
}

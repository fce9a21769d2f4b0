/*
 * The resolve callback for one attempt at resolving an NSD service. It carries the retry count and
 * the service info that was handed to resolve. Both outcomes are posted to the scanner's handler:
 * a failure goes to ResolveFailureHandler, and a success goes to the result mode of
 * ServiceResolver.
 */
package app.relay;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import kotlin.jvm.internal.Intrinsics;

public final class NsdResolveListener implements NsdManager.ResolveListener {
    public final NsdScanner owner;
    public final int retryCount;
    public final NsdServiceInfo serviceInfo;

    public NsdResolveListener(int retryCount, NsdScanner scanner, NsdServiceInfo serviceInfo) {
        this.owner = scanner;
        this.retryCount = retryCount;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        Intrinsics.checkNotNullParameter(serviceInfo, "serviceInfo");
        NsdScanner scanner = owner;
        // Passes both infos: the one from the callback, used in failure messages, and the stored
        // one, used for any retry.
        scanner.handler.post(new ResolveFailureHandler(retryCount, scanner, errorCode, serviceInfo, this.serviceInfo));
    }

    @Override
    public final void onServiceResolved(NsdServiceInfo serviceInfo) {
        Intrinsics.checkNotNullParameter(serviceInfo, "serviceInfo");
        NsdScanner scanner = owner;
        // The argument order (info, scanner) selects ServiceResolver's result mode, not its
        // queuing mode.
        scanner.handler.post(new ServiceResolver(serviceInfo, scanner));
    }
}

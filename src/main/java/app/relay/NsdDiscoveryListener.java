/*
 * Receives Android NSD discovery callbacks for one NsdScanner and posts each event to the
 * scanner's handler, so the handling runs on that handler's thread. A found service is queued for
 * resolving. A lost service goes to a BackgroundTask. A failed start clears scanning and schedules
 * the failure report. A stop fires the finished and stopped callbacks. Start and stop failures are
 * logged with the text from describeError.
 */
package app.relay;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import app.tasks.BackgroundTask;
import kotlin.jvm.internal.Intrinsics;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final NsdScanner owner;

    public NsdDiscoveryListener(NsdScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDiscoveryStarted(String serviceType) {
        // checkNotNullParameter throws if the platform passes a null service type.
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Log.d("NBScanner", "Discovery started");
    }

    @Override
    public final void onDiscoveryStopped(String serviceType) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Log.d("NBScanner", "Discovery stopped");
        // The scan has ended: the plugin hears it finished, then stopped, on the handler's thread.
        // A start that failed never gets here.
        NsdScanner scanner = owner;
        // The callbacks are read inside the posted runnable, so whichever ones are set when it
        // runs are used, not the ones set at stop time.
        scanner.handler.post(() -> {
            if (scanner.getOnFinished() != null) {
                scanner.getOnFinished().invoke();
            }
            if (scanner.getOnStopped() != null) {
                scanner.getOnStopped().invoke();
            }
        });
    }

    @Override
    public final void onServiceFound(NsdServiceInfo serviceInfo) {
        Intrinsics.checkNotNullParameter(serviceInfo, "serviceInfo");
        Log.d("NBScanner", "Service found: " + serviceInfo.getServiceName());
        NsdScanner scanner = owner;
        // A ServiceResolver built as (scanner, info) takes its queuing path: it appends the info
        // to pendingServices and calls resolveNext.
        scanner.handler.post(new ServiceResolver(scanner, serviceInfo));
    }

    @Override
    public final void onServiceLost(NsdServiceInfo serviceInfo) {
        Intrinsics.checkNotNullParameter(serviceInfo, "serviceInfo");
        Log.d("NBScanner", "Service lost: " + serviceInfo.getServiceName());
        String serviceName = serviceInfo.getServiceName();
        NsdScanner scanner = owner;
        // The name is read now, before posting, and BackgroundTask kind 3 gets only the name, not
        // the whole service info.
        scanner.handler.post(new BackgroundTask(scanner, 3, serviceName));
    }

    @Override
    public final void onStartDiscoveryFailed(String serviceType, int errorCode) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Log.e("NBScanner", "Start discovery failed: " + NsdScanner.describeError(owner, errorCode));
        // scanning is cleared on the callback thread before the report is posted. Any later
        // ResolveFailureHandler run sees it false and gives up instead of retrying.
        owner.scanning = false;
        NsdScanner scanner = owner;
        // DelayedAction kind 0 releases the multicast lock and reports the error text on the
        // handler's thread.
        scanner.handler.post(new DelayedAction(scanner, errorCode, 0));
    }

    @Override
    public final void onStopDiscoveryFailed(String serviceType, int errorCode) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        // A failed stop is only logged; scanning and the finish callbacks are left as they are.
        Log.e("NBScanner", "Stop discovery failed: " + NsdScanner.describeError(owner, errorCode));
    }
}

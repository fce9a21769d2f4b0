/*
 * Decides what happens after one failed NSD resolve, running on the scanner's handler. It gives up
 * once retryCount reaches 6 or scanning has stopped: it logs and reports the failure, then frees
 * the scanner to resolve the next queued service. Otherwise it schedules another attempt through
 * TaskRunnable2, after a delay chosen by the error code.
 */
package app.relay;

import android.net.nsd.NsdServiceInfo;
import android.util.Log;

import pelrivo.flutter.StatusReporter;

public final class ResolveFailureHandler implements Runnable {
    public final int retryCount;
    public final NsdScanner owner;
    public final int errorCode;
    public final NsdServiceInfo failedInfo;
    public final NsdServiceInfo retryInfo;

    public ResolveFailureHandler(int retryCount, NsdScanner owner, int errorCode, NsdServiceInfo failedInfo, NsdServiceInfo retryInfo) {
        this.retryCount = retryCount;
        this.owner = owner;
        this.errorCode = errorCode;
        this.failedInfo = failedInfo;
        this.retryInfo = retryInfo;
    }

    @Override
    public final void run() {
        int retryCount = this.retryCount;
        NsdScanner scanner = owner;
        int errorCode = this.errorCode;
        NsdServiceInfo serviceInfo = this.failedInfo;
        NsdServiceInfo serviceInfo2 = this.retryInfo;
        // For example, retryCount 5 still retries and is logged as retry 6, while retryCount 6
        // gives up.
        if (retryCount >= 6 || !scanner.scanning) {
            Log.e("NBScanner", "Resolve gave up for " + serviceInfo.getServiceName() + " (" + NsdScanner.describeError(scanner, errorCode) + ")");
            StatusReporter stateCallback = scanner.stateCallback;
            if (stateCallback != null) {
                stateCallback.report("Couldn't resolve " + serviceInfo.getServiceName() + " (" + NsdScanner.describeError(scanner, errorCode) + ")");
            }
            // resolving is cleared first and resolveNext is called after it, the same order
            // ServiceResolver uses when a result arrives.
            scanner.resolving = false;
            scanner.resolveNext();
            return;
        }
        // Error code 3 waits 300 ms; any other code waits 600 ms.
        long delayMs = errorCode == 3 ? 300L : 600L;
        Log.w("NBScanner", "Resolve failed (" + errorCode + ") for " + serviceInfo.getServiceName() + "; retry " + (retryCount + 1) + " in " + delayMs + "ms");
        // The retry uses retryInfo, the info first given to resolve, and passes retryCount
        // unchanged; only the log shows retryCount + 1.
        scanner.handler.postDelayed(new TaskRunnable2(retryCount, scanner, serviceInfo2), delayMs);
    }
}

/*
 * Runs one of several deferred actions chosen by kind, and each action reads target, the int
 * argument and payload as different types. Kinds 0 to 2 handle WebSocket open, failure and message
 * events for a RelayService. Kind 3 repeats an NSD resolve, kinds 4 and 5 deliver activity results
 * to a ResultRegistry, and kind 6 queries subscription purchases. Any other kind forwards to an
 * event callback. The casts in run() assume each instance was built with the types its kind
 * expects; a mismatch throws ClassCastException.
 */
package app.relay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;

import com.pelrivo.relay.RelayService;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import app.tasks.BackgroundTask;
import app.tasks.DispatchTask;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.WebSocket;

public final class TaskRunnable2 implements Runnable {
    public final int kind;

    public final Object target;

    public final int argument;

    public final Object payload;

    /**
     * Takes argument before kind, unlike the field order; swapping the two selects the wrong
     * branch.
     */
    public TaskRunnable2(int argument, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }

    /**
     * Always builds an NSD resolve retry; run() increments tag before handing it to the next
     * resolve listener.
     */
    public TaskRunnable2(int tag, NsdScanner scanner, NsdServiceInfo info) {
        this.kind = 3;
        this.target = scanner;
        this.payload = info;
        this.argument = tag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RelayService service = (RelayService) this.target;
                int token = this.argument;
                WebSocket handler = (WebSocket) payload;
                // When isStaleConnection rejects the token, the service is left untouched.
                if (service.isStaleConnection(token)) return;
                Log.d("RelayService", "WebSocket connected");
                // A successful open resets the reconnect bookkeeping and the last error before the
                // state moves to AWAITING_HELLO.
                service.reconnectAttempts = 0;
                service.reconnectScheduled = false;
                service.reconnectStartedAt = 0;
                service.socketOpen.set(true);
                service.lastError = null;
                service.setState(ConnectionState.AWAITING_HELLO);
                DispatchTask prev = new DispatchTask(new TimeoutTask(handler, 1), 1);
                // cancelRetry runs before reconnectTask is replaced by the TimeoutTask wrapper,
                // which is posted to run after 5000 ms.
                service.cancelRetry();
                service.reconnectTask = prev;
                service.handler.postDelayed(prev, 5000L);
                break;
            }

            case 1: {
                RelayService service = (RelayService) this.target;
                Throwable cause = (Exception) payload;
                int token = this.argument;
                if (service.isStaleConnection(token)) return;
                // Fallback label used when no cause in the chain matches.
                String description = "unreachable";
                Log.e("RelayService", "WebSocket failure: " + cause.getMessage());
                service.socketOpen.set(false);
                service.webSocket = null;
                Throwable current = cause;
                // Walks from the thrown exception down through getCause, and the first match
                // decides. Example: an IOException wrapping an ErrnoException with ETIMEDOUT gives
                // blocked, and a bare ConnectException gives refused.
                while (current != null) {
                    if (current instanceof ConnectException) {
                        description = "refused";
                        break;
                    }
                    if ((current instanceof NoRouteToHostException) || (current instanceof SocketTimeoutException)) {
                        description = "blocked";
                        break;
                    }
                    if (current instanceof ErrnoException) {
                        int errnoVal = ((ErrnoException) current).errno;
                        if (errnoVal == OsConstants.ECONNREFUSED) {
                            description = "refused";
                            break;
                        }
                        if (errnoVal == OsConstants.EHOSTUNREACH
                                || errnoVal == OsConstants.ENETUNREACH
                                || errnoVal == OsConstants.ETIMEDOUT) {
                            description = "blocked";
                            break;
                        }
                    }
                    current = current.getCause();
                }
                // lastError is set before the failure is posted, so the handler task can already
                // read it.
                service.lastError = description;
                // The failure is always posted as FailureReason.NETWORK, whichever label was
                // chosen.
                service.handler.post(new BackgroundTask(service, 2, FailureReason.NETWORK));
                break;
            }

            case 2: {
                RelayService service = (RelayService) this.target;
                int token = this.argument;
                java.lang.String text = (java.lang.String) this.payload;
                service.onMessage(token, text);
                break;
            }

            case 3: {
                NsdScanner scanner = (NsdScanner) this.target;
                NsdServiceInfo serviceInfo = (NsdServiceInfo) this.payload;
                int nextAttempt = this.argument + 1;
                NsdManager manager = scanner.nsdManager;
                if (manager != null && scanner.scanning) {
                    manager.resolveService(serviceInfo, new NsdResolveListener(nextAttempt, scanner, serviceInfo));
                } else {
                    // With no manager, or once scanning has stopped, the resolve is abandoned and
                    // the resolving flag is cleared.
                    scanner.resolving = false;
                }
                break;
            }

            case 4: {
                d.ResultRegistry dispatcher = (d.ResultRegistry) this.target;
                int requestCode = this.argument;
                Object result = ((g.ImmediateResult) payload).value;
                String str = (String) dispatcher.keysByRequestCode.get(requestCode);
                // A request code with no registered key has nothing to deliver.
                if (str == null) {
                    break;
                }
                f.CallbackEntry info = (f.CallbackEntry) dispatcher.callbacksByKey.get(str);
                if ((info != null ? (f.ResultCallback) info.callback : null) != null) {
                    f.ResultCallback resultCallback = (f.ResultCallback) info.callback;
                    // remove returns true only if the key was still marked launched, so a launch
                    // can trigger the callback only once.
                    if (dispatcher.launchedKeys.remove(str)) {
                        resultCallback.onResult(result);
                    }
                    break;
                }
                // With no callback registered, the key's parsedResults entry is dropped and the
                // raw result is stored in pendingResults.
                dispatcher.parsedResults.remove(str);
                dispatcher.pendingResults.put(str, result);
                break;
            }

            case 5: {
                d.ResultRegistry dispatcher = (d.ResultRegistry) this.target;
                int requestCode = this.argument;
                IntentSender.SendIntentException exception = (IntentSender.SendIntentException) payload;
                // Reported as result code 0 with an intent that carries the SendIntentException.
                dispatcher.dispatchResult(requestCode, 0,
                        new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                                .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                break;
            }

            case 6: {
                kotlin.jvm.internal.Ref.ObjectRef clientRef = (kotlin.jvm.internal.Ref.ObjectRef) this.target;
                int version = this.argument;
                // Skips the query while CrashGuard reports PurchaseTracker as crashing; any
                // throwable from the query goes to handleThrowable instead of escaping run().
                if (v3.CrashGuard.isCrashing(i3.PurchaseTracker.class)) {
                    break;
                }
                try {
                    Intrinsics.checkNotNullParameter(version, "$billingClientVersion");
                    ((i3.BillingClientProxy) clientRef.element).queryPurchases(i3.ProductType.SUBS,
                            new i3.PurchaseQueryCallback(version, 1, (Context) this.payload));
                } catch (Throwable th) {
                    v3.CrashGuard.handleThrowable(th, i3.PurchaseTracker.class);
                }
                break;
            }

            default: {
                // Every kind outside 0 to 6 lands here and passes argument and payload to the
                // listener's target.
                cd.EventForwarder listener = (cd.EventForwarder) this.target;
                int requestCode = this.argument;
                Object eventData = this.payload;
                ((s1.EventCallback) listener.target).invoke(requestCode, eventData);
                break;
            }
        }
    }
}

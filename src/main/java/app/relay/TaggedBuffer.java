/*
 * One class that plays several roles, picked by kind and by the constructor that built it. With a
 * char array payload, it is a growable text buffer: count is the number of chars in use, growth is
 * by doubling, and the array can be returned to a shared pool. startOperation runs a billing call
 * on a BillingSession or TestingBillingClient payload, perform applies count to a
 * BottomSheetBehavior payload, and the WebSocket callbacks post each event to the RelayService
 * held as payload.
 */
package app.relay;

import android.os.Parcel;
import android.view.View;

import api.ApiHandle;

import billing.BillingResults;
import billing.BillingSession;
import billing.OverrideResultBinder;
import billing.TestingBillingClient;

import buffers.CharArrayPools;
import buffers.PoolLimits;

import com.google.android.gms.internal.play_billing.b4_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import flows.FlowTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import com.pelrivo.relay.RelayService;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import viewcommand.ViewCommand;

public final class TaggedBuffer extends WebSocketListener implements ViewCommand {
    public Object payload;
    /**
     * For the char buffer this is the used length; in other roles it is an int handed on with the
     * payload, such as a generation or an operation code.
     */
    public int count;
    public final int kind;

    public TaggedBuffer() {
        this.kind = 2;
        this.count = 1;
        this.payload = Collections.singletonList(null);
    }

    public TaggedBuffer(int kind) {
        this.kind = kind;
    }

    /**
     * Passes count to the BottomSheetBehavior held in payload and always reports the command as
     * handled.
     */
    @Override // viewcommand.ViewCommand
    public boolean perform(View view) {
        ((BottomSheetBehavior) this.payload).y(this.count);
        return true;
    }

    /**
     * Grows only when the array length is at most bufferSize plus lengthToExpect, and grows to the
     * larger of twice bufferSize and that sum. With count 10, appending 5 chars to a 12-char array
     * gives 20 chars, and appending 30 chars gives 40.
     */
    public void ensureCapacity(int bufferSize, int lengthToExpect) {
        int leastLengthToExpect = bufferSize + lengthToExpect;
        char[] arr = (char[]) this.payload;
        if (arr.length <= leastLengthToExpect) {
            int doubleSize = bufferSize * 2;
            if (leastLengthToExpect >= doubleSize) {
                doubleSize = leastLengthToExpect;
            }
            char[] arrayCopy = Arrays.copyOf(arr, doubleSize);
            Intrinsics.checkNotNullExpressionValue(arrayCopy, "copyOf(...)");
            this.payload = arrayCopy;
        }
    }

    /**
     * The array joins the pool only if its length plus the value read into pooled stays below
     * PoolLimits.maxChars, and that value then rises by the array length; otherwise the array is
     * not pooled. The whole check runs under the pool's lock.
     */
    public void releaseToPool() {
        androidx.datastore.preferences.protobuf.j_2 pool = CharArrayPools.shared;
        char[] arr = (char[]) this.payload;
        pool.getClass();
        Intrinsics.checkNotNullParameter(arr, "array");
        synchronized (pool) {
            int pooled = pool.a;
            if (arr.length + pooled < PoolLimits.maxChars) {
                pool.a = pooled + arr.length;
                ((kotlin.collections.ArrayDeque) pool.b).addLast(arr);
            }
        }
    }

    /**
     * Empty text does nothing. Otherwise capacity is ensured first, the chars are copied in at
     * offset count, and count advances by the text length; for example, count 4 plus "abc" fills
     * slots 4 to 6 and leaves count at 7.
     */
    public void append(String sortedMap) {
        Intrinsics.checkNotNullParameter(sortedMap, "text");
        int length = sortedMap.length();
        if (length == 0) {
            return;
        }
        ensureCapacity(this.count, length);
        char[] alloc = (char[]) this.payload;
        int offset = this.count;
        sortedMap.getChars(0, sortedMap.length(), alloc, offset);
        this.count = length + this.count;
    }

    /**
     * Returns a fixed name for the operation started, whether or not the call succeeded.
     */
    public String startOperation(b4_2 callback) {
        switch (this.kind) {
            case 4:
                {
                    BillingSession syncTiming = (BillingSession) this.payload;
                    int count = this.count;
                    // Kind 4 wraps the callback in a FlowTransform and hands it, together with
                    // count, to the session's runWhenConnected.
                    syncTiming.runWhenConnected(new FlowTransform(syncTiming, 24, callback), count);
                    return "reconnectIfNeeded";
                }
            default:
                {
                    TestingBillingClient client = (TestingBillingClient) this.payload;
                    int operation = this.count;
                    try {
                        if (client.overrideService == null) {
                            throw null;
                        }
                        com.google.android.gms.internal.play_billing.h_2 service = client.overrideService;
                        String packageName = client.context.getPackageName();
                        // Maps count to an operation name: 2 gives LAUNCH_BILLING_FLOW, 3
                        // ACKNOWLEDGE_PURCHASE, 4 CONSUME_ASYNC, 5 IS_FEATURE_SUPPORTED, 6
                        // START_CONNECTION, and any other value QUERY_PRODUCT_DETAILS_ASYNC.
                        String operationName = operation != 2
                                ? operation != 3
                                ? operation != 4
                                ? operation != 5 ? operation != 6 ? "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION"
                                : "IS_FEATURE_SUPPORTED" : "CONSUME_ASYNC" : "ACKNOWLEDGE_PURCHASE"
                                : "LAUNCH_BILLING_FLOW";
                        OverrideResultBinder binder = new OverrideResultBinder(callback);
                        com.google.android.gms.internal.measurement.x_2 proxy = (com.google.android.gms.internal.play_billing.f_2) service;
                        Parcel parcel = proxy.J();
                        parcel.writeString(packageName);
                        parcel.writeString(operationName);
                        int marker = com.google.android.gms.internal.play_billing.e.a;
                        parcel.writeStrongBinder(binder);
                        try {
                            // Sends transaction code 1 with the one-way flag 1, so no reply parcel
                            // is passed; the finally block recycles the parcel even if transact
                            // throws.
                            proxy.e_2.transact(1, parcel, null, 1);
                        } finally {
                            parcel.recycle();
                        }
                    } catch (Exception e) {
                        // Any failure, including a missing override service, is logged and
                        // reported to the callback with 0 instead of propagating.
                        client.logError(95, 28, BillingResults.defaultError);
                        com.google.android.gms.internal.play_billing.u_2.i("BillingClientTesting",
                                "An error occurred while retrieving billing override.", e);
                        callback.a(0);
                    }
                    return "billingOverrideService.getBillingOverride";
                }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // Kind 1 renders only the used chars, 0 up to count; other kinds use Object's
                // default text.
                return new String((char[]) this.payload, 0, this.count);
            default:
                return super.toString();
        }
    }

    /**
     * Argument order is count, kind, payload, the reverse of the other three-argument constructor.
     */
    public TaggedBuffer(int byteSize, int byteRef, Object[] fromDerivedKey) {
        this.kind = byteRef;
        this.count = byteSize;
        this.payload = fromDerivedKey;
    }

    public TaggedBuffer(Object payload, int count, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.count = count;
    }

    // Kind 0 listens on the relay's WebSocket for RelayService.connect: payload is the service and
    // count the session generation the socket belongs to. Events go to the service's handler.
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        RelayService service = (RelayService) this.payload;
        service.handler.post(new TaskRunnable2(this.count, 0, service, webSocket));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        RelayService service = (RelayService) this.payload;
        // Throwables that are not Exceptions are wrapped, so the posted task always receives an
        // Exception.
        Exception cause = t instanceof Exception ? (Exception) t : new Exception(t);
        service.handler.post(new TaskRunnable2(this.count, 1, service, cause));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        RelayService service = (RelayService) this.payload;
        service.handler.post(new TaskRunnable2(this.count, 2, service, text));
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answer the peer's close so that onClosed follows.
        webSocket.close(code, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        RelayService service = (RelayService) this.payload;
        int gen = this.count;
        // count is read now, so the handler task gets the generation as it stood when the close
        // arrived.
        service.handler.post(() -> service.onSocketClosed(gen, reason));
    }

    public TaggedBuffer(ArrayList arrayList) {
        this.kind = 2;
        this.count = 0;
        this.payload = arrayList;
    }

    public TaggedBuffer(ApiHandle omittingValue, int byteSize) {
        this.kind = 7;
        Intrinsics.checkNotNull(omittingValue);
        this.payload = omittingValue;
        this.count = byteSize;
    }
}

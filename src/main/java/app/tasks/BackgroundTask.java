/*
 * Bundles many small deferred actions into one Runnable: the constructor stores a kind and two
 * untyped arguments, and run() switches on kind, casts both arguments to the types that branch
 * expects, and performs that one action. Several branches form a relay reconnect cycle: the
 * failure branch (kind 2) posts a new kind-1 instance on the relay's handler, and kind 1 clears
 * the scheduled flag and reconnects. Other branches re-queue failed event uploads held in
 * CapiTransformer's static state, hash and submit indexing payloads, complete jobs and futures, or
 * forward values to sinks and callbacks. Any kind without its own case falls through to the
 * crash-metadata update in the default branch.
 */
package app.tasks;

import app.relay.ConnectionState;
import app.relay.FailureReason;
import app.relay.NsdScanner;
import app.relay.SubnetProbe;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;

import app.ui.touch.IndexingScheduler;
import app.ui.touch.IndexingTask;
import app.ui.touch.ResultUtils;
import app.ui.touch.TouchActions;

import activity.ActionTask;
import activity.BaseActivity;
import activity.PendingAction;

import adapters.ReplyAdapter;

import apps.NamedApp;

import batch.BatchForwarder;

import buttons.ButtonEvents;
import buttons.ButtonIndexer;

import callbacks.ReplyCallback;

import channel.ChannelHolder;

import channels.MessageBus;
import channels.PayloadCodec;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.pelrivo.relay.RelayService;

import completion.CompletionSignal;

import components.DeferredProvider;
import components.LazyValueSet;

import crash.CrashFlags;
import crash.CrashReporter;

import eventlog.EventLogger;

import events.Event;
import events.EventHandler;

import executors.TaskFuture;
import executors.ThreadConfig;

import futures.SettableResult;

import holders.ValueHolder;

import inject.DeferredHandler;
import inject.ValueProvider;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

import jobs.Job;
import jobs.JobOutcome;
import jobs.JobQueue;
import jobs.JobState;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import messaging.MessageRelay;

import metadata.MetadataStore;

import p1.LogHelper;
import pelrivo.flutter.FlutterEventSink;
import pelrivo.flutter.BondingCallback;

import org.apache.tika.embedder.ExternalEmbedder;
import org.apache.tika.parser.external.ExternalParser;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;

import pigeon.PigeonRegistrar;

import plugin.PluginRegistry;

import requests.IndexRequests;

import results.ResultCallback;

import safety.CrashGuard;

import sdk.SdkContext;
import sdk.UserToken;

import strings.KeySanitizer;

import support.PigeonErrors;
import support.TokenStore;

import util.HostScheduler;

import webview.InstanceRegistry;
import webview.JsChannel;
import webview.JsChannelApi;

import workers.WorkerSet;

/**
 * Runnable that performs one of several small deferred actions, selected by {@code kind}.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch of run(); values 0 to 28 have their own cases, and every other value,
     * negative ones included, runs the default crash-metadata branch.
     */
    public final int kind;
    /**
     * First and second are cast in run() to whatever the chosen kind expects, so a pair that
     * doesn't match the kind fails with ClassCastException when the task runs, not when it is
     * constructed.
     */
    public final Object first;
    public final Object second;

    public BackgroundTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Adds a value for the provider to the set under the set's own lock: while values is still
     * null the provider is parked in pendingProviders, otherwise provider.get() is called right
     * away and its result stored. Holding the lock makes the null check and the add one step with
     * respect to other code that locks the same set.
     */
    private final void enqueueValue() {
        LazyValueSet valueSet = (LazyValueSet) this.first;
        ValueProvider provider = (ValueProvider) this.second;
        synchronized (valueSet) {
            if (valueSet.values == null) {
                valueSet.pendingProviders.add(provider);
            } else {
                valueSet.values.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                Integer statusCode = (Integer) this.first;
                List events = (List) this.second;
                // Events are put back only for a status outside the success set and inside the
                // retry set; 200, or a status such as 400, drops them. Once flushCount reaches 5
                // the whole pending list is cleared and the counter restarts, e.g. a 503 arriving
                // with flushCount at 5 empties the list instead of re-adding the batch.
                if (!CollectionsKt.contains(CapiTransformer.successCodes, statusCode)
                        && CollectionsKt.contains(CapiTransformer.retryCodes, statusCode)) {
                    if (CapiTransformer.flushCount >= 5) {
                        CapiTransformer.getTransformedEvents().clear();
                        CapiTransformer.flushCount = 0;
                    } else {
                        // Inserting at index 0 puts the failed batch ahead of events queued since,
                        // keeping it at the front in its original order.
                        CapiTransformer.getTransformedEvents().addAll(0, events);
                        CapiTransformer.flushCount++;
                    }
                }
                return;
            }
            // Posted by the failure branch below; clearing reconnectScheduled first lets the next
            // failure schedule another attempt, and the connect is skipped when sessionUrl has
            // been cleared in the meantime.
            case 1: {
                RelayService relay = (RelayService) this.first;
                String address = (String) this.second;
                relay.reconnectScheduled = false;
                if (relay.sessionUrl != null) {
                    relay.connect(address);
                }
                return;
            }
            case 2: {
                FailureReason rejected = FailureReason.REJECTED;
                RelayService relay = (RelayService) this.first;
                FailureReason reason = (FailureReason) this.second;
                String address = relay.sessionUrl;
                // Runs only while a session URL is set, the relay isn't parked and no retry is
                // already pending, so repeated failure reports during one wait collapse into a
                // single scheduled attempt.
                if (address != null && relay.phase != ConnectionState.PARKED && !relay.reconnectScheduled) {
                    relay.reconnectScheduled = true;
                    // reconnectStartedAt marks the first failure of this reconnect run and is kept
                    // on later attempts, so the background time budget below counts from it.
                    if (relay.reconnectStartedAt == 0L) {
                        relay.reconnectStartedAt = SystemClock.elapsedRealtime();
                    }
                    relay.reconnectAttempts++;
                    relay.setState(ConnectionState.RECONNECTING);
                    // Everything from here to webSocket = null drops the current connection:
                    // transports, open flag, connected URL, idle timer and socket are cleared, and
                    // the status reporter is told the uplink is down.
                    relay.closeTransports();
                    relay.openFlag.set(false);
                    relay.connectedUrl = null;
                    Timer keepAliveTimer = relay.idleTimer;
                    if (keepAliveTimer != null) {
                        keepAliveTimer.cancel();
                    }
                    relay.idleTimer = null;
                    BondingCallback statusReporter = relay.bondingCallback;
                    if (statusReporter != null) {
                        statusReporter.onUplinkStatus(relay.batteryLevel(), false, relay.uplinkLabel,
                                relay.bytesCounter.get());
                    }
                    relay.closeSocket();
                    relay.socketOpen.set(false);
                    relay.webSocket = null;
                    // a refused connection is reported to the UI sooner than other failures
                    int noticeThreshold = reason == FailureReason.NETWORK && "refused".equals(relay.lastError) ? 2 : 4;
                    // Equality means the notice can fire only on that one attempt, and
                    // fallbackUsed blocks it for the rest of the run.
                    if (relay.reconnectAttempts == noticeThreshold && !relay.fallbackUsed) {
                        relay.fallbackUsed = true;
                        String notice;
                        // Notice text: a rejection always reads "rejected"; otherwise lastError is
                        // used, or "unreachable" when it is null, unless hasFailureDetail is set,
                        // in which case failureDetail is sent.
                        if (reason == rejected) {
                            notice = "rejected";
                        } else if (!relay.hasFailureDetail) {
                            notice = relay.lastError;
                            if (notice == null) {
                                notice = "unreachable";
                            }
                        } else {
                            notice = relay.failureDetail;
                        }
                        Log.d("RelayService",
                                "Still retrying after " + relay.reconnectAttempts + " attempts (reason=" + reason
                                + ") \u2014 notifying UI, will keep trying");
                        FlutterEventSink retryNoticeSink = relay.retryNoticeSink;
                        if (retryNoticeSink != null) {
                            retryNoticeSink.j(notice);
                        }
                    }
                    // The budget runs from the later of the first failure and the last successful
                    // connection; in background, once 300000 ms (five minutes) have passed the
                    // relay parks instead of retrying, while in foreground this branch keeps
                    // scheduling attempts.
                    long since = Math.max(relay.reconnectStartedAt, relay.lastConnectedAt);
                    if (!relay.appForeground && SystemClock.elapsedRealtime() - since >= 300000L) {
                        Log.d("RelayService",
                                "Background reconnect budget spent after " + relay.reconnectAttempts
                                + " attempts \u2014 parking");
                        // Cleared so that a later failure can schedule again after the relay has
                        // parked.
                        relay.reconnectScheduled = false;
                        relay.park("reconnect budget exhausted");
                    } else {
                        FlutterEventSink attemptSink = relay.attemptSink;
                        if (attemptSink != null) {
                            attemptSink.j(relay.reconnectAttempts);
                        }
                        // exponential backoff capped at 30s, plus up to 20% random jitter
                        long delay = (reason == rejected ? 5000L : 1000L)
                                << RangesKt.coerceAtMost(relay.reconnectAttempts - 1, 10);
                        if (delay > 30000L) {
                            delay = 30000L;
                        }
                        // Jitter is a fifth of the capped delay and nextLong(jitter) draws from 0
                        // up to jitter minus one, so 4000 ms becomes 4000 to 4799 ms; the positive
                        // check avoids calling nextLong with zero, which Kotlin's Random rejects.
                        long jitter = (long) (delay * 0.2);
                        long totalDelay = delay + (jitter > 0L ? Random.Default.nextLong(jitter) : 0L);
                        Log.d("RelayService",
                                "Reconnecting to streamer in " + totalDelay + "ms (attempt " + relay.reconnectAttempts
                                + ", reason=" + reason + ")...");
                        // Storing the task in retryTask keeps a reference to the pending reconnect
                        // on the relay besides posting it.
                        BackgroundTask reconnect = relay.retryTask = new BackgroundTask(relay, 1, address);
                        relay.handler.postDelayed(reconnect, totalDelay);
                    }
                }
                return;
            }
            case 3: {
                NsdScanner scanner = (NsdScanner) this.first;
                String serviceName = (String) this.second;
                // Removing the service returns its host set, copied to a list; a service never
                // seen yields an empty list, so the loop and the scheduler call still run with
                // nothing to drop.
                Set hosts = (Set) scanner.seenServices.remove(serviceName);
                Iterable removedHosts;
                if (hosts != null) {
                    removedHosts = CollectionsKt.toList(hosts);
                } else {
                    removedHosts = CollectionsKt.emptyList();
                }
                for (String host : (Iterable<String>) removedHosts) {
                    SubnetProbe probe = scanner.probeController;
                    // Each host's best reply is dropped under the probe's lock, one host per lock
                    // hold.
                    synchronized (probe.lock) {
                        probe.bestReplyByHost.remove(host);
                    }
                }
                HostScheduler scheduler = scanner.scheduler;
                if (scheduler != null) {
                    scheduler.release(serviceName, removedHosts);
                }
                return;
            }
            case 4: {
                SubnetProbe probe = (SubnetProbe) this.first;
                DatagramSocket socket = (DatagramSocket) this.second;
                // One 1024-byte buffer is reused for every packet; a longer datagram is truncated
                // by receive, and getLength covers only the current packet, so bytes left over
                // from an earlier, longer packet are not decoded.
                byte[] buffer = new byte[1024];
                // Loops until the probe is stopped or the thread is interrupted; both are
                // rechecked after every receive, timeout or error.
                while (!probe.stopped && !Thread.interrupted()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, 1024);
                        socket.receive(packet);
                        byte[] data = packet.getData();
                        int length = packet.getLength();
                        Charset charset = Charsets.UTF_8;
                        probe.handleReply(new String(data, 0, length, charset), packet.getAddress());
                    } catch (SocketTimeoutException e) {
                        // no reply yet, keep polling
                    } catch (Exception e) {
                        // Errors are logged only while the probe is still running; once stopped,
                        // socket failures are dropped silently and the loop exits on its next
                        // check.
                        if (!probe.stopped) {
                            LogHelper.warn("reply listener error: ", e.getMessage(), "NBProbe");
                        }
                    }
                }
                return;
            }
            case 5: {
                String eventName = (String) this.first;
                Bundle parameters = (Bundle) this.second;
                // Skipped entirely while CrashGuard has TouchActions disabled; any Throwable from
                // logging goes to CrashGuard instead of the caller.
                if (!CrashGuard.isDisabled(TouchActions.class)) {
                    try {
                        Context context = SdkContext.getApplicationContext();
                        new EventLogger(context, null).logEvent(eventName, parameters);
                    } catch (Throwable e) {
                        CrashGuard.handle(e, TouchActions.class);
                    }
                }
                return;
            }
            case 6: {
                IndexingScheduler scheduler = (IndexingScheduler) this.first;
                IndexingTask task = (IndexingTask) this.second;
                if (!CrashGuard.isDisabled(IndexingScheduler.class)) {
                    try {
                        try {
                            // Any running timer is cancelled so only one indexing task ticks at a
                            // time, and lastDigest is cleared so the next payload is submitted
                            // even if it matches the previous one.
                            Timer previous = scheduler.timer;
                            if (previous != null) {
                                previous.cancel();
                            }
                            scheduler.lastDigest = null;
                            Timer timer = new Timer();
                            // The task runs immediately and then every 1000 ms on the new timer's
                            // thread.
                            timer.scheduleAtFixedRate(task, 0L, 1000L);
                            scheduler.timer = timer;
                        } catch (Exception e) {
                            Log.e(IndexingScheduler.TAG, "Error scheduling indexing job", e);
                        }
                    } catch (Throwable t) {
                        CrashGuard.handle(t, IndexingScheduler.class);
                    }
                }
                return;
            }
            case 7: {
                String json = (String) this.first;
                IndexingScheduler scheduler = (IndexingScheduler) this.second;
                if (!CrashGuard.isDisabled(IndexingScheduler.class)) {
                    try {
                        byte[] bytes = json.getBytes(Charsets.UTF_8);
                        String digest = null;
                        // the request is only sent when the MD5 of the payload differs from the last one
                        try {
                            MessageDigest md5 = MessageDigest.getInstance("MD5");
                            md5.update(bytes);
                            byte[] hash = md5.digest();
                            StringBuilder builder = new StringBuilder();
                            // Each hash byte becomes two lowercase hex digits, high nibble first;
                            // masking with 0xf drops the sign bits Java keeps when shifting a
                            // negative byte, so a byte of -93 (0xa3) yields "a" then "3".
                            for (int i = 0; i < hash.length; i++) {
                                byte value = hash[i];
                                builder.append(Integer.toHexString(value >> 4 & 0xf));
                                builder.append(Integer.toHexString(value & 0xf));
                            }
                            digest = builder.toString();
                        } catch (NoSuchAlgorithmException e) {
                            // digest stays null
                        }
                        Date expiration = UserToken.DEFAULT_EXPIRATION;
                        UserToken token = TokenStore.getCurrentToken();
                        // A null digest, left when MD5 is unavailable, always submits; otherwise
                        // the payload is sent only when its digest differs from lastDigest, and
                        // the digest travels with the request.
                        if (digest == null || !digest.equals(scheduler.lastDigest)) {
                            String tag = IndexingScheduler.TAG;
                            scheduler.submit(IndexRequests.build(json, token, SdkContext.getApplicationId()), digest);
                        }
                    } catch (Throwable t) {
                        CrashGuard.handle(t, IndexingScheduler.class);
                    }
                }
                return;
            }
            case 8: {
                Job job = (Job) this.first;
                JobOutcome outcome = (JobOutcome) this.second;
                // The outcome's callback runs before the outcome is stored on the job, and
                // onComplete runs last, so it sees the stored outcome.
                outcome.callback.run();
                job.outcome = outcome;
                job.onComplete.run();
                return;
            }
            case 9: {
                JobQueue queue = (JobQueue) this.first;
                Job job = (Job) this.second;
                synchronized (queue) {
                    // The copy of completed is taken before this job is added, so the later loop
                    // re-dispatches only jobs that had already finished, and it walks the copy
                    // rather than the live set.
                    HashSet previouslyCompleted = new HashSet<>((HashSet) queue.completed);
                    ((HashSet) queue.running).remove(job);
                    ((HashSet) queue.completed).add(job);
                    JobOutcome outcome = job.outcome;
                    ValueHolder handle;
                    // The job's key is removed from byKey unless its outcome has a handle whose
                    // target reports being retained; a job with no outcome or a null key leaves
                    // byKey alone.
                    if (outcome == null || (handle = outcome.handle) == null || !((JobState) handle.target).isRetained()) {
                        JobOutcome current = job.outcome;
                        if ((current != null ? current.key() : null) != null) {
                            HashMap byKey = (HashMap) queue.byKey;
                            JobOutcome latest = job.outcome;
                            byKey.remove(latest != null ? latest.key() : null);
                        }
                    }
                    // Dispatch runs for the finished job first and then for each earlier completed
                    // job, all still inside the queue lock.
                    queue.dispatch(job);
                    for (Job other : (HashSet<Job>) previouslyCompleted) {
                        queue.dispatch(other);
                    }
                }
                return;
            }
            case 10:
                ExternalEmbedder.a((InputStream) this.first, (OutputStream) this.second);
                return;
            case 11: {
                BaseActivity host = (BaseActivity) this.first;
                PendingAction action = (PendingAction) this.second;
                int staticId = BaseActivity.STATIC_ID;
                // The pending action is wrapped with its host and handed to the host's executor
                // rather than run on this thread.
                host.executor.execute(new ActionTask(action, host));
                return;
            }
            case 12: {
                BatchForwarder forwarder = (BatchForwarder) this.first;
                ArrayList items = (ArrayList) this.second;
                forwarder.sink.accept(items);
                return;
            }
            case 13: {
                String appName = (String) this.first;
                CompletionSignal signal = (CompletionSignal) this.second;
                HashMap instances = PluginRegistry.INSTANCES;
                try {
                    // An IllegalStateException from delete still counts as success, while any
                    // other exception, including one from getInstance, fails the signal.
                    NamedApp app = NamedApp.getInstance(appName);
                    try {
                        app.delete();
                    } catch (IllegalStateException e) {
                        // ignored
                    }
                    signal.complete(null);
                } catch (Exception e) {
                    signal.fail(e);
                }
                return;
            }
            case 14:
                ((ResultUtils) this.first).onFontLoaded((Typeface) this.second);
                return;
            case 15: {
                MessageRelay relay = (MessageRelay) this.first;
                String message = (String) this.second;
                relay.sink.send(message);
                return;
            }
            case 16: {
                Intent intent = (Intent) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                FlutterFirebaseMessagingBackgroundService.z.B(intent, latch);
                return;
            }
            case 17: {
                JobService service = (JobInfoSchedulerService) this.first;
                JobParameters params = (JobParameters) this.second;
                int serviceFlag = JobInfoSchedulerService.r;
                // Passing false tells the job scheduler the job is done and does not need
                // rescheduling.
                service.jobFinished(params, false);
                return;
            }
            case 18: {
                DeferredProvider provider = (DeferredProvider) this.first;
                ValueProvider delegate = (ValueProvider) this.second;
                // Only one provide is allowed: the delegate starts as EMPTY_PROVIDER, and any
                // later call finds it replaced and throws.
                if (provider.delegate != DeferredProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler handler;
                // The handler is taken and cleared and the delegate installed in one locked step;
                // the handler is then called outside the lock.
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = delegate;
                }
                handler.handle(delegate);
                return;
            }
            case 19:
                enqueueValue();
                return;
            case 20: {
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
            case 21: {
                ThreadConfig config = (ThreadConfig) this.first;
                Runnable task = (Runnable) this.second;
                // Priority and, when present, the StrictMode policy are applied to the current
                // thread before the task runs, so they hold for the task and stay on the thread
                // afterward.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                return;
            }
            case 22: {
                Callable callable = (Callable) this.first;
                SettableResult future = (TaskFuture) ((ValueHolder) this.second).target;
                try {
                    // The callable's value or thrown Exception completes the future held by the
                    // ValueHolder; Errors are not caught and propagate to the caller.
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }
            case 23: {
                JsChannel jsChannel = (JsChannel) this.first;
                String message = (String) this.second;
                JsChannelApi api = jsChannel.api;
                ReplyCallback callback = new ReplyCallback(2);
                PigeonRegistrar registrar = api.registrar;
                // The message is posted over the pigeon channel only if the channel object is
                // still registered in the instance manager; the sent list is [channel, message],
                // and the reply goes through ReplyAdapter to the callback.
                if (!((InstanceRegistry) registrar.instanceRegistry).contains(jsChannel)) {
                    PigeonErrors.create("missing-instance-error",
                            "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    MessageBus messenger = (MessageBus) registrar.messenger;
                    PayloadCodec codec = registrar.getCodec();
                    new ChannelHolder(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage",
                            codec, null, 26).send(CollectionsKt.listOf(jsChannel, message), new ReplyAdapter(callback, 22));
                }
                return;
            }
            case 24: {
                String eventName = (String) this.first;
                String buttonText = (String) this.second;
                HashSet viewedButtons = ButtonIndexer.VIEWED;
                // The event is logged with the button text and an empty float array.
                ButtonEvents.log(eventName, buttonText, new float[0]);
                return;
            }
            case 25: {
                ResultCallback callback = (ResultCallback) this.first;
                Object result = this.second;
                // Reports the stored value as the callback's successful result.
                callback.result.success(result);
                return;
            }
            case 26:
                ExternalParser.b((Process) this.first, (InputStream) this.second);
                return;
            case 27:
                AsyncProcessor.a((AsyncProcessor) this.first, (TotalCounter) this.second);
                return;
            case 28:
                ((CrashFlags) this.first).set((String) this.second, Boolean.FALSE);
                return;
            default: {
                CrashReporter reporter = (CrashReporter) this.first;
                String newValue = (String) this.second;
                MetadataStore metadata = reporter.controller.metadata;
                // The value is sanitized with a limit of 1024 before comparison, so two inputs
                // that sanitize to the same string count as unchanged.
                String sanitized = KeySanitizer.sanitize(1024, newValue);
                AtomicMarkableReference valueRef = (AtomicMarkableReference) metadata.valueRef;
                synchronized (valueRef) {
                    String current = (String) ((AtomicMarkableReference) metadata.valueRef).getReference();
                    boolean unchanged;
                    // Two nulls or equal strings count as unchanged and return without touching
                    // the mark or scheduling a write.
                    if (sanitized == null) {
                        unchanged = current == null;
                    } else {
                        unchanged = sanitized.equals(current);
                    }
                    if (unchanged) {
                        return;
                    }
                    ((AtomicMarkableReference) metadata.valueRef).set(sanitized, true);
                }
                ((WorkerSet) metadata.workers).diskWriter.submit(new QueuedTask(metadata, 22));
                return;
            }
        }
    }
}

package app.relay;

import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.async.CompletableTask;
import app.async.TaskCompletionSource;

import channels.MethodChannel;

import com.google.android.gms.internal.measurement.o1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrivo.relay.RelayService;

import errors.ChannelErrors;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterError;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import metadata.UserMetadata;

import org.json.JSONObject;

import results.ResultCallback;

/**
 * Runs one of fifteen unrelated jobs picked by taskId. The four Object fields are cast differently
 * in each case, so every caller must pass the types and order its case expects, or run() throws
 * ClassCastException.
 */
public final class TaskRunner implements Runnable {
    public final int taskId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    public TaskRunner(Object first, Object second, Object third, Object fourth, int taskId) {
        this.taskId = taskId;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    @Override
    public final void run() {
        Object first = this.firstArg;
        Object second = this.secondArg;
        Object third = this.thirdArg;
        Object fourth = this.fourthArg;
        // The meaning of the four arguments depends on the task selected by taskId.
        switch (this.taskId) {
            case 0: {
                AtomicBoolean unregistered = (AtomicBoolean) first;
                ConnectivityManager connectivityManager = (ConnectivityManager) second;
                kotlin.jvm.internal.Ref.ObjectRef callbackRef = (kotlin.jvm.internal.Ref.ObjectRef) third;
                PathSession pathSession = (PathSession) fourth;
                // compareAndSet lets the unregister happen at most once, even if this task is
                // posted more than once or another path sets the same flag first.
                if (unregistered.compareAndSet(false, true)) {
                    try {
                        // Failures here are swallowed. The flag is already true, so nothing will
                        // retry the unregister.
                        connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) callbackRef.element);
                    } catch (Exception ignored) {
                    }
                    // The session's callback is cleared only if it is still the one just
                    // unregistered. A newer callback installed in the meantime is kept.
                    if (pathSession.listenCallback == ((ConnectivityManager.NetworkCallback) callbackRef.element)) {
                        pathSession.listenCallback = null;
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                analytics.AnalyticsPlugin analyticsPlugin = (analytics.AnalyticsPlugin) first;
                String name = (String) second;
                String value = (String) third;
                TaskCompletionSource completion = (TaskCompletionSource) fourth;
                // Any exception from the measurement call is delivered to completion instead of
                // escaping the worker thread.
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsPlugin.analytics;
                    // throwUninitialized is expected to throw. The throw below is reached only if
                    // it returns, and then fails with NullPointerException.
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    o1_2 measurement = firebaseAnalytics.a;
                    measurement.getClass();
                    measurement.a(new com.google.android.gms.internal.measurement.x0(measurement, null, name, value, false));
                    completion.setResult(null);
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
            }
            case 2: {
                firebasecore.CorePlugin corePlugin = (firebasecore.CorePlugin) first;
                firebasecore.CoreOptions options = (firebasecore.CoreOptions) second;
                String appName = (String) third;
                TaskCompletionSource completion = (TaskCompletionSource) fourth;
                HashMap authDomains = firebasecore.CorePlugin.authDomains;
                corePlugin.getClass();
                try {
                    String apiKey = options.apiKey;
                    // Only apiKey and appId are required. The other option fields may be null and
                    // are passed on as they are.
                    validation.Checks.requireSet(apiKey, "ApiKey must be set.");
                    String appId = options.appId;
                    validation.Checks.requireSet(appId, "ApplicationId must be set.");
                    String databaseUrl = options.databaseUrl;
                    String messagingSenderId = options.messagingSenderId;
                    String projectId = options.projectId;
                    String storageBucket = options.storageBucket;
                    String trackingId = options.trackingId;
                    platform.PlatformOptions platformOptions = new platform.PlatformOptions(appId, apiKey, databaseUrl, trackingId, messagingSenderId, storageBucket, projectId);
                    // Looper.prepare throws if this thread already has a Looper, which happens
                    // when a pooled thread runs this again. That exception is ignored.
                    try {
                        Looper.prepare();
                    } catch (Exception ignored) {
                    }
                    // authDomains is a static map shared by all apps and keyed by app name. A null
                    // authDomain leaves any earlier entry for that name in place.
                    if (options.authDomain != null) {
                        firebasecore.CorePlugin.authDomains.put(appName, options.authDomain);
                    }
                    platform.PlatformApp platformApp = platform.PlatformApp.initialize(corePlugin.context, platformOptions, appName);
                    TaskCompletionSource detailsCompletion = new TaskCompletionSource();
                    // App details are built on the shared cached pool and handed back through
                    // detailsCompletion's task.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new firebasecore.AppDetailsTask(corePlugin, platformApp, detailsCompletion));
                    completion.setResult((firebasecore.AppDetails) CompletableTask.await(detailsCompletion.task));
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
            }
            case 3: {
                crashlytics.CrashlyticsPlugin crashlyticsPlugin = (crashlytics.CrashlyticsPlugin) first;
                Map arguments = (Map) second;
                Handler handler = (Handler) third;
                TaskCompletionSource completion = (TaskCompletionSource) fourth;
                try {
                    crash.CrashCore core = reporting.CrashReporter.getInstance().core;
                    // exception, information, fatal, buildId, loadingUnits and stackTraceElements
                    // are required, and reason is optional. A missing required key throws
                    // NullPointerException, which is reported through completion.
                    String exceptionArg = (String) arguments.get("exception");
                    Objects.requireNonNull(exceptionArg);
                    String exception = exceptionArg;
                    String reason = (String) arguments.get("reason");
                    String informationArg = (String) arguments.get("information");
                    Objects.requireNonNull(informationArg);
                    String information = informationArg;
                    Boolean fatalArg = (Boolean) arguments.get("fatal");
                    Objects.requireNonNull(fatalArg);
                    boolean isFatal = fatalArg.booleanValue();
                    String buildIdArg = (String) arguments.get("buildId");
                    Objects.requireNonNull(buildIdArg);
                    String buildId = buildIdArg;
                    Object loadingUnitsArg = (List) arguments.get("loadingUnits");
                    Objects.requireNonNull(loadingUnitsArg);
                    List loadingUnits = (List) loadingUnitsArg;
                    // The main build id goes under suffix .0 and only when non-empty. Loading
                    // units always start at .1, so two units give keys build-id.1 and build-id.2.
                    if (buildId.length() > 0) {
                        crash.CrashCore buildCore = reporting.CrashReporter.getInstance().core;
                        buildCore.worker.queue.submit(new crash.SetKeyTask(buildCore, "com.crashlytics.flutter.build-id.0", buildId, 1));
                    }
                    Iterator unitIterator = loadingUnits.iterator();
                    int unitIndex = 0;
                    while (unitIterator.hasNext()) {
                        String unitBuildId = (String) unitIterator.next();
                        unitIndex++;
                        crash.CrashCore unitCore = reporting.CrashReporter.getInstance().core;
                        String key = "com.crashlytics.flutter.build-id." + unitIndex;
                        unitCore.worker.queue.submit(new crash.SetKeyTask(unitCore, key, unitBuildId, 1));
                    }
                    FlutterError flutterError;
                    // With reason "during layout", the stored key value is "thrown during layout"
                    // and the message is "<exception>. Error thrown during layout."
                    if (reason != null) {
                        String thrownReason = "thrown " + reason;
                        // The error listener is notified on the handler's thread, and only when
                        // one is registered.
                        if (crashlyticsPlugin.sink != null) {
                            handler.post(new app.tasks.BackgroundTask(crashlyticsPlugin, 15, thrownReason));
                        }
                        core.worker.queue.submit(new crash.SetKeyTask(core, "flutter_error_reason", thrownReason, 0));
                        flutterError = new FlutterError(exception + ". Error thrown " + reason + ".");
                    } else {
                        flutterError = new FlutterError(exception);
                    }
                    core.worker.queue.submit(new crash.SetKeyTask(core, "flutter_error_exception", exception, 0));
                    ArrayList stackTrace = new ArrayList();
                    Object elementsArg = (List) arguments.get("stackTraceElements");
                    Objects.requireNonNull(elementsArg);
                    Iterator elementIterator = ((List) elementsArg).iterator();
                    while (elementIterator.hasNext()) {
                        // Elements that toStackTraceElement maps to null are dropped, so the trace
                        // can be shorter than the input list.
                        StackTraceElement element = crashlytics.CrashlyticsPlugin.toStackTraceElement((Map) elementIterator.next());
                        if (element != null) {
                            stackTrace.add(element);
                        }
                    }
                    flutterError.setStackTrace((StackTraceElement[]) stackTrace.toArray(new StackTraceElement[0]));
                    // An empty information string logs nothing. Otherwise it is logged with the
                    // milliseconds elapsed since core.startTime.
                    if (!information.isEmpty()) {
                        long elapsedMillis = System.currentTimeMillis() - core.startTime;
                        core.worker.queue.submit(new crash.LogMessageTask(core, elapsedMillis, information, 1));
                    }
                    // Fatal errors go to FatalReporter. Non-fatal ones are queued on the core
                    // worker.
                    if (isFatal) {
                        fatal.FatalReporter.recordFatal(flutterError);
                    } else {
                        Map emptyKeys = Collections.EMPTY_MAP;
                        core.worker.queue.submit(new crash.RecordErrorTask(core, flutterError, 1));
                    }
                    completion.setResult(null);
                    return;
                } catch (Exception e) {
                    completion.setException(e);
                    return;
                }
            }
            case 4: {
                purchases.ListenerCall listenerCall = (purchases.ListenerCall) first;
                // The whole body is skipped while CrashShield has this class disabled. Any
                // Throwable inside goes to CrashShield.handle instead of propagating.
                if (safety.CrashShield.isDisabled(purchases.ListenerCall.class)) {
                    return;
                }
                try {
                    Runnable runnable = (Runnable) second;
                    purchases.QueryKind queryKind = (purchases.QueryKind) third;
                    ArrayList items = (ArrayList) fourth;
                    Class[] interfaces = new Class[1];
                    interfaces[0] = listenerCall.listenerInterface;
                    Object target = null;
                    // The target method receives a dynamic proxy implementing listenerInterface.
                    // Calls on the proxy are routed to ListenerHandler together with the runnable.
                    Object listenerProxy = Proxy.newProxyInstance(interfaces[0].getClassLoader(), interfaces, new proxy.ListenerHandler(listenerCall, runnable, 1));
                    Object params = listenerCall.paramsFactory.create(queryKind, items);
                    Class targetClass = listenerCall.targetClass;
                    Method method = listenerCall.method;
                    // If the instance is disabled or reading the target fails, target stays null
                    // and is still passed to invoke.
                    if (!safety.CrashShield.isDisabled(listenerCall)) {
                        try {
                            target = listenerCall.target;
                        } catch (Throwable error) {
                            safety.CrashShield.handle(error, listenerCall);
                        }
                    }
                    purchases.Reflection.invoke(targetClass, method, target, params, listenerProxy);
                    return;
                } catch (Throwable error) {
                    safety.CrashShield.handle(error, purchases.ListenerCall.class);
                    return;
                }
            }
            case 5: {
                purchases.ParamsListenerCall paramsCall = (purchases.ParamsListenerCall) first;
                if (safety.CrashShield.isDisabled(purchases.ParamsListenerCall.class)) {
                    return;
                }
                try {
                    Runnable runnable = (Runnable) second;
                    purchases.QueryKind queryKind = (purchases.QueryKind) third;
                    ArrayList items = (ArrayList) fourth;
                    Class[] interfaces = new Class[1];
                    interfaces[0] = paramsCall.listenerInterface;
                    Object target = null;
                    // The runnable is wrapped in a one-element Object[] with mode 2, where case 4
                    // passes it bare with mode 1.
                    Object listenerProxy = Proxy.newProxyInstance(interfaces[0].getClassLoader(), interfaces, new proxy.ListenerHandler((purchases.ReflectiveCall) paramsCall, (Object) new Object[]{runnable}, 2));
                    Object params = paramsCall.buildParams(queryKind, items);
                    // When buildParams returns null, nothing is invoked and the listener proxy is
                    // never called.
                    if (params != null) {
                        Class targetClass = paramsCall.targetClass;
                        Method method = paramsCall.method;
                        if (!safety.CrashShield.isDisabled(paramsCall)) {
                            try {
                                target = paramsCall.target;
                            } catch (Throwable error) {
                                safety.CrashShield.handle(error, paramsCall);
                            }
                        }
                        purchases.Reflection.invoke(targetClass, method, target, params, listenerProxy);
                        return;
                    }
                    return;
                } catch (Throwable error) {
                    safety.CrashShield.handle(error, purchases.ParamsListenerCall.class);
                    return;
                }
            }
            case 6: {
                scheduling.EventScheduler scheduler = (scheduling.EventScheduler) first;
                transport.RouteContext routeContext = (transport.RouteContext) second;
                String backendName = routeContext.backendName;
                callbacks.ScheduleCallback callback = (callbacks.ScheduleCallback) third;
                transport.EventRecord event = (transport.EventRecord) fourth;
                scheduler.getClass();
                Logger logger = scheduling.EventScheduler.LOGGER;
                try {
                    // For an unknown backend name a warning is logged, the callback gets
                    // IllegalArgumentException, and the event is not stored.
                    backends.Backend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // The backend decorates the event before it is persisted inside the
                        // store's critical section. The callback gets null only after that section
                        // returns.
                        scheduling.PersistTask persistTask = new scheduling.PersistTask(scheduler, routeContext, ((backendimpl.DefaultBackend) backend).decorate(event), 0);
                        ((store.EventStore) scheduler.guard).runCriticalSection(persistTask);
                        callback.onSchedule(null);
                    }
                    return;
                } catch (Exception e) {
                    // Exceptions from lookup or persistence are logged and handed to the callback
                    // instead of being thrown.
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                    return;
                }
            }
            // Cases 7 to 10 forward WebViewClient callbacks to Dart over a pigeon channel. They
            // differ only in channel name, parameter names and reply handler mode.
            case 7: {
                webview.WebViewClientProxy client = (webview.WebViewClientProxy) first;
                WebView webView = (WebView) second;
                Message dontResend = (Message) third;
                Message resend = (Message) fourth;
                webview.ProxyApiRegistry api = client.api;
                functions.EmptyCallback callback = new functions.EmptyCallback(4);
                api.getClass();
                Intrinsics.checkNotNullParameter(webView, "viewArg");
                Intrinsics.checkNotNullParameter(dontResend, "dontResendArg");
                Intrinsics.checkNotNullParameter(resend, "resendArg");
                pigeon.ApiRegistrar registrar = api.registrar;
                registrar.getClass();
                // If the client is not in the instance manager, an error object is built but
                // neither sent nor thrown, and the callback is dropped.
                if (!((webview.InstanceManager) registrar.instanceManager).containsInstance(client)) {
                    ChannelErrors.create("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                }
                messaging.MessengerHandle messenger = (messaging.MessengerHandle) registrar.messenger;
                Object codec = registrar.getCodec();
                // The order of the argument list must match the Dart-side handler for this
                // channel.
                new MethodChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", (messaging.ValueCodec) codec, null, 26).send(CollectionsKt.listOf(client, webView, dontResend, resend), new webview.ReplyHandler(callback, 18));
                return;
            }
            case 8: {
                webview.WebViewClientProxy client = (webview.WebViewClientProxy) first;
                WebView webView = (WebView) second;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) third;
                SslError sslError = (SslError) fourth;
                webview.ProxyApiRegistry api = client.api;
                functions.EmptyCallback callback = new functions.EmptyCallback(4);
                api.getClass();
                Intrinsics.checkNotNullParameter(webView, "viewArg");
                Intrinsics.checkNotNullParameter(sslErrorHandler, "handlerArg");
                Intrinsics.checkNotNullParameter(sslError, "errorArg");
                pigeon.ApiRegistrar registrar = api.registrar;
                registrar.getClass();
                if (!((webview.InstanceManager) registrar.instanceManager).containsInstance(client)) {
                    ChannelErrors.create("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                messaging.MessengerHandle messenger = (messaging.MessengerHandle) registrar.messenger;
                Object codec = registrar.getCodec();
                new MethodChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", (messaging.ValueCodec) codec, null, 26).send(CollectionsKt.listOf(client, webView, sslErrorHandler, sslError), new webview.ReplyHandler(callback, 19));
                return;
            }
            case 9: {
                webview.WebViewClientProxy client = (webview.WebViewClientProxy) first;
                WebView webView = (WebView) second;
                WebResourceRequest webResourceRequest = (WebResourceRequest) third;
                WebResourceError webResourceError = (WebResourceError) fourth;
                webview.ProxyApiRegistry api = client.api;
                functions.EmptyCallback callback = new functions.EmptyCallback(4);
                api.getClass();
                Intrinsics.checkNotNullParameter(webView, "webViewArg");
                Intrinsics.checkNotNullParameter(webResourceRequest, "requestArg");
                Intrinsics.checkNotNullParameter(webResourceError, "errorArg");
                pigeon.ApiRegistrar registrar = api.registrar;
                registrar.getClass();
                if (!((webview.InstanceManager) registrar.instanceManager).containsInstance(client)) {
                    ChannelErrors.create("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                messaging.MessengerHandle messenger = (messaging.MessengerHandle) registrar.messenger;
                Object codec = registrar.getCodec();
                new MethodChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", (messaging.ValueCodec) codec, null, 26).send(CollectionsKt.listOf(client, webView, webResourceRequest, webResourceError), new webview.ReplyHandler(callback, 15));
                return;
            }
            case 10: {
                webview.WebViewClientProxy client = (webview.WebViewClientProxy) first;
                WebView webView = (WebView) second;
                WebResourceRequest webResourceRequest = (WebResourceRequest) third;
                WebResourceResponse webResourceResponse = (WebResourceResponse) fourth;
                webview.ProxyApiRegistry api = client.api;
                functions.EmptyCallback callback = new functions.EmptyCallback(4);
                api.getClass();
                Intrinsics.checkNotNullParameter(webView, "webViewArg");
                Intrinsics.checkNotNullParameter(webResourceRequest, "requestArg");
                Intrinsics.checkNotNullParameter(webResourceResponse, "responseArg");
                pigeon.ApiRegistrar registrar = api.registrar;
                registrar.getClass();
                if (!((webview.InstanceManager) registrar.instanceManager).containsInstance(client)) {
                    ChannelErrors.create("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                messaging.MessengerHandle messenger = (messaging.MessengerHandle) registrar.messenger;
                Object codec = registrar.getCodec();
                new MethodChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", (messaging.ValueCodec) codec, null, 26).send(CollectionsKt.listOf(client, webView, webResourceRequest, webResourceResponse), new webview.ReplyHandler(callback, 8));
                return;
            }
            case 11: {
                JSONObject viewData = (JSONObject) first;
                String buttonText = (String) second;
                clicktracking.ClickListener clickListener = (clicktracking.ClickListener) third;
                String eventKey = (String) fourth;
                if (safety.CrashShield.isDisabled(clicktracking.ClickListener.class)) {
                    return;
                }
                try {
                    // This check runs inside the outer try, so a null buttonText reaches
                    // CrashShield.handle.
                    Intrinsics.checkNotNullParameter(buttonText, "$buttonText");
                    try {
                        // Exceptions anywhere in the prediction path are swallowed silently. Only
                        // Errors reach the outer CrashShield handler.
                        String language = device.DeviceInfo.languageOf(sdk.SdkContext.getApplicationContext()).toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(language, "this as java.lang.String).toLowerCase()");
                        float[] features = clicktracking.ClickFeatures.extractFeatures(language, viewData);
                        String text = clicktracking.ClickFeatures.buildText(buttonText, clickListener.pageText, language);
                        // With no features, nothing is predicted, logged or cached.
                        if (features == null) {
                            return;
                        }
                        String[] predictions = model.ModelManager.predict(2, new float[][]{features}, new String[]{text});
                        // A null prediction result ends the job without logging an event.
                        if (predictions == null) {
                            return;
                        }
                        String label = predictions[0];
                        clicktracking.ClickEvents.logEvent(eventKey, label);
                        // The label "other" is logged but never cached.
                        if (Intrinsics.areEqual(label, "other")) {
                            return;
                        }
                        HashSet handledButtons = clicktracking.ClickListener.handledButtons;
                        clicktracking.ClickFeatures.cachePrediction(label, buttonText, features);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                } catch (Throwable error) {
                    safety.CrashShield.handle(error, clicktracking.ClickListener.class);
                    return;
                }
            }
            case 12: {
                ResultCallback resultCallback = (ResultCallback) first;
                String code = (String) second;
                String message = (String) third;
                // Passes the error code, message and details (fourth) to the pending result
                // unchanged.
                resultCallback.result.error(code, message, fourth);
                return;
            }
            case 13: {
                UserMetadata userMetadata = (UserMetadata) first;
                String sessionId = (String) second;
                Map keys = (Map) third;
                List rollouts = (List) fourth;
                persistence.MetadataStore metadataStore = (persistence.MetadataStore) userMetadata.store;
                AtomicMarkableReference userId = (AtomicMarkableReference) userMetadata.userId;
                // The user id is written only when one is set. An empty keys map writes nothing.
                if (((String) userId.getReference()) != null) {
                    metadataStore.writeUserId(sessionId, (String) userId.getReference());
                }
                if (!keys.isEmpty()) {
                    metadataStore.writeKeyData(sessionId, keys, false);
                }
                // An empty rollouts list returns before the file is touched, so an existing
                // rollouts-state file is left as it is.
                if (rollouts.isEmpty()) {
                    return;
                }
                File rolloutsFile = metadataStore.fileStore.getSessionFile(sessionId, "rollouts-state");
                if (rollouts.isEmpty()) {
                    persistence.MetadataStore.deleteWithMessage(rolloutsFile, "Rollout state is empty for session: " + sessionId);
                    return;
                }
                BufferedWriter writer = null;
                try {
                    try {
                        // If serialization or writing fails, the file is deleted so a partly
                        // written state is not left behind.
                        String json = persistence.MetadataStore.rolloutsToJson(rollouts);
                        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile), persistence.MetadataStore.CHARSET));
                        writer.write(json);
                        writer.flush();
                    } catch (Exception e) {
                        Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                        persistence.MetadataStore.deleteFile(rolloutsFile);
                    }
                    return;
                } finally {
                    // Runs on every path. writer is still null here if the failure happened before
                    // the stream was opened.
                    crash.CloseUtils.closeQuietly(writer, "Failed to close rollouts state file.");
                }
            }
            case 14: {
                forwarding.ResultForwarder forwarder = (forwarding.ResultForwarder) first;
                forwarder.result.error((String) second, (String) third, fourth);
                return;
            }
            // Any taskId other than 0 to 14 is handled exactly like 14.
            default: {
                forwarding.ResultForwarder forwarder = (forwarding.ResultForwarder) first;
                forwarder.result.error((String) second, (String) third, fourth);
                return;
            }
        }
    }
}

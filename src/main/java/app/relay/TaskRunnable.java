/*
 * Runs one of many unrelated jobs from a single Runnable, chosen in run() by an integer kind
 * paired with a target object that each branch casts to the type it needs. Some jobs repeat by
 * re-posting this same instance: the auto-scroll step posts itself on every animation frame, and
 * the relay keep-alive posts itself every 60 seconds. The work-drain job loops until no item is
 * left and then posts a second instance wrapping itself. The task-runner loop submits itself to an
 * executor again when a task throws. The other branches are single calls into UI, measurement or
 * billing objects, and a kind with no matching branch reaches the final throw.
 */
package app.relay;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelrivo.relay.RelayService;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import ja.k2_2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;
import n5.a1_2;
import n5.a4;
import n5.c1_2;
import n5.g2;
import n5.h1_2;
import n5.i3_2;
import n5.j4;
import n5.k1_2;
import n5.l3_2;
import n5.m3_2;
import n5.m4_2;
import n5.n3_2;
import n5.o1_2;
import n5.p3_2;
import n5.q1_2;
import n5.q4_2;
import n5.s2_2;
import n5.s3_2;
import n5.s4_2;
import n5.v3_2;

import billing.b1_2;

public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run(); each constructor sets it once.
     */
    public final int kind;

    /**
     * Each branch casts this to its own type, so a kind paired with the wrong kind of target fails
     * with ClassCastException.
     */
    public final Object target;

    public TaskRunnable(v4.g_2 owner, TaggedBuffer buffer) {
        this.target = buffer;
        this.kind = 29;
    }

    public TaskRunnable(m4_2 measurement, t8.c_2 completion) {
        this.target = measurement;
        this.kind = 14;
    }

    /**
     * General constructor; the caller has to pair the kind with a target of the type that branch
     * expects.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaskRunnable(a1_2 controller, boolean flag) {
        this.target = controller;
        this.kind = 10;
    }

    /**
     * Everything runs while holding the monitor of the wake lock's field a. After the
     * force-release log and d(), the code checks b() again, and only if it is still true does it
     * set c to 1 and call e().
     */
    private final void releaseWakeLockOnTimeout() {
            q5.a_2 wakeLock = (q5.a_2) this.target;
            synchronized (wakeLock.a) {
            if (wakeLock.b()) {
            Log.e("WakeLock", String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
            wakeLock.d();
            if (!wakeLock.b()) {
            return;
            }
            wakeLock.c = 1;
            wakeLock.e();
            }
            }
    }

    /**
     * Synchronizes on the owner's field t, so reading u and calling e() on it cannot interleave
     * with other code locking the same object; a null u means there is nothing to do.
     */
    private final void cancelPendingCallback() {
        r5.n_2 owner = (r5.n_2) this.target;
        synchronized (owner.t) {
            r5.b_2 callback = (r5.b_2) owner.u;
            if (callback != null) {
                callback.e();
            }
        }
    }

    /**
     * Keeps taking tasks from the runner until c() returns null, then returns. The runner's
     * monitor is held only while the next task is taken, not while it runs.
     */
    private final void runQueuedTasks() {
        while (true) {
            hd.a_2 next;
            hd.d_2 runner = (hd.d_2) this.target;
            synchronized (runner) {
                next = runner.c();
            }
            if (next == null) {
                return;
            }
            hd.c_2 taskQueue = next.c;
            Intrinsics.checkNotNull(taskQueue);
            hd.d_2 owner = (hd.d_2) this.target;
            // The logger level is checked once per task; when FINE is off, nanoTime stays -1 and
            // is never read.
            boolean loggable = hd.d_2.j.isLoggable(Level.FINE);
            long nanoTime;
            if (loggable) {
                nanoTime = System.nanoTime();
                k2_2.a(next, taskQueue, "starting");
            } else {
                nanoTime = -1;
            }
            // The task runs outside the synchronized block, so other threads can take tasks from
            // the same runner while it executes.
            try {
                hd.d_2.a(owner, next);
            } catch (Throwable failure) {
                try {
                    // keep the runner alive on another thread before the failure propagates
                    ((ThreadPoolExecutor) owner.a.s).execute(this);
                    throw failure;
                } finally {
                    // The failure time is logged in finally, so it is written even though the
                    // failure is rethrown and ends this loop.
                    if (loggable) {
                        k2_2.a(next, taskQueue, "failed a run in ".concat(k2_2.c(System.nanoTime() - nanoTime)));
                    }
                }
            }
            // For example, a task that starts at 1,000,000 ns and ends at 4,000,000 ns is logged
            // with an elapsed time of 3,000,000 ns, formatted by k2_2.c.
            if (loggable) {
                k2_2.a(next, taskQueue, "finished run in ".concat(k2_2.c(System.nanoTime() - nanoTime)));
            }
        }
    }

    @Override
    public final void run() {
        // Any kind without a case falls out of the switch to the final throw.
        switch (this.kind) {
            case 18: {
                r0.e scroller = (r0.e) this.target;
                m.e0_2 view = scroller.t;
                // One step of auto-scrolling; F has to be set for anything to happen.
                if (scroller.F) {
                    r0.a_2 scrollerState = scroller.r;
                    // On the first step after D is set, the start and last-step times are both set
                    // to now and g is reset to -1.
                    if (scroller.D) {
                        scroller.D = false;
                        long startMillis = scrollerState.e_2 = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.g = -1;
                        scrollerState.f = startMillis;
                        scrollerState.h = 0.5f;
                    }
                    // The scroll stops when g is positive and i milliseconds have passed since g,
                    // or when e() returns false; clearing F also stops the re-posting below.
                    if (scrollerState.g > 0
                            && AnimationUtils.currentAnimationTimeMillis() > scrollerState.g + scrollerState.i
                            || !scroller.e()) {
                        scroller.F = false;
                    } else {
                        // A touch cancel event (action 3) is sent to the view only once per
                        // scroll, while E is set.
                        if (scroller.E) {
                            scroller.E = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(event);
                            event.recycle();
                        }
                        // f was set when the scroll started, so 0 here means the step ran without
                        // that start.
                        if (scrollerState.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollerState.a(now);
                        long elapsed = now - scrollerState.f;
                        scrollerState.f = now;
                        // Speed follows 4v − 4v², which peaks at 1 when v = 0.5; with an elapsed
                        // time of 16 ms and d = 2, that gives 1 × 16 × 2 = 32 pixels.
                        int delta = (int) (((value * 4.0f) + (-4.0f * value * value)) * ((float) elapsed) * scrollerState.d);
                        scroller.H.scrollListBy(delta);
                        Field compatField = o0.z_2.a;
                        // Posting itself for the next animation frame keeps the scroll going until
                        // F is cleared above.
                        view.postOnAnimation(this);
                    }
                }
                return;
            }
            case 0: {
                RelayService service = (RelayService) this.target;
                RelayService current = RelayService.instance;
                service.refreshPowerLocks();
                // Reschedules every 60 seconds only while this instance is still the service's
                // keepAliveTask. Replacing or clearing that field ends the loop after the current
                // run.
                if (service.keepAliveTask == this) {
                    service.handler.postDelayed(this, 60000L);
                }
                return;
            }
            case 1: {
                androidx.lifecycle.x_2 liveData = (androidx.lifecycle.x_2) this.target;
                Object pendingValue;
                // The pending value is read and reset to the sentinel k under a's monitor, so it
                // is handed over once; delivery through f() then happens outside the lock.
                synchronized (liveData.a) {
                    pendingValue = liveData.f;
                    liveData.f = androidx.lifecycle.x_2.k;
                }
                liveData.f(pendingValue);
                return;
            }
            case 2: {
                f1.q_2 dialogFragment = (f1.q_2) this.target;
                dialogFragment.o0_3.onDismiss(dialogFragment.w0);
                return;
            }
            case 3: {
                f1.x_2 fragment = (f1.x_2) this.target;
                // e() is reached only when a0 is non-null, and getClass() then throws if e()
                // returned null.
                if (fragment.a0 != null) {
                    fragment.e().getClass();
                }
                return;
            }
            case 4: {
                ((f1.o0_2) this.target).A(true);
                return;
            }
            case 5: {
                // The target here is the kind-6 instance posted when no work was left, so this
                // reaches that instance's WorkProcessor and calls c() on its service.
                WorkProcessor processor = (WorkProcessor) ((TaskRunnable) this.target).target;
                ((io.flutter.plugins.firebase.messaging.a_2) processor.service).c();
                return;
            }
            case 6: {
                // Takes one work item per pass and handles it, and returns only after posting the
                // kind-5 runnable once nothing is left.
                while (true) {
                    WorkProcessor processor = (WorkProcessor) this.target;
                    io.flutter.plugins.firebase.messaging.a_2 messagingService =
                            (io.flutter.plugins.firebase.messaging.a_2) processor.service;
                    hb.k_2 engine = messagingService.r;
                    hb.i_2 work = null;
                    if (engine != null) {
                        JobWorkItem dequeuedItem = null;
                        // Dequeuing happens under the engine's lock b; a SecurityException is
                        // logged and treated as no item, so the code falls back to the local list.
                        synchronized (engine.b) {
                            JobParameters params = engine.c;
                            if (params != null) {
                                try {
                                    dequeuedItem = params.dequeueWork();
                                } catch (SecurityException e2) {
                                    Log.e("JobServiceEngineImpl", "Failed to run mParams.dequeueWork()!", e2);
                                }
                            }
                        }
                        if (dequeuedItem != null) {
                            // The intent's extras get the engine's class loader before the item is
                            // wrapped.
                            dequeuedItem.getIntent().setExtrasClassLoader(engine.a.getClassLoader());
                            work = new hb.j_2(engine, dequeuedItem);
                        }
                    }
                    if (work == null) {
                        ArrayList pendingWork = messagingService.v;
                        // Items in the local list come off the front, so they are handled in the
                        // order they were added.
                        synchronized (pendingWork) {
                            if (messagingService.v.size() > 0) {
                                work = (hb.i_2) messagingService.v.remove(0);
                            }
                        }
                    }
                    // When neither source has an item, this instance is wrapped in a kind-5
                    // runnable on the processor's handler and the loop ends.
                    if (work == null) {
                        ((Handler) ((WorkProcessor) this.target).handler).post(new TaskRunnable(this, 5));
                        return;
                    }
                    io.flutter.plugins.firebase.messaging.a_2 messagingService2 =
                            (io.flutter.plugins.firebase.messaging.a_2) ((WorkProcessor) this.target).service;
                    Intent intent = work.getIntent();
                    Context context = (FlutterFirebaseMessagingBackgroundService) messagingService2;
                    FlutterFirebaseMessagingBackgroundService.z.getClass();
                    // A stored callback_handle of 0, which is also the default when none is
                    // stored, takes the else branch, which logs that no background handler is
                    // registered.
                    if (e5.g_2.c.getSharedPreferences("io.flutter.firebase.messaging.callback", 0)
                            .getLong("callback_handle", 0L) != 0L) {
                        List queuedIntents = FlutterFirebaseMessagingBackgroundService.y;
                        boolean queued = false;
                        synchronized (queuedIntents) {
                            // While the service's started flag is false, the intent is only queued
                            // and no Dart callback is posted for it here.
                            if (!((AtomicBoolean) FlutterFirebaseMessagingBackgroundService.z.s).get()) {
                                Log.i("FLTFireMsgService", "Service has not yet started, messages will be queued.");
                                queuedIntents.add(intent);
                                queued = true;
                            }
                        }
                        if (!queued) {
                            // This thread blocks until the latch handed to the posted
                            // BackgroundTask is counted down, or until it is interrupted.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            Looper mainLooper = context.getMainLooper();
                            new Handler(mainLooper).post(new app.tasks.BackgroundTask(intent, 16, countDownLatch));
                            try {
                                countDownLatch.await();
                            } catch (InterruptedException e3) {
                                Log.i("FLTFireMsgService", "Exception waiting to execute Dart callback", e3);
                            }
                        }
                    } else {
                        Log.w("FLTFireMsgService", "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                    }
                    // a() is called for every item taken, whether it was queued, passed to Dart or
                    // had no handler.
                    work.a();
                }
            }
            case 7: {
                runQueuedTasks();
                return;
            }
            // D is cleared before drawableStateChanged, so the refresh runs with it already null.
            case 8: {
                ((m.e0_2) this.target).D = null;
                m.e0_2 textView2 = (m.e0_2) this.target;
                textView2.drawableStateChanged();
                return;
            }
            case 9: {
                // Does nothing when the toolbar has no menu view or the menu view has no
                // presenter.
                ActionMenuView menuView = ((Toolbar) this.target).r;
                if (menuView != null) {
                    m.h_2 presenter = menuView.J;
                    if (presenter != null) {
                        presenter.j();
                    }
                }
                return;
            }
            case 10: {
                ((m4_2) ((a1_2) this.target).d).N();
                return;
            }
            case 11: {
                n3_2 service = ((m3_2) this.target).t;
                // The component uses the package of the context in r, with the fixed service class
                // name.
                ComponentName component = new ComponentName(((q1_2) service.r).r, "com.google.android.gms.measurement.AppMeasurementService");
                service.y(component);
                return;
            }
            case 12: {
                // l3_2 is not run directly; it is posted through the worker's w().
                n3_2 serviceClient = ((m3_2) ((q6.c_2) this.target).t).t;
                o1_2 worker = ((q1_2) serviceClient.r).x;
                q1_2.l(worker);
                worker.w(new l3_2(serviceClient, 0));
                return;
            }
            case 13: {
                // Handles the app going to the background: it logs, sets the flag in v, and may
                // flush state, send a message to the service, and schedule an upload.
                s3_2 holder = (s3_2) this.target;
                v3_2 core = (v3_2) holder.t.t;
                core.n();
                q1_2 app = (q1_2) core.r;
                n5.v0 logger = app.w;
                Context appContext = app.r;
                q1_2.l(logger);
                logger.D.b("Application going to the background");
                q1_2.j(app.v);
                app.v.J.b(true);
                core.n();
                core.u = true;
                n5.g_2 config = app.u;
                // This block is skipped when B() is true.
                if (!config.B()) {
                    core.w.a(false, false, holder.s);
                    core.w.c.c();
                }
                long backgroundedAt = holder.r;
                q1_2.l(logger);
                logger.C.c(backgroundedAt, "Application backgrounded at: timestamp_millis");
                s2_2 frontend = app.D;
                q1_2.k(frontend);
                frontend.n();
                q1_2 frontendApp = (q1_2) frontend.r;
                frontend.o();
                n3_2 serviceClient = frontendApp.o();
                serviceClient.n();
                serviceClient.o();
                // Sending is skipped only when u() is true and T() is below 242600; for example,
                // T() = 242599 skips it and T() = 242600 sends it.
                boolean canSend = true;
                if (serviceClient.u()) {
                    q4_2 serviceUtils = ((q1_2) serviceClient.r).z;
                    q1_2.j(serviceUtils);
                    if (serviceUtils.T() < 242600) {
                        canSend = false;
                    }
                }
                if (canSend) {
                    n3_2 sendingClient = frontendApp.o();
                    sendingClient.n();
                    sendingClient.o();
                    s4_2 appInfo = sendingClient.D(true);
                    sendingClient.B(new i3_2(sendingClient, appInfo, 2));
                }
                // The delay starts at 1,000 ms and is replaced by the configured E value only when
                // N() is false for this package; r() then receives that delay.
                if (config.x(null, n5.g0_2.N0)) {
                    q4_2 utils = app.z;
                    q1_2.j(utils);
                    long latency = 1000L;
                    if (!utils.N(appContext.getPackageName(), config.t)) {
                        latency = config.u(appContext.getPackageName(), n5.g0_2.E);
                    }
                    q1_2.l(logger);
                    logger.E.c(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    q1_2.i(app.L);
                    app.L.r(latency);
                }
                return;
            }
            case 14: {
                // The components are created in a fixed order, each getting p() before it is
                // stored on the controller, and the fully-initialized flag D is set only after all
                // of them exist.
                m4_2 controller = (m4_2) this.target;
                controller.b().n();
                controller.B = new h1_2(controller);
                n5.n_2 storage = new n5.n_2(controller);
                storage.p();
                controller.t = storage;
                k1_2 provider = controller.r;
                n5.g_2 settings = controller.d0();
                w4.u_2.g(provider);
                settings.u = provider;
                p3_2 preferences = new p3_2(controller);
                preferences.p();
                controller.z = preferences;
                n5.c_2 cache = new n5.c_2(controller);
                cache.p();
                controller.w = cache;
                n5.y0_2 fetcher = new n5.y0_2(controller, 1);
                fetcher.p();
                controller.y = fetcher;
                a4 scheduler = new a4(controller);
                scheduler.p();
                controller.v = scheduler;
                controller.u = new a1_2(controller);
                if (controller.I != controller.J) {
                    controller.a().w.d(controller.I, controller.J, "Not all upload components initialized");
                }
                controller.D.set(true);
                controller.a().E.b("UploadController is now fully initialized");
                controller.b().n();
                n5.n_2 currentStorage = controller.t;
                m4_2.T(currentStorage);
                currentStorage.x();
                n5.n_2 checkedStorage = controller.t;
                m4_2.T(checkedStorage);
                checkedStorage.n();
                checkedStorage.o();
                // Stale rows are cleared only when U() is true and the configured maximum age is
                // not 0.
                if (checkedStorage.U()) {
                    n5.f0 maxAge = n5.g0_2.v0;
                    if (((Long) maxAge.a(null)).longValue() != 0L) {
                        SQLiteDatabase database = checkedStorage.c0();
                        q1_2 app = (q1_2) checkedStorage.r;
                        app.B.getClass();
                        // abs() removes rows too far from now in either direction; with now =
                        // 1,000,000 and a maximum age of 500, timestamps below 999,500 or above
                        // 1,000,500 are deleted.
                        int rowsDeleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[] {String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.a(null))});
                        if (rowsDeleted > 0) {
                            n5.v0 logger = app.w;
                            q1_2.l(logger);
                            logger.E.c(rowsDeleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // A stored value of 0 means no first-run time exists yet, so the current time is
                // written once and later runs keep it.
                if (controller.z.y.a() == 0L) {
                    c1_2 firstRunTime = controller.z.y;
                    controller.e().getClass();
                    firstRunTime.b(System.currentTimeMillis());
                }
                controller.N();
                return;
            }
            case 15: {
                q1_2 app = (q1_2) ((q3.c_2) this.target).b;
                q1_2.i(app.L);
                app.L.r((Long) n5.g0_2.D.a(null));
                return;
            }
            case 16: {
                // Eligibility requires I() to be exactly 1; when it is, c() is called on the
                // receiver if there is one, and g2 is started on a new thread.
                q1_2 app = (q1_2) this.target;
                q4_2 utils = app.z;
                s2_2 frontend = app.D;
                q1_2.j(utils);
                utils.n();
                if (utils.I() == 1L) {
                    q1_2.k(frontend);
                    frontend.n();
                    n5.o_2 receiver = frontend.C;
                    if (receiver != null) {
                        receiver.c();
                    }
                    q1_2.k(frontend);
                    new Thread(new g2(frontend, 3)).start();
                } else {
                    n5.v0 logger = app.w;
                    q1_2.l(logger);
                    logger.z.b("registerTrigger called but app not eligible");
                }
                return;
            }
            case 17: {
                releaseWakeLockOnTimeout();
                return;
            }
            case 19: {
                cancelPendingCallback();
                return;
            }
            case 20: {
                j4 connection = (j4) this.target;
                // A Throwable from the disconnect callback is logged and swallowed, so it never
                // leaves run().
                try {
                    ((s2.f_2) connection.t).B.f();
                } catch (Throwable th) {
                    com.google.android.gms.internal.play_billing.u_2.i("BillingClient", "Exception calling onBillingServiceDisconnected.", th);
                }
                return;
            }
            case 21: {
                // The session gets x(0) first, then w() with code 24 and b1_2.k, and the same
                // b1_2.k result is then passed to the holder.
                s2.u0_2 holder = (s2.u0_2) this.target;
                s2.f_2 session = holder.v;
                session.x(0);
                session.w(24, holder.u, b1_2.k);
                holder.c(b1_2.k);
                return;
            }
            case 22: {
                IOException e = new IOException("TIMEOUT");
                // Completes the pending call with a TIMEOUT IOException; "No response" is logged
                // only when trySetException completes it.
                if (((app.async.TaskCompletionSource) this.target).trySetException(e)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
            // n() on the target is always called with argument 0.
            case 23: {
                ((u0.e) this.target).n(0);
                return;
            }
            case 24: {
                u1.k_2 fastScroller = (u1.k_2) this.target;
                ValueAnimator that = fastScroller.z;
                int state = fastScroller.A;
                // State 1 cancels the running animator first, state 2 goes straight on, and any
                // other state returns with nothing changed.
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    that.cancel();
                }
                // State 3 is set before the fade starts, then the animator runs from its current
                // value to 0 over 500 ms; for example, 0.6 goes to 0.0.
                fastScroller.A = 3;
                float value = (float) that.getAnimatedValue();
                that.setFloatValues(value, 0.0f);
                that.setDuration(500);
                that.start();
                return;
            }
            case 25: {
                RecyclerView recyclerView = (RecyclerView) this.target;
                // Starts every pending item animation; nothing runs when the animator is null or
                // all four pending lists are empty.
                u1.c0_2 itemAnimator = recyclerView.b0;
                if (itemAnimator != null) {
                    u1.h_2 defaultAnimator = (u1.h_2) itemAnimator;
                    long removeDuration = defaultAnimator.d;
                    boolean hasRemovals = !defaultAnimator.h.isEmpty();
                    boolean hasMoves = !defaultAnimator.j.isEmpty();
                    boolean hasChanges = !defaultAnimator.k.isEmpty();
                    boolean hasAdditions = !defaultAnimator.i.isEmpty();
                    if (hasRemovals || hasMoves || hasAdditions || hasChanges) {
                        ArrayList removals = defaultAnimator.h;
                        Iterator iterator = removals.iterator();
                        while (iterator.hasNext()) {
                            u1.t0_2 holder = (u1.t0_2) iterator.next();
                            View itemView = holder.a;
                            ViewPropertyAnimator viewAnimator = itemView.animate();
                            // Each removal is tracked in q before its fade-out starts; the
                            // listener gets the holder so it can finish the removal.
                            defaultAnimator.q.add(holder);
                            viewAnimator.setDuration(removeDuration).alpha(0.0f).setListener(new u1.c_2(defaultAnimator, holder, viewAnimator, itemView)).start();
                        }
                        removals.clear();
                        if (hasMoves) {
                            // Each batch is copied into a new list that is recorded in m, n or l
                            // before the pending list is cleared, so items queued during the run
                            // wait for the next batch.
                            ArrayList moves = new ArrayList();
                            ArrayList pendingMoves = defaultAnimator.j;
                            moves.addAll(pendingMoves);
                            defaultAnimator.m.add(moves);
                            pendingMoves.clear();
                            u1.b_2 moveRunner = new u1.b_2(defaultAnimator, moves, 0);
                            // With removals, moves start removeDuration later on the first moved
                            // view, so they follow the fade-outs.
                            if (hasRemovals) {
                                View view = ((u1.g_2) moves.get(0)).a.a;
                                Field compatField = o0.z_2.a;
                                view.postOnAnimationDelayed(moveRunner, removeDuration);
                            } else {
                                moveRunner.run();
                            }
                        }
                        if (hasChanges) {
                            ArrayList changes = new ArrayList();
                            ArrayList pendingChanges = defaultAnimator.k;
                            changes.addAll(pendingChanges);
                            defaultAnimator.n.add(changes);
                            pendingChanges.clear();
                            u1.b_2 changeRunner = new u1.b_2(defaultAnimator, changes, 1);
                            if (!hasRemovals) {
                                changeRunner.run();
                            } else {
                                View view = ((u1.f_2) changes.get(0)).a.a;
                                Field compatField = o0.z_2.a;
                                view.postOnAnimationDelayed(changeRunner, removeDuration);
                            }
                        }
                        if (hasAdditions) {
                            ArrayList additions = new ArrayList();
                            ArrayList pendingAdditions = defaultAnimator.i;
                            additions.addAll(pendingAdditions);
                            defaultAnimator.l.add(additions);
                            pendingAdditions.clear();
                            u1.b_2 addRunner = new u1.b_2(defaultAnimator, additions, 2);
                            // Additions wait for the phases before them: removal time plus the
                            // longer of move and change time; for example, 120 + max(250, 250) =
                            // 370 ms.
                            if (hasRemovals || hasMoves || hasChanges) {
                                long removeDelay;
                                long moveDelay;
                                if (hasRemovals) {
                                    removeDelay = removeDuration;
                                } else {
                                    removeDelay = 0;
                                }
                                if (hasMoves) {
                                    moveDelay = defaultAnimator.e;
                                } else {
                                    moveDelay = 0;
                                }
                                long changeDelay;
                                if (hasChanges) {
                                    changeDelay = defaultAnimator.f;
                                } else {
                                    changeDelay = 0;
                                }
                                long totalDelay = removeDelay + Math.max(moveDelay, changeDelay);
                                View view = ((u1.t0_2) additions.get(0)).a;
                                Field compatField = o0.z_2.a;
                                view.postOnAnimationDelayed(addRunner, totalDelay);
                            } else {
                                addRunner.run();
                            }
                        }
                    }
                }
                // Cleared whether or not anything was started, so later pending animations can
                // schedule this runnable again.
                recyclerView.z0 = false;
                return;
            }
            case 26: {
                ((StaggeredGridLayoutManager)this.target).v0();
                return;
            }
            case 27: {
                ((v4.i_2)this.target).h();
                return;
            }
            case 28: {
                // Reaches the client through the target's s and disconnects it with a message
                // built from the client's runtime class name.
                u4.a_2 client = ((v4.i_2) ((pa.e) this.target).s).e;
                String className = client.getClass().getName();
                client.c(className.concat(" disconnecting because it was signed out."));
                return;
            }
        }
        // Reached only by a kind with no case above; throwing null raises NullPointerException.
        throw null;
    }

}

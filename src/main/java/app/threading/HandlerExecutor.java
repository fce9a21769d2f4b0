/*
 * Owns a fixed pool of four worker threads made by NamedThreadFactory in its no-argument mode, so
 * they are named arch_disk_io_ followed by a number counted from 0 in creation order.
 * createHandler builds a Handler on a given Looper, choosing its route by platform level: o_2.a
 * from API 28 on, reflection below that.
 */
package app.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import d0.o_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends q2.b_2 {
    public volatile Handler mainHandler;
    public final Object lock;
    public final ExecutorService executor;

    public HandlerExecutor() {
        super(4);
        this.lock = new Object();
        ExecutorService threadPool = Executors.newFixedThreadPool(4, new NamedThreadFactory());
        this.executor = threadPool;
    }

    public static Handler createHandler(Looper looper) {
        Handler createdHandler;
        if (Build.VERSION.SDK_INT >= 28) {
            createdHandler = o_2.a(looper);
        } else {
            // Older platforms: reach the hidden (Looper, Callback, boolean) constructor, else fall back to a plain handler
            try {
                Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
                // The boolean argument passed is TRUE. Any reflective failure, including an
                // exception thrown by the constructor itself, falls back to new Handler(looper).
                createdHandler = (Handler) constructor.newInstance(looper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                createdHandler = new Handler(looper);
            } catch (InvocationTargetException e) {
                createdHandler = new Handler(looper);
            }
        }
        return createdHandler;
    }
}

/*
 * Runs the parent's a() and c(Object) while holding one private lock object, so callers on
 * different threads reach the parent one at a time; each return value is passed back unchanged.
 */
package app.pool;

public final class SynchronizedPool extends n0.b_2 {
    public final Object lock;

    public SynchronizedPool() {
        super(12);
        this.lock = new Object();
    }

    @Override
    public final Object a() {
        Object result;
        synchronized (lock) {
            result = super.a();
        }
        return result;
    }

    @Override
    public final boolean c(Object obj) {
        boolean result;
        synchronized (lock) {
            result = super.c(obj);
        }
        return result;
    }
}

/*
 * Names the threads it makes in one of two modes fixed at construction. The no-argument form
 * counts with its own AtomicInteger and creates plain Threads named arch_disk_io_0, arch_disk_io_1
 * and so on. The AtomicLong form wraps each Runnable in v_2, gets the thread from the default
 * factory and appends the number with no separator.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import r7.v_2;

public final class NamedThreadFactory implements ThreadFactory {
    // 0: disk I/O threads counted by an AtomicInteger; 1: continuation threads counted by an AtomicLong
    public final int kind;
    public final Number counter;

    public NamedThreadFactory() {
        this.kind = 0;
        this.counter = new AtomicInteger(0);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        Thread t;
        // Each cast relies on the constructor having paired kind with the matching counter type; a
        // caller-supplied AtomicLong may be shared, so numbering then continues across factories.
        switch (kind) {
            case 0:
                t = new Thread(r);
                t.setName("arch_disk_io_" + ((AtomicInteger) counter).getAndIncrement());
                break;
            default:
                t = Executors.defaultThreadFactory().newThread(new v_2(r));
                t.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) counter).getAndIncrement());
        }
        return t;
    }

    public NamedThreadFactory(AtomicLong l) {
        this.kind = 1;
        this.counter = l;
    }
}

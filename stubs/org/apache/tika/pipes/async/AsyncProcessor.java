package org.apache.tika.pipes.async;

import org.apache.tika.pipes.pipesiterator.TotalCounter;

/**
 * Stand-in for Apache Tika's async pipes processor: a() starts counting the total.
 */
public class AsyncProcessor {
    public static void a(AsyncProcessor processor, TotalCounter counter) {
    }
}

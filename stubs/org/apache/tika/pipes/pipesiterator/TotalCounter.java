package org.apache.tika.pipes.pipesiterator;

/**
 * Stand-in for Apache Tika's pipes total counter.
 */
public interface TotalCounter {
}

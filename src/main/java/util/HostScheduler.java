/*
 * One-method contract for dropping the hosts kept under a service name.
 */
package util;

/**
 * Keeps per-host work for discovered services; release drops the hosts of a service that is gone.
 */
public interface HostScheduler {
    void release(String serviceName, Iterable hosts);
}

/*
 * A Runnable whose run does nothing, installable as an empty hook.
 */
package ro.belvino.core.media.base;

/**
 * The hook installed when nothing else is: refreshing it has nothing to do.
 */
public class DefaultHook implements Runnable {
    @Override
    public void run() {
    }
}

package app.relay;

/**
 * Stand-in for the work processor of Firebase Messaging's background job service: service is the
 * job service, handler the main-thread handler it reports to.
 */
public class WorkProcessor {
    public Object service;
    public Object handler;
}

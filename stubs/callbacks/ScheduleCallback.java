package callbacks;

/**
 * Stand-in for the transport runtime's scheduling callback; null means the event was stored.
 */
public interface ScheduleCallback {
    void onSchedule(Exception error);
}

/*
 * Maps elapsed time to the next wait, and the waits grow longer as time passes. For example, 45 s
 * in gives a 10 s UDP delay and a 60 s TCP delay. At 120 s TCP already gives null, while UDP keeps
 * going until 300 s.
 */
package app.relay;

/**
 * The tapering of the probe windows: given the time since the window opened, the delay before the
 * next round, or null once the schedule has tapered off.
 */
public final class ProbeSchedule {

    /** UDP bursts: every 3 s for the first 30 s, every 10 s up to 2 min, every 30 s up to 5 min. */
    public final Long nextUdpDelayMs(long sinceStartMs) {
        if (sinceStartMs < 30_000L) return 3_000L;
        if (sinceStartMs < 120_000L) return 10_000L;
        if (sinceStartMs < 300_000L) return 30_000L;
        return null;
    }

    /** TCP sweeps: every 15 s for the first 30 s, then every minute up to 2 min. */
    public final Long nextTcpDelayMs(long sinceStartMs) {
        if (sinceStartMs < 30_000L) return 15_000L;
        if (sinceStartMs < 120_000L) return 60_000L;
        return null;
    }
}

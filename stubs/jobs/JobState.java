package jobs;

/**
 * Stand-in for a job's state; isRetained() tells whether its key mapping is kept.
 */
public class JobState {
    public boolean retained;

    public boolean isRetained() {
        return retained;
    }
}

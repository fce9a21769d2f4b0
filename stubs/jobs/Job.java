package jobs;

/**
 * Stand-in for a job of a dependency-ordered job queue (AndroidX/Play services style): outcome is
 * set when it finishes, onComplete runs after that.
 */
public class Job {
    public JobOutcome outcome;
    public Runnable onComplete;
}

package jobs;

/**
 * Stand-in for the completion handler of a Kotlin coroutine child job.
 */
public class JobCompletion {
}

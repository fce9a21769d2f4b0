package hd;

/**
 * Stand-in for a task queue of OkHttp's internal task runner.
 */
public class c_2 {
}

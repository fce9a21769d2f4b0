package hd;

/**
 * Stand-in for a task of OkHttp's internal task runner: c is the queue it belongs to.
 */
public class a_2 {
    public c_2 c;
}

package mc;

/**
 * Stand-in for a Kotlin coroutine continuation that is resumed with an error by l(error).
 */
public interface t0_2 {
    void l(Throwable error);
}

package f1;

/**
 * Stand-in for AndroidX's fragment manager; A(force) runs its pending operations.
 */
public class o0_2 {
    public boolean A(boolean force) {
        return false;
    }
}

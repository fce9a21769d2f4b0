package m;

/**
 * Stand-in for AppCompat's action menu presenter; j() shows the overflow menu.
 */
public class h_2 {
    public boolean j() {
        return false;
    }
}

package androidx.recyclerview.widget;

/**
 * Stand-in for AndroidX's staggered grid layout manager; v0() checks for gaps.
 */
public class StaggeredGridLayoutManager {
    public boolean v0() {
        return false;
    }
}

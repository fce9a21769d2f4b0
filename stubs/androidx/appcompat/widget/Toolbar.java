package androidx.appcompat.widget;

/**
 * Stand-in for AppCompat's toolbar: r is its action menu view.
 */
public class Toolbar {
    public ActionMenuView r;
}

package androidx.appcompat.widget;

/**
 * Stand-in for AppCompat's action menu view: J is its presenter.
 */
public class ActionMenuView {
    public m.h_2 J;
}

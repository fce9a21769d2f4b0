package c.a.a.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import c.a.a.Command;
import c.a.a.d;

/**
 * Stand-in for the screen router library's fragment navigator: each screen is a fragment in one
 * container, and going forward keeps the previous screen on the back stack.
 */
public abstract class a_2 implements d {
    private final FragmentManager fragmentManager;
    private final int containerId;

    public a_2(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /** Creates the fragment of a screen key. */
    public abstract Fragment a(String screenKey);

    /** Leaves the last screen. */
    public abstract void a();

    /** Shows a message from the router. */
    public abstract void b(String message);

    @Override
    public void a(Command command) {
        switch (command.type) {
            case Command.FORWARD:
                fragmentManager.beginTransaction()
                        .replace(containerId, a(command.screenKey))
                        .addToBackStack(command.screenKey)
                        .commit();
                break;
            case Command.NEW_ROOT:
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentManager.beginTransaction()
                        .replace(containerId, a(command.screenKey))
                        .commit();
                break;
            // Any type but FORWARD and NEW_ROOT is handled as BACK; the router library's own
            // navigator has separate cases for replace and back-to commands.
            default:
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    a();
                }
        }
    }
}

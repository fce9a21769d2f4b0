package c.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the screen router library's navigator holder: commands given while no navigator
 * is set wait here and are applied once one is.
 */
public final class CommandBuffer {
    private d navigator;
    private final List<Command> pending = new ArrayList<>();

    /** Sets the navigator and applies the waiting commands. */
    public void a(d navigator) {
        this.navigator = navigator;
        while (!pending.isEmpty() && this.navigator != null) {
            this.navigator.a(pending.remove(0));
        }
    }

    /** Removes the navigator. */
    public void a() {
        navigator = null;
    }

    void execute(Command command) {
        if (navigator != null) {
            navigator.a(command);
        } else {
            pending.add(command);
        }
    }
}

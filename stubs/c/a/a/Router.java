package c.a.a;

/**
 * Stand-in for the screen router library's router.
 */
public class Router {
    public final CommandBuffer a = new CommandBuffer();

    /** Opens a screen on top of the current one. */
    public void a(String screenKey) {
        a.execute(new Command(Command.FORWARD, screenKey));
    }

    /** Clears the screens and opens this one as the root. */
    public void b(String screenKey) {
        a.execute(new Command(Command.NEW_ROOT, screenKey));
    }

    /** Goes back one screen, or leaves from the root. */
    public void a() {
        a.execute(new Command(Command.BACK, null));
    }
}

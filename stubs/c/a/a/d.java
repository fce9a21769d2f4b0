package c.a.a;

/**
 * Stand-in for the screen router library's navigator: applies router commands to the screen.
 */
public interface d {
    void a(Command command);
}

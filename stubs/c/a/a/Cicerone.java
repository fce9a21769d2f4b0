package c.a.a;

/**
 * Stand-in for the screen router library's holder of one router and its navigator holder.
 */
public final class Cicerone {
    public final Router a = new Router();
}

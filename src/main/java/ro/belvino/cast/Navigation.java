/*
 * A process-wide singleton created when the class loads. getRouter returns the Router the holder
 * keeps, so every caller shares the same one.
 */
package ro.belvino.cast;

import c.a.a.Cicerone;
import c.a.a.Router;

/**
 * The app's one screen router and the holder that MainActivity gives its navigator to.
 */
public final class Navigation {
    private static final Navigation INSTANCE = new Navigation();

    public final Cicerone holder = new Cicerone();

    private Navigation() {
    }

    public static Navigation getInstance() {
        return INSTANCE;
    }

    public Router getRouter() {
        return holder.a;
    }
}

package c.a.a;

/**
 * Stand-in for the screen router library (package c.a.a): one navigation command.
 */
public final class Command {
    public static final int FORWARD = 0;
    public static final int NEW_ROOT = 1;
    public static final int BACK = 2;

    public final int type;
    public final String screenKey;

    Command(int type, String screenKey) {
        this.type = type;
        this.screenKey = screenKey;
    }
}

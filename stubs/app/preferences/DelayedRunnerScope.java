package app.preferences;

/**
 * Stand-in for an AndroidX DataStore preference key.
 */
public class DelayedRunnerScope {
    public final String name;

    public DelayedRunnerScope(String name) {
        this.name = name;
    }
}

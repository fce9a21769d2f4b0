/*
 * Lazily builds one shared instance, each with its own HandlerExecutor. getInstance uses
 * double-checked locking on the class, and the volatile field lets other threads see only a fully
 * built instance.
 */
package app.threading;

public final class ExecutorSingleton extends q2.b_2 {
    public static volatile ExecutorSingleton instance;
    public final HandlerExecutor executor;

    public ExecutorSingleton() {
        super(4);
        HandlerExecutor handlerExecutor = new HandlerExecutor();
        this.executor = handlerExecutor;
    }

    public static ExecutorSingleton getInstance() {
        if (instance == null) {
            synchronized (ExecutorSingleton.class) {
                if (instance == null) {
                    instance = new ExecutorSingleton();
                }
            }
        }
        return instance;
    }
}

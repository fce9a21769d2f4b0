package i7;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Play services' background executor (java.util.concurrent's cached thread pool, of
 * daemon threads).
 */
public class BackgroundExecutor implements Executor {
    private final ExecutorService pool = Executors.newCachedThreadPool(task -> {
        Thread worker = new Thread(task, "background-executor");
        worker.setDaemon(true);
        return worker;
    });

    public BackgroundExecutor(int kind) {
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}

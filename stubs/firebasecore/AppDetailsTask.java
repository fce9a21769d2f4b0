package firebasecore;

import app.async.TaskCompletionSource;

import platform.PlatformApp;

/**
 * Stand-in for the task of Firebase Core's Flutter plugin that builds an app's details into its
 * completion.
 */
public class AppDetailsTask implements Runnable {
    private final TaskCompletionSource completion;

    public AppDetailsTask(CorePlugin plugin, PlatformApp app, TaskCompletionSource completion) {
        this.completion = completion;
    }

    @Override
    public void run() {
        // Empty; the plugin fills the details from the app.
        completion.setResult(new AppDetails());
    }
}

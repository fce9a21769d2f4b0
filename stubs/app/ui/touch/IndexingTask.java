package app.ui.touch;

import java.util.TimerTask;

/**
 * Stand-in for the Facebook SDK's codeless view-indexing tick.
 */
public class IndexingTask extends TimerTask {
    @Override
    public void run() {
    }
}

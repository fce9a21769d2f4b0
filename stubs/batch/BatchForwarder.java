package batch;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for a forwarder of event batches; sink takes each batch.
 */
public class BatchForwarder {
    public Consumer<ArrayList> sink;
}

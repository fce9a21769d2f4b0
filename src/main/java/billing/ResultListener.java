/*
 * Callback that receives a connection phase together with its wrapped result.
 */
package billing;

import app.async.FlowWrapper;

public interface ResultListener {
    void onResult(ConnectionPhase connectionPhase, FlowWrapper result);
}

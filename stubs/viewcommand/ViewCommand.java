package viewcommand;

import android.view.View;

/**
 * Stand-in for AndroidX core's accessibility view command: perform(view) runs it.
 */
public interface ViewCommand {
    boolean perform(View view);
}

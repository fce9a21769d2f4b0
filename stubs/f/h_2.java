package f;

import android.app.Activity;

/**
 * Stand-in for the AndroidX activity that offers activity-result APIs.
 */
public class h_2 extends Activity {
}

package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for Firebase Messaging's Flutter background service: y holds the intents queued before
 * it starts, z is its background executor.
 */
public class FlutterFirebaseMessagingBackgroundService extends a_2 {
    public static final List y = Collections.synchronizedList(new LinkedList());
    public static final BackgroundExecutor z = new BackgroundExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The executor of the Dart background handler; s tells whether it has started. */
    public static final class BackgroundExecutor {
        public final Object s = new AtomicBoolean(false);

        /** Hands a message intent to the Dart handler, counting down the latch when done. */
        public void B(Intent intent, CountDownLatch latch) {
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}

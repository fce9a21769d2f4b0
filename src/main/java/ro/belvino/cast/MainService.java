/*
 * Hosts the Renderer, started in onCreate and destroyed in onDestroy, and hands itself to
 * MainActivity through LocalBinder. A start command moves it into the foreground once, using a
 * notification on the main_channel channel that onCreate prepares. Its handler, created in
 * onCreate, is also used by the activity to check rotation. Render-source changes and errors leave
 * the service as broadcasts, which the activity's receiver turns into viewport updates and
 * dialogs.
 */
package ro.belvino.cast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.streamlabs.slobsrc.R;

import ro.belvino.core.media.video.output.encoder.VideoEncoder;
import ro.belvino.core.util.RuntimeHooks;

/**
 * Service hosting the video renderer
 */
public class MainService extends android.app.Service {

    public Renderer renderer;
    public SharedPreferences preferences;
    Handler handler;
    private OrientationDetector orientationListener;
    private NotificationCompat.Builder notificationBuilder;
    private SensorManager sensorManager;

    private VideoEncoder encoder = null;

    private float lastOrientation = 0.0f;
    private boolean foreground = false;
    /**
     * Reposts the notification under ID 1, the same ID startForeground uses, so it replaces the
     * foreground notification's content.
     */
    private Runnable notificationRunnable = new Runnable() {
        @Override
        public void run() {
            NotificationManagerCompat mgr = NotificationManagerCompat.from(MainService.this);
            Notification notif = notificationBuilder.build();

            // NotificationManagerCompat routes side-channel notifications itself.
            mgr.notify(null, 1, notif);
        }
    };

    private int notificationId = 1;

    int rotationOffsetX = -1;
    /**
     * Loaded from the "rotLock" preference in onCreate; -1 when never stored.
     */
    int rotationLockValue = -1;


    /**
     * The activity's receiver answers this by recalculating the viewport while bound.
     */
    synchronized final void broadcastRenderSource() {
        sendBroadcast(new Intent("com.streamlabs.slobsrc.ACTION_RENDER_SOURCE"));
    }


    /**
     * The message travels in the "e" extra and is shown in the activity's error dialog.
     */
    public final void sendError(String message) {
        sendBroadcast(new Intent("com.streamlabs.slobsrc.ACTION_ERROR").putExtra("e", message));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every one returns this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.preferences = ((MainApp) getApplication()).preferences;
        this.handler = new Handler();

        this.renderer = new Renderer(this);
        renderer.start();

        orientationListener = new OrientationDetector(this);
        orientationListener.setCallback(new OrientationDetector.Callback() {
        });

        rotationLockValue = preferences.getInt("rotLock", -1);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // The notification that keeps a started service in the foreground; its channel exists
        // before onStartCommand needs it.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("main_channel", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        notificationBuilder = new NotificationCompat.Builder(this, "main_channel")
                .setSmallIcon(android.R.drawable.ic_menu_camera)
                .setContentTitle(getString(R.string.app_name));
    }

    @Override
    public void onDestroy() {
        RuntimeHooks.refresh();
        // A notification update still queued would otherwise run after the service is gone.
        handler.removeCallbacks(notificationRunnable);
        // Passing true also removes the foreground notification.
        stopForeground(true);

        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }

        foreground = false;

        super.onDestroy();
    }

    //====================== SERVICE LIFE-CYCLE EVENTS ======================
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new StringBuilder("onStartCommand() called with: intent = [").append(intent).append("], flags = [").append(flags)
                .append("], startId = [").append(startId).append("]");
        RuntimeHooks.refresh();

        // startForeground runs only on the first start command of this instance; later starts
        // leave the notification as it is.
        if (!foreground) {
            startForeground(notificationId, notificationBuilder.build());
            foreground = true;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public final class LocalBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }
}

/*
 * Binds to MainService while the activity is started and feeds the renderer the preview
 * TextureView's surface and its size. It also passes a rotation and mirroring value computed from
 * the display and the camera. The bound service reaches fragments through notifyServiceListeners,
 * which runs on bind, on disconnect and in onStop. While bound, a task posted on the service's
 * handler checks display rotation once a second and resets the viewport when it changes. Between
 * onResume and onPause a receiver turns service broadcasts into viewport updates, snackbars and
 * error dialogs, while the navigation drawer routes to remote control, settings or support.
 * Activity results that arrive before binding are held and replayed once the service connects.
 */
package ro.belvino.cast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.streamlabs.slobsrc.R;

import java.util.List;

import ro.belvino.cast.fragment.MainFragment;
import ro.belvino.cast.fragment.RemoteControlFragment;
import ro.belvino.cast.fragment.RemoteControlSetupFragment;
import ro.belvino.cast.fragment.ServiceClient;
import ro.belvino.cast.fragment.ServiceListener;
import ro.belvino.core.media.video.source.CameraSource;

public class MainActivity extends AppCompatActivity implements ServiceConnection,
        SharedPreferences.OnSharedPreferenceChangeListener,
        NavigationView.OnNavigationItemSelectedListener,
        TextureView.SurfaceTextureListener {

    /**
     * Bound MainService, or null before onServiceConnected, after onServiceDisconnected and from
     * onStop on; renderer calls below are guarded by a null check or, like updateRenderSize, need
     * one from their caller.
     */
    public MainService service = null;
    /**
     * Last dialog shown for an ACTION_ERROR broadcast; onDestroy dismisses it.
     */
    AlertDialog errorDialog;
    private TextureView textureView;
    private View screenShareView;

    /**
     * Set while the TextureView's surface exists, together with its latest size;
     * onServiceConnected uses it to attach a surface that appeared before binding finished.
     */
    private SurfaceTexture surfaceTexture;
    private int surfaceWidth, surfaceHeight;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    private WindowInsetsCompat windowInsets;

    /**
     * Created lazily in onResume, then unregistered and nulled in onPause, so each resume
     * registers it once.
     */
    private BroadcastReceiver receiver = null;

    private boolean savedState = false;
    private boolean stopped = false;

    /**
     * -1 matches no value of Display.getRotation (0 to 3), so the first check made while bound
     * counts as a change.
     */
    private int lastRotation = -1;
    private Handler handler = null;
    /**
     * Reposts itself every 1000 ms on the service's handler until onPause removes it. lastRotation
     * only advances while bound, so a rotation seen while unbound is still applied on a later
     * tick.
     */
    private Runnable rotationChecker = new Runnable() {
        public final void run() {

            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            if (rotation != lastRotation) {
                if (service != null) { //service might be already stopped
                    updateRenderSize();

                    for (Object f : getSupportFragmentManager().getFragments()) {
                    }

                    lastRotation = rotation;
                }
            }
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Screen factory for navigation keys: a(String) builds the fragment for "remote_control" or
     * "remote_ctl_setup" and throws for any other key, a() finishes the activity, and b(String)
     * shows the message as a short toast. onResume passes it into Navigation's holder.
     */
    private c.a.a.d screenNavigator = new c.a.a.a.a_2(getSupportFragmentManager(), R.id.root_frame_layout) {
        @Override
        public final Fragment a(String screenKey) {
            switch (screenKey) {
                case "remote_control":
                    return RemoteControlFragment.newInstance();
                case "remote_ctl_setup":
                    return RemoteControlSetupFragment.newInstance();
                default:
                    throw new IllegalArgumentException("can't find screen for key: " + screenKey);
            }
        }

        @Override
        public final void a() {
            finish();
        }

        @Override
        public final void b(String errorMessage) {
            Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Activity result received while unbound; a request code of -1 means none is pending.
     */
    private int pendingRequestCode = -1;
    private int pendingResultCode = Activity.RESULT_CANCELED;
    private Intent pendingData = null;


    /**
     * Shows either the camera preview or the screen-share view, never both. With a live surface,
     * showing reattaches it and resets the viewport only if attachSurface reports success, and
     * hiding detaches it. During onCreate surfaceTexture is still null, so the unbound service is
     * not touched.
     */
    private void setPreviewVisible(boolean visible) {
        screenShareView.setVisibility(visible ? View.GONE : View.VISIBLE);
        textureView.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (surfaceTexture != null) {
            Renderer renderer = service.renderer;
            if (visible) {
                if (renderer.attachSurface(surfaceTexture, surfaceWidth, surfaceHeight)) {
                    updateRenderSize();
                }
            } else
                renderer.detachSurface(surfaceTexture);
        }

        for (Object f : getSupportFragmentManager().getFragments()) {
        }
    }

    /**
     * Hands the current service, or null, to each added fragment; a fragment implementing both
     * interfaces gets only the ServiceListener call. The list and its entries are null-checked.
     */
    private void notifyServiceListeners() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isAdded()) {
                    if (fragment instanceof ServiceListener) {
                        ((ServiceListener) fragment).setService(service);
                    } else if (fragment instanceof ServiceClient) {
                        ((ServiceClient) fragment).setService(service);
                    }
                }
            }
        }
    }

    private int getRotationDegrees() {
        // Display.getRotation counts quarter turns, so ROTATION_270 (3) becomes 270 degrees before
        // the renderer's adjustRotation sees it.
        return service.renderer.adjustRotation(this.getWindowManager().getDefaultDisplay().getRotation() * 90);
    }

    /**
     * Pushes surface size, rotation and mirroring to the renderer; callers must ensure service is
     * non-null. Without a camera source the viewport gets 0 degrees and no mirroring; with a front
     * camera at ROTATION_90 it gets adjustRotation(90) and mirrored true.
     */
    final void updateRenderSize() {
        boolean mirrored = false;
        int rotationDegrees = 0;

        Renderer renderer = service.renderer;
        CameraSource cameraSource = renderer.cameraSource;
        if (cameraSource != null) {
            mirrored = cameraSource.isFrontFacing();
            rotationDegrees = getRotationDegrees();
        }

        renderer.setViewport(surfaceWidth, surfaceHeight, rotationDegrees, mirrored);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        Toast toast;
        switch (item.getItemId()) {
            case R.id.nav_remote_control:
                String rcToken = ((MainApp) getApplication()).preferences.getString(getString(R.string.pref_key_slobs_rc_token), null);
                // A saved token goes straight to remote control. Without one, setup scans a QR
                // code, so it is refused when there is no bound service, no camera, or only the
                // front camera is active.
                if (rcToken != null) {
                    Navigation.getInstance().getRouter()
                            .a("remote_control");
                } else {
                    CameraSource cameraSource = service == null ? null : service.renderer.cameraSource;
                    if (cameraSource == null || cameraSource.isFrontFacing()) {
                        toast = Toast.makeText(this, "Please switch to back-facing camera to allow Remote Control setup via QR code scanning!", Toast.LENGTH_LONG);
                        toast.show();
                        // This break leaves the switch without navigating but still reaches the
                        // drawer close below.
                        break;
                    }
                    Navigation.getInstance().getRouter()
                            .a("remote_ctl_setup");
                }
                break;
            case R.id.nav_settings:
                android.content.Intent intent = new android.content.Intent(this, ro.belvino.cast.activity.settings.RootSettingsActivity.class);
                this.startActivity(intent);
                break;
            case R.id.nav_support:
                // When openUrl reports failure, a short error toast is shown instead.
                if (!LinkHelper.openUrl(this, this.getString(R.string.support_url))) {
                    toast = Toast.makeText(this, R.string.error_support_no_browser, Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }

        // Every selection closes the drawers and returns true, including refused setups and
        // unmatched item IDs.
        drawerLayout.closeDrawers();
        return true;
    }


    //========================= Activity life-cycle events =========================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //in case we're in limbo, call it later with the service
        if (service == null) {
            // Stored for onServiceConnected, which calls this method again once the service is
            // set.
            pendingRequestCode = requestCode;
            pendingResultCode = resultCode;
            pendingData = data;
            return;
        }
        // Clearing the marker makes the replay from onServiceConnected run only once.
        pendingRequestCode = -1;

        // Request code 1 is consumed here; all other codes go on to the normal FragmentActivity
        // dispatch.
        if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        //close the drawer(s) first
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return;
        }

        Navigation.getInstance().getRouter().a();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        //force landscape on first run
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty value counts as unset just like a missing one and is overwritten with
        // landscape.
        String orientation = sharedPrefs.getString(getString(R.string.pref_key_orientation), null);
        if (TextUtils.isEmpty(orientation)) {
            sharedPrefs.edit().putString(getString(R.string.pref_key_orientation),
                    getString(R.string.pref_orientation_landscape)).apply();
        }
        ThemeApplier.apply(this); //set orientation before layout
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The crossfade rotation animation exists only from API 18.
        if (Build.VERSION.SDK_INT >= 18) {
            window.getAttributes().rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        }

        setContentView(R.layout.activity_main);

        // Only the left system inset is used, as left padding on the navigation drawer, and the
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_frame_layout), new OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                windowInsets = insets;
                if (windowInsets != null) {
                    navigationView.setPadding(windowInsets.getSystemWindowInsetLeft(), 0, 0, 0);
                }

                return insets;
            }
        });

        //previewView
        textureView = findViewById(R.id.texture);
        if (textureView != null) {
            textureView.setSurfaceTextureListener(this);
        }
        screenShareView = findViewById(R.id.screen_share);

        MainApp app = (MainApp) getApplication();

        setPreviewVisible(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        // After recreation the fragment manager restores MainFragment itself, so adding it again
        // would create a second one.
        if (savedInstanceState == null) //first run
        {
            Navigation.getInstance()
                    .getRouter()
                    .b("remote_control");
            // Added with no container and no tag, so MainFragment has no place in the view
            // hierarchy.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(new MainFragment(), null)
                    .commit();

            if (navigationView != null)
                navigationView.setCheckedItem(R.id.nav_remote_control);
        }

        // Written on every creation, not only the first.
        app.preferences.edit()
                .putInt("current_version_code", 1)
                .putString("current_version_name", "1.0.1")
                .apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A dialog still showing when its activity is destroyed would leak its window.
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Preferences are not watched while paused; onResume re-registers and reapplies the theme
        // to catch up.
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
        // Paired with the call in onResume that passes screenNavigator.
        Navigation.getInstance()
                .holder.a.a
                .a();

        // Stops the rotation check; onResume or onServiceConnected restarts it.
        if (handler != null) {
            handler.removeCallbacks(rotationChecker);
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ThemeApplier.apply(this);

        Navigation.getInstance()
                .holder.a.a
                .a(screenNavigator);

        // ACTION_RENDER_SOURCE and ACTION_ERROR are the broadcasts sent by MainService's
        // broadcastRenderSource and sendError.
        IntentFilter intentFilter = new IntentFilter("com.streamlabs.slobsrc.ACTION_RENDER_SOURCE");
        intentFilter.addAction("com.streamlabs.slobsrc.ACTION_HTTP_EVENT");
        intentFilter.addAction("com.streamlabs.slobsrc.ACTION_ERROR");
        intentFilter.addAction("com.streamlabs.slobsrc.ACTION_STOP_ALL");
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                public final void onReceive(final Context context, final Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    final String action = intent.getAction();
                    if (action == null) {
                        return;
                    }

                    switch (action) {
                        case "com.streamlabs.slobsrc.ACTION_RENDER_SOURCE":
                            // Unbound, onServiceConnected brings the viewport up to date instead.
                            if (service != null) {
                                updateRenderSize();
                            }
                            break;
                        case "com.streamlabs.slobsrc.ACTION_HTTP_EVENT":
                            // Only the "client" type is handled: an attached exception shows its
                            // message, otherwise the boolean "state" extra picks connected or
                            // disconnected, defaulting to disconnected.
                            switch (intent.getStringExtra("type")) {
                                case "client":
                                    String clientName = intent.getStringExtra("client");
                                    Exception error = (Exception) intent.getSerializableExtra("error");
                                    if (error != null) {
                                        Snackbar.make(drawerLayout, clientName + " error: " + error.getMessage(), Snackbar.LENGTH_LONG)
                                                .show();
                                    } else {
                                        boolean online = intent.getBooleanExtra("state", false);
                                        Snackbar.make(drawerLayout, clientName + (online ? " connected" : " disconnected"), Snackbar.LENGTH_LONG)
                                                .show();
                                    }
                                    break;
                            }
                            break;
                        case "com.streamlabs.slobsrc.ACTION_ERROR":
                            // Shows the "e" extra from sendError in a dialog whose OK button only
                            // closes it.
                            errorDialog = new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(R.string.error)
                                    .setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) null).setMessage(intent.getStringExtra("e"))
                                    .show();

                            break;
                    }
                }
            };
        }
        if (Build.VERSION.SDK_INT >= 33) {
            // Context.RECEIVER_NOT_EXPORTED: only broadcasts from this app are delivered
            registerReceiver(receiver, intentFilter, 4);
        } else {
            registerReceiver(receiver, intentFilter);
        }

        // A rotation or camera change made while paused is caught up here if bound; otherwise
        // onServiceConnected does it.
        if (service != null) {
            updateRenderSize();
        }

        // Lays content out behind the status and navigation bars; the insets listener from
        // onCreate then pads the drawer clear of the left inset.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // handler stays null until the first onServiceConnected, which starts the check itself;
        // removing first keeps a single posting chain.
        if (handler != null) {
            // start checking for rotation changes
            handler.removeCallbacks(rotationChecker);
            rotationChecker.run();
        }

        // Notifications with IDs 2 and 3 are cleared whenever the activity comes back to the
        // foreground.
        NotificationManagerCompat.from(this).cancel(2);
        NotificationManagerCompat.from(this).cancel(3);

        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        savedState = true;
    }

    //========================= service connections =========================

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds because MainService.onBind returns a LocalBinder, which gives this
        // process the service instance directly.
        MainService.LocalBinder binder = (MainService.LocalBinder) service;
        this.service = binder.getService();
        // The rotation check now runs on the service's handler, which stays the same across
        // rebinds while the service lives.
        handler = this.service.handler;
        // Without a GL context nothing below runs, so fragments are not notified and the check is
        // not started here; the dialog cannot be cancelled and its only button finishes the
        // activity.
        if (this.service.renderer.glContext == null) {
            new AlertDialog.Builder(this)
                    .setTitle("Renderer failed")
                    .setMessage("Could not initialize the video renderer.")
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setCancelable(false).show();
            return;
        }

        // The surface can become available before binding completes; in that case it is attached
        // here.
        if (surfaceTexture != null) {
            this.service.renderer.attachSurface(surfaceTexture, surfaceWidth, surfaceHeight);
            updateRenderSize();
        }

        // force local service to start so it won't shut down after unbinding
        startService(new Intent(this, MainService.class));

        notifyServiceListeners();

        // Replays a result that arrived while unbound; service is now set, so onActivityResult
        // handles it and resets the marker.
        if (pendingRequestCode >= 0) {
            onActivityResult(pendingRequestCode, pendingResultCode, pendingData);
        }

        // With a screen share already running, the surface just attached is detached again and the
        // screen-share view is shown instead.
        boolean pipActive = this.service.renderer.screenShare != null;
        if (pipActive) {
            setPreviewVisible(false);
        }

        // start checking for rotation changes
        handler.removeCallbacks(rotationChecker);
        rotationChecker.run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Fragments are handed null; the rotation check keeps reposting but skips updates while
        // service is null.
        service = null;
        notifyServiceListeners();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the orientation key reapplies the theme; other keys are ignored here.
        if (key.equals(getString(R.string.pref_key_orientation))) {
            ThemeApplier.apply(MainActivity.this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        savedState = false;
        // BIND_AUTO_CREATE creates MainService if it is not running; service stays null until
        // onServiceConnected runs later.
        bindService(new Intent(this, MainService.class), this, Context.BIND_AUTO_CREATE);

        // The screen is kept on only between onStart and onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopped = true;

        // Every onStart binds, so every onStop unbinds, even before onServiceConnected. The
        // surface is detached before the renderer stops, and the reference is dropped last, so
        // fragments are handed null only once the renderer is idle.
        unbindService(this);
        if (service != null) {
            if (surfaceTexture != null) {
                service.renderer.detachSurface(surfaceTexture);
            }
            service.renderer.stop();

            service = null;
            notifyServiceListeners();
        }
    }

    //========================= TextureView listener =========================

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Width and height are kept for later attach calls and updateRenderSize; if unbound,
        // onServiceConnected attaches this surface later.
        this.surfaceTexture = surfaceTexture;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        if (service != null) {
            service.renderer.attachSurface(this.surfaceTexture, surfaceWidth, surfaceHeight);
            updateRenderSize();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The renderer is detached from the stored texture before the field is cleared.
        if (service != null) {
            service.renderer.detachSurface(this.surfaceTexture);
        }

        this.surfaceTexture = null;
        // Returning true lets the TextureView release the SurfaceTexture itself after this
        // callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // A resize only changes the viewport; the surface stays attached.
        this.surfaceWidth = width;
        this.surfaceHeight = height;

        if (service != null) {
            updateRenderSize();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

/*
 * Shows a splash screen that either goes straight on to MainActivity or, when opened by a VIEW
 * intent carrying a URI, first starts remote sync discovery from that URI. While discovery runs, a
 * progress dialog is shown and a poller on the shared handler checks the discovery state every 500
 * ms. When discovery finishes, or the dialog is cancelled, the main launch is scheduled by posting
 * this activity, as a Runnable, to the same handler. onDestroy cancels any discovery still held
 * and dismisses the dialog.
 */
package ro.belvino.cast.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.streamlabs.slobsrc.R;

import ro.belvino.cast.MainActivity;
import ro.belvino.cast.MainApp;
import ro.belvino.cast.ThemeApplier;
import ro.belvino.cast.sync.RemoteSyncDiscovery;

/**
 * Implements Runnable so scheduleMainLaunch can post the activity itself, with run() doing the
 * launch.
 */
public class SplashActivity extends Activity implements Runnable {

    private Handler handler;
    private ProgressDialog progressDialog;
    /**
     * Null means no discovery is being tracked, either because none started or because it was
     * cancelled or failed; the poller and onDestroy both check for this.
     */
    private RemoteSyncDiscovery.DiscoveryState discoveryState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeApplier.apply(this);
        super.onCreate(savedInstanceState);

        // Created on the main thread in onCreate, so the poller and the main launch both run on
        // the UI thread.
        handler = new Handler();

        final Intent intent = getIntent();

        // Only VIEW intents trigger discovery; any other action, such as a normal launcher start,
        // skips straight to the main screen.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            final Uri data =  intent.getData();

            if (data == null) {
                Toast.makeText(this, "Invalid intent", Toast.LENGTH_LONG).show();
                return;
            }

            discoveryState = RemoteSyncDiscovery.start(data, (MainApp) this.getApplication());

            if (discoveryState == null) {
                Toast.makeText(this, "Invalid remote control sync info", Toast.LENGTH_LONG).show();
                return;
            }

            // The dialog is indeterminate and, with the fifth argument false, cannot be cancelled
            // by the user; if it is cancelled, the listener stops discovery and still moves on to
            // the main screen.
            progressDialog = ProgressDialog.show(this,
                    this.getString(R.string.slobs_rc_discovery_progress_title),
                    this.getString(R.string.slobs_rc_discovery_progress_message),
                    true,
                    false,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            progressDialog = null;
                            discoveryState.cancel();
                            discoveryState = null;
                            scheduleMainLaunch();
                        }
                    });

            // polls until the discovery reports status 0 (finished)
            final Runnable checkForHost = new Runnable() {
                @Override
                public void run() {
                    // Returning without reposting ends the loop once cancellation or onDestroy has
                    // cleared the state.
                    if (discoveryState == null) {
                        return;
                    }
                    // A nonzero status means discovery is still running. The first check runs at
                    // once and later ones at 500, 1000 and 1500 ms, so a discovery that finishes
                    // at 1200 ms is noticed at 1500 ms.
                    if (discoveryState.status != 0) {
                        handler.postDelayed(this, 500);
                    } else {
                        progressDialog.dismiss();
                        progressDialog = null;
                        // The main launch is scheduled whether or not discovery succeeded; on
                        // failure the state is also cleared, so onDestroy finds nothing to cancel.
                        scheduleMainLaunch();
                        if (discoveryState.succeeded == false) {
                            Toast.makeText(SplashActivity.this, R.string.slobs_rc_setup_all_candidates_failed, Toast.LENGTH_LONG).show();
                            discoveryState = null;
                        }
                    }
                }
            };

            handler.post(checkForHost);
        } else {
            scheduleMainLaunch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (discoveryState != null) {
            discoveryState.cancel();
            discoveryState = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        handler = null;
    }

    @Override
    public void run() {
        // Calling finish keeps the splash out of the back stack, so pressing Back from
        // MainActivity does not return here.
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void scheduleMainLaunch() {
        // Posting instead of calling run() directly delays the launch until the current callback,
        // onCreate or a poll, has returned.
        handler.post(this);
    }
}

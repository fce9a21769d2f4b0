/*
 * Scans camera frames for a QR-coded sync link and hands the link to RemoteSyncDiscovery. While
 * the screen is resumed, the fragment reposts itself on its handler every 500 ms. Each tick either
 * decodes the renderer's current frame or, when a discovery is under way, polls its status.
 * Success navigates to the remote control screen and ends the loop, failure shows a toast and
 * scanning resumes, and onDestroy cancels a discovery still running.
 */
package ro.belvino.cast.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.streamlabs.slobsrc.R;

import ro.belvino.cast.MainActivity;
import ro.belvino.cast.MainApp;
import ro.belvino.cast.MainService;
import ro.belvino.cast.Navigation;
import ro.belvino.cast.sync.RemoteSyncDiscovery;
import ro.belvino.cast.widget.QRFrameLayout;

/**
 * The remote control setup screen: scans the camera preview under the QR overlay every 500 ms for
 * a sync link, runs the discovery on it and goes on to the remote control screen once it succeeds.
 */
public class RemoteControlSetupFragment extends Fragment implements ServiceClient, Runnable {

    /**
     * Bound to the looper of the thread that creates the fragment; posting the fragment itself
     * lets onPause remove it by identity.
     */
    private final Handler handler = new Handler();
    private MainService service;
    private RemoteSyncDiscovery.DiscoveryState discovery;

    public static RemoteControlSetupFragment newInstance() {
        return new RemoteControlSetupFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Screens opened after the bind are not handed the service, so it is taken here.
        service = ((MainActivity) context).service;
    }

    @Override
    public void setService(MainService service) {
        this.service = service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new QRFrameLayout(getContext(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pausing stops the ticks but not a running discovery, which the first tick after resuming
        // polls again.
        handler.post(this);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (discovery != null) {
            discovery.cancel();
            discovery = null;
        }
        super.onDestroy();
    }

    @Override
    public void run() {
        // A link that start rejects leaves this null, so the next tick scans afresh; while status
        // is still 1 no branch runs and the tick only reschedules.
        if (discovery == null) {
            Uri uri = scan();
            if (uri != null) {
                discovery = RemoteSyncDiscovery.start(uri, (MainApp) getActivity().getApplication());
            }
        } else if (discovery.status == 0) {
            if (discovery.succeeded) {
                discovery = null;
                // Returning before the repost ends the loop.
                Navigation.getInstance().getRouter().b("remote_control");
                return;
            }
            // Scanning goes on, so another code can be shown.
            discovery = null;
            // If the same code stays in view, the next tick starts a new discovery on it.
            Toast.makeText(getContext(), R.string.slobs_rc_setup_all_candidates_failed, Toast.LENGTH_LONG).show();
        }
        handler.postDelayed(this, 500);
    }

    /** The link in the QR code of the current preview frame, or null when none is read. */
    private Uri scan() {
        Bitmap frame = service == null || service.renderer == null || service.renderer.cameraSource == null
                ? null : service.renderer.cameraSource.getFrame();
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, e.g. 307200 for a 640×480 frame, the layout RGBLuminanceSource
        // reads.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return Uri.parse(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText());
        } catch (ReaderException e) {
            // A frame with no readable code throws, and that counts as no link.
            return null;
        }
    }
}

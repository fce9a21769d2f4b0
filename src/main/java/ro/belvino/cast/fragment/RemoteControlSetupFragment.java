package ro.belvino.cast.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ro.belvino.cast.widget.QRFrameLayout;

/**
 * The remote control setup screen: the camera preview shows through the QR overlay.
 */
public class RemoteControlSetupFragment extends Fragment {

    public static RemoteControlSetupFragment newInstance() {
        return new RemoteControlSetupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new QRFrameLayout(getContext(), null);
    }
}

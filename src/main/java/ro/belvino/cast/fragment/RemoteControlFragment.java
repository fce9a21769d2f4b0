/*
 * Builds its view in code: a single centered white text view showing either a not-set-up message
 * or the saved address and port.
 */
package ro.belvino.cast.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.streamlabs.slobsrc.R;

/**
 * The remote control screen: shows the SLOBS instance that was saved by the sync.
 */
public class RemoteControlFragment extends Fragment {

    public static RemoteControlFragment newInstance() {
        return new RemoteControlFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both settings come from the default preferences, and only the address decides which
        // message appears.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String address = prefs.getString(getString(R.string.pref_key_slobs_rc_address), null);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // 0xFFFFFFFF is opaque white in ARGB.
        view.setTextColor(0xFFFFFFFF);
        // When an address is saved but no port is, the text shows port 0, the default passed to
        // getInt.
        view.setText(address == null
                ? getString(R.string.slobs_rc_not_set_up)
                : getString(R.string.slobs_rc_remote, address,
                        prefs.getInt(getString(R.string.pref_key_slobs_rc_port), 0)));
        return view;
    }
}

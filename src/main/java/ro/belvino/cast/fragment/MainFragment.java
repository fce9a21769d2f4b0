/*
 * Receives the service through the listener's setService and keeps it in a package-private field
 * for the fragment to use.
 */
package ro.belvino.cast.fragment;

import android.support.v4.app.Fragment;

import ro.belvino.cast.MainService;

/**
 * The main screen's fragment, kept for the whole life of MainActivity; it holds the bound service.
 */
public class MainFragment extends Fragment implements ServiceListener {
    MainService service;

    @Override
    public void setService(MainService service) {
        this.service = service;
    }
}

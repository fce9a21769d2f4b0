/*
 * Single-setter contract through which the activity passes its bound service to a fragment.
 */
package ro.belvino.cast.fragment;

import ro.belvino.cast.MainService;

/**
 * A fragment that uses the bound service; it is handed null once the service is gone.
 */
public interface ServiceClient {
    void setService(MainService service);
}

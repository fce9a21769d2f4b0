/*
 * Same single-setter contract as ServiceClient, for fragments that follow the service.
 */
package ro.belvino.cast.fragment;

import ro.belvino.cast.MainService;

/**
 * A fragment that follows the bound service; it is handed null once the service is gone.
 */
public interface ServiceListener {
    void setService(MainService service);
}

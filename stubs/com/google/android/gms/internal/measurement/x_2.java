package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for Play services' binder proxy base: e_2 is the remote binder, J() starts a request
 * parcel.
 */
public class x_2 {
    public IBinder e_2;

    public Parcel J() {
        // Writes no interface token, unlike Play services.
        return Parcel.obtain();
    }
}

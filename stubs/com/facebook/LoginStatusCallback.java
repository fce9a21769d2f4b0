package com.facebook;

import x2.a_2;

/**
 * Stand-in for the Facebook SDK's express-login callback.
 */
public interface LoginStatusCallback {
    void onCompleted(a_2 accessToken);

    /** No token could be had without showing a dialog. */
    void onFailure();

    void onError(Exception exception);
}

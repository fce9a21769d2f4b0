package com.facebook;

import x2.l_2;

/**
 * Stand-in for the Facebook SDK's error answered by its servers; s is the request error.
 */
public class FacebookServiceException extends FacebookException {
    public final l_2 s;

    public FacebookServiceException(l_2 error, String message) {
        super(message);
        this.s = error;
    }
}

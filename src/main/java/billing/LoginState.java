/*
 * Links one callback manager between the login manager and the delegate. The delegate passes
 * activity results into the manager, and the login manager reports back to the delegate through
 * the callback registered on it.
 */
package billing;

import ha.LoginResultDelegate;

import q3.g_2;

import y3.x_2;

/**
 * The Facebook auth plugin's login state (kind 26, the only kind this app builds): the login
 * manager and the activity-result delegate, registered with it through one callback manager.
 */
public final class LoginState {
    public final x_2 loginManager;
    public final LoginResultDelegate delegate;

    public LoginState(int kind) {
        g_2 callbackManager = new g_2();
        LoginResultDelegate delegate = new LoginResultDelegate(callbackManager);
        x_2 loginManager = x_2.a();
        loginManager.registerCallback(callbackManager, delegate);
        this.loginManager = loginManager;
        this.delegate = delegate;
    }
}

package billing;

import ha.b_2;

import q3.g_2;

import y3.x_2;

/**
 * The Facebook auth plugin's login state (kind 26, the only kind this app builds): s is the login
 * manager, t the activity-result delegate, registered with it through one callback manager.
 */
public final class i_2 {
    public final Object s;
    public final Object t;

    public i_2(int kind) {
        g_2 callbackManager = new g_2();
        b_2 delegate = new b_2(callbackManager);
        x_2 loginManager = x_2.a();
        loginManager.registerCallback(callbackManager, delegate);
        this.s = loginManager;
        this.t = delegate;
    }
}

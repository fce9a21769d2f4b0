package y3;

import android.content.Intent;

import q3.g_2;

/**
 * Stand-in for the Facebook SDK's static login callback: a login result that no registered
 * callback takes still sets the current token.
 */
public final class v_2 implements g_2.Callback {
    private final x_2 loginManager;

    public v_2(x_2 loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, null);
    }
}

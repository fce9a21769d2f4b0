package y3;

import android.content.Context;
import android.os.Bundle;

import x2.o_2;

/**
 * Stand-in for the Facebook SDK's login logger holder: a.c(context) is the logger of the app,
 * b(authId) the parameters every login event starts with.
 */
public final class w_2 {
    public static final w_2 a = new w_2();
    private s_2 logger;

    public final synchronized s_2 c(Context context) {
        if (logger == null) {
            logger = new s_2(context, o_2.b());
        }
        return logger;
    }

    public static Bundle b(String authId) {
        Bundle parameters = new Bundle();
        parameters.putLong("1_timestamp_ms", System.currentTimeMillis());
        parameters.putString("0_auth_logger_id", authId);
        parameters.putString("3_method", "");
        parameters.putString("2_result", "");
        parameters.putString("5_error_message", "");
        parameters.putString("4_error_code", "");
        parameters.putString("6_extras", "");
        return parameters;
    }
}

/*
 * Answers calls on a Flutter method channel for a Facebook login bridge. onAttachedToEngine makes
 * this object the channel's handler, and the activity callbacks keep the current
 * ActivityPluginBinding and register the LoginState's delegate as its activity-result listener.
 * onMethodCall dispatches by method name to a graph request for user data, express login, full
 * login, log out or a read of the stored token. login and expressLogin take their Activity from
 * the binding, so they need one attached. A login parks its Result in the delegate's
 * pendingResult, which rejects any further login until that field is cleared.
 */
package app.facebookauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookActivity;
import com.facebook.FacebookException;

import f.h_2;

import f1.b1_2;
import f1.j0;

import ha.LoginResultDelegate;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import n5.d0_2;

import org.json.JSONException;
import org.json.JSONObject;

import billing.LoginState;

import x2.e;
import x2.j_2;
import x2.o_2;
import x2.t_2;

import y3.a0_2;
import y3.s_2;
import y3.u_2;
import y3.w_2;
import y3.x_2;

public class FacebookAuthPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    public MethodChannel channel;
    /**
     * Non-null only between an attach callback and the next detach callback; login and
     * expressLogin call getActivity() on it without a check, so they require an attached activity.
     */
    public ActivityPluginBinding registrar;
    /**
     * Shared by every call: its delegate is both the activity-result listener and the holder of
     * the pending login Result, and its loginManager keeps the behaviour value that login writes.
     */
    public final LoginState state;

    public FacebookAuthPlugin() {
        this.state = new LoginState(26);
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        this.registrar = binding;
        // The listener registered here is the same object whose pendingResult field login fills.
        binding.addActivityResultListener(state.delegate);
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        MethodChannel newChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "app.meedu/flutter_facebook_auth");
        this.channel = newChannel;
        newChannel.setMethodCallHandler(this);
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        this.registrar = binding;
        // A configuration change hands over a new binding, so the listener is added again on it
        // after the detach callback removed it from the old one.
        binding.addActivityResultListener(state.delegate);
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
        // The listener is removed while registrar is still set; nulling it first would make this
        // call throw.
        registrar.removeActivityResultListener(state.delegate);
        this.registrar = null;
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is cleared; the channel field stays assigned until the next
        // onAttachedToEngine replaces it.
        channel.setMethodCallHandler(null);
    }

    @Override
    public final void onDetachedFromActivity() {
        registrar.removeActivityResultListener(state.delegate);
        this.registrar = null;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        switch (method) {
            case "getUserData":
                // The fields argument goes into the request's Bundle unchanged; a missing argument
                // is stored as null.
                String fields = call.argument("fields");
                state.getClass();
                x2.a_2 accessToken = j0.d();
                // The Flutter result is handed into the request's callback chain, and this case
                // never answers it directly.
                b0.UserDataCallback callback = new b0.UserDataCallback(result, 21);
                Bundle parameters = new Bundle();
                parameters.putString("fields", fields);
                String id2 = t_2.j;
                s3.a_2 callback2 = new s3.a_2(callback, 3);
                t_2 graphRequest = new t_2(accessToken, "me", null, null, callback2);
                // The Bundle is assigned to the request's d field before d() is invoked, so the
                // parameters must be set first.
                graphRequest.d = parameters;
                graphRequest.d();
                return;
            case "expressLogin":
                LoginState manager = this.state;
                Activity activity = registrar.getActivity();
                manager.getClass();
                x_2 expressManager = x_2.a();
                pa.ExpressLoginCallback loginCallback = new pa.ExpressLoginCallback(result, 18);
                Intrinsics.checkNotNullParameter(activity, "context");
                String id3 = o_2.b();
                // One fresh UUID is given to the logger, the dialog and the u_2 listener, so every
                // event of this single attempt carries the same loginId.
                String loginId = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(loginId, "randomUUID().toString()");
                s_2 expressLogger = new s_2(activity, id3);
                // The flag defaults to true when absent; login and logOut write false whenever
                // they find a non-null j0.d(), and nothing here sets it back, so afterwards this
                // case answers CANCELLED without building a dialog.
                if (!expressManager.b.getBoolean("express_login_allowed", true)) {
                    expressLogger.a(loginId);
                    result.error("CANCELLED", "User has cancelled login with facebook", null);
                } else {
                    String apiVersion = o_2.d();
                    Intrinsics.checkNotNullParameter(apiVersion, "graphApiVersion");
                    q3.d0_2 dialog = new a0_2(activity, id3, loginId, apiVersion);
                    dialog.t = new u_2(loginId, expressLogger, loginCallback, id3);
                    // The start event is sent only when v3.a_2.b(expressLogger) returns false, and
                    // any Throwable while building or sending it goes to v3.a_2.a instead of
                    // failing the call.
                    if (!v3.a_2.b(expressLogger)) {
                        try {
                            Bundle param = w_2.b(loginId);
                            expressLogger.b.t("fb_mobile_login_status_start", param);
                        } catch (Throwable th) {
                            v3.a_2.a(th, expressLogger);
                        }
                    }
                    // When c() returns false the attempt is logged under the same loginId and
                    // answered CANCELLED at once; otherwise result stays with loginCallback, which
                    // the u_2 listener holds.
                    if (!dialog.c()) {
                        expressLogger.a(loginId);
                        loginCallback.result.error("CANCELLED", "User has cancelled login with facebook", null);
                    }
                }
                return;
            case "login":
                List permissions = call.argument("permissions");
                String behavior = call.argument("loginBehavior");
                LoginState manager2 = this.state;
                manager2.getClass();
                // A missing loginBehavior makes getClass() throw NullPointerException here, before
                // any session state is touched.
                behavior.getClass();
                // Two steps turn the name into a value: name to index, then index to value. For
                // example, "NATIVE_ONLY" gives index 1 and value 2, "WEB_ONLY" gives index 2 and
                // keeps the initial 4, and an unknown name leaves -1 and falls to the default 1.
                int behaviorIndex = -1;
                switch (behavior) {
                    case "DIALOG_ONLY":
                        behaviorIndex = 0;
                        break;
                    case "NATIVE_ONLY":
                        behaviorIndex = 1;
                        break;
                    case "WEB_ONLY":
                        behaviorIndex = 2;
                        break;
                    case "DEVICE_AUTH":
                        behaviorIndex = 3;
                        break;
                    case "KATANA_ONLY":
                        behaviorIndex = 4;
                        break;
                }
                // Maps the requested behavior name to the login manager's behavior value
                int behavior2 = 4;
                switch (behaviorIndex) {
                    case 0:
                        behavior2 = 5;
                        break;
                    case 1:
                        behavior2 = 2;
                        break;
                    case 2:
                        break;
                    case 3:
                        behavior2 = 6;
                        break;
                    case 4:
                        behavior2 = 3;
                        break;
                    default:
                        behavior2 = 1;
                        break;
                }
                x_2 behaviorManager = manager2.loginManager;
                behaviorManager.getClass();
                // The value is stored on the shared manager before the in-progress check, so it
                // stays set even when this login is then rejected.
                behaviorManager.a = behavior2;
                LoginState loginState = this.state;
                Activity loginActivity = registrar.getActivity();
                loginState.getClass();
                // Any existing session is logged out before a new login starts
                if (j0.d() != null) {
                    // This logout runs before the in-progress check, so a rejected second login
                    // still clears the session and sets express_login_allowed to false.
                    x_2 loggedInManager = loginState.loginManager;
                    loggedInManager.getClass();
                    e.f.u().c(null, true);
                    android.support.v4.media.session.a_2.e(null);
                    j_2.f.o().a(null, true);
                    SharedPreferences.Editor editor = loggedInManager.b.edit();
                    editor.putBoolean("express_login_allowed", false);
                    editor.apply();
                }
                LoginResultDelegate resultHolder = loginState.delegate;
                // Only one login may wait at a time: the new call gets OPERATION_IN_PROGRESS, and
                // the earlier Result stays in place to be answered.
                if (resultHolder.pendingResult != null) {
                    result.error("OPERATION_IN_PROGRESS", "The method login was called while another Facebook operation was in progress.", null);
                    return;
                }
                // From here the Result belongs to the delegate; the two endings below either start
                // the activity or clear this field before throwing.
                resultHolder.pendingResult = result;
                x_2 loginManager = loginState.loginManager;
                loginManager.getClass();
                Intrinsics.checkNotNullParameter(loginActivity, "activity");
                o6.b_2 config = new o6.b_2(permissions);
                // An h_2 activity only triggers a warning; the login still goes through
                // startActivityForResult.
                if (loginActivity instanceof h_2) {
                    Log.w(x_2.e_2, "You're calling logging in Facebook with an activity supports androidx activity result APIs. Please follow our document to upgrade to new APIs to avoid overriding onActivityResult().");
                }
                String challenge = (String) config.u;
                int challengeMethod = 2;
                // p2.e.g is applied to config.u: on success its output is used with
                // challengeMethod 1, and on FacebookException the raw string is kept with 2.
                // verifier always takes the raw config.u.
                try {
                    challenge = p2.e.g(challenge);
                    challengeMethod = 1;
                } catch (FacebookException ignored) {
                }
                int loginBehavior = loginManager.a;
                Set permissionSet = CollectionsKt.toSet((Set) config.t);
                String applicationId = o_2.b();
                String authId = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(authId, "randomUUID().toString()");
                String configString = (String) config.s;
                String verifier = (String) config.u;
                y3.o_2 request = new y3.o_2(loginBehavior, permissionSet, applicationId, authId, configString, verifier, challenge, challengeMethod);
                // w comes from j0.e() and is logged below as isReauthorize.
                request.w = j0.e();
                request.A = null;
                request.B = false;
                request.D = false;
                request.E = false;
                // Logging is skipped when w_2.a.c returns null or v3.a_2.b returns true, and any
                // Throwable is routed to v3.a_2.a, so logging never fails the login.
                s_2 loginLogger = w_2.a.c(loginActivity);
                if (loginLogger != null) {
                    String eventName = request.D ? "foa_mobile_login_start" : "fb_mobile_login_start";
                    if (!v3.a_2.b(loginLogger)) {
                        try {
                            Bundle startParams = w_2.b(request.v);
                            // A JSONException drops only the 6_extras entry; the start event is
                            // still sent with the other parameters.
                            try {
                                JSONObject extras = new JSONObject();
                                extras.put("login_behavior", s1.b_2.u(loginBehavior));
                                extras.put("request_code", b1_2.c(1));
                                extras.put("permissions", TextUtils.join(",", request.s));
                                extras.put("default_audience", s1.b_2.t(request.t));
                                extras.put("isReauthorize", request.w);
                                String facebookVersion = loginLogger.c;
                                if (facebookVersion != null) {
                                    extras.put("facebookVersion", facebookVersion);
                                }
                                int targetApp = request.C;
                                if (targetApp != 0) {
                                    extras.put("target_app", s1.b_2.i(targetApp));
                                }
                                startParams.putString("6_extras", extras.toString());
                            } catch (JSONException ignored) {
                            }
                            loginLogger.b.t(eventName, startParams);
                        } catch (Throwable th) {
                            v3.a_2.a(th, loginLogger);
                        }
                    }
                }
                // Registers the activity-result callback once per request code
                d0_2 registryLock = q3.g_2.b;
                int requestCode = b1_2.c(1);
                y3.v_2 activityCallback = new y3.v_2(loginManager);
                synchronized (registryLock) {
                    HashMap callbacks = q3.g_2.c;
                    // If a callback is already registered for this request code it is kept, and
                    // the y3.v_2 built for this call is discarded.
                    if (!callbacks.containsKey(requestCode)) {
                        callbacks.put(requestCode, activityCallback);
                    }
                }
                Intent intent = new Intent();
                intent.setClass(o_2.a(), FacebookActivity.class);
                intent.setAction(s1.b_2.u(request.r));
                Bundle requestBundle = new Bundle();
                // The request travels as a Parcelable inside a nested Bundle under the key
                // com.facebook.LoginFragment:Request.
                requestBundle.putParcelable("request", request);
                intent.putExtra("com.facebook.LoginFragment:Request", requestBundle);
                // Two failures lead to the code below: either no activity resolves for the intent,
                // or starting it throws ActivityNotFoundException.
                if (o_2.a().getPackageManager().resolveActivity(intent, 0) != null) {
                    try {
                        loginActivity.startActivityForResult(intent, b1_2.c(1));
                        return;
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                FacebookException failure = new FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
                // x_2.b receives the failure and the request before the exception leaves
                // onMethodCall.
                x_2.b(loginActivity, 3, null, failure, false, request);
                // The throw answers this result, so it is no longer pending.
                resultHolder.pendingResult = null;
                throw failure;
            case "logOut":
                LoginState logoutState = this.state;
                logoutState.getClass();
                // Same steps as the logout inside login; success(null) is then sent whether or not
                // anything was cleared.
                if (j0.d() != null) {
                    x_2 logoutManager = logoutState.loginManager;
                    logoutManager.getClass();
                    e.f.u().c(null, true);
                    android.support.v4.media.session.a_2.e(null);
                    j_2.f.o().a(null, true);
                    SharedPreferences.Editor editor = logoutManager.b.edit();
                    editor.putBoolean("express_login_allowed", false);
                    editor.apply();
                }
                result.success(null);
                return;
            case "getAccessToken":
                this.state.getClass();
                x2.a_2 token = j0.d();
                // A ResultMap is sent only when j0.d() is non-null and its a() is false; every
                // other case answers null rather than an error, and j0.d() is read again to build
                // the map.
                if (!(token == null || token.a())) {
                    x2.a_2 token2 = j0.d();
                    result.success(new bb.ResultMap(token2));
                    return;
                }
                result.success(null);
                return;
            default:
                result.notImplemented();
                return;
        }
    }
}

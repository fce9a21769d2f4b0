/*
 * Robolectric tests that drive the Facebook auth plugin's methods through FlutterHost, with
 * FacebookServer.account deciding what the login flow sees: a JSON account signs in, and null
 * cancels. host.call returns a finished Reply, while engine.invokeMethod with a Reply of the
 * test's own lets a test look before the started activity runs. Each test starts from a new host
 * and an account with id, name, email and birthday.
 */
package app.facebookauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.facebook.FacebookActivity;
import com.facebook.FacebookServer;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import start.FlutterHost;

/** The Facebook plugin's methods through the Flutter host, against the Facebook SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FacebookAuthPluginTest {
    /**
     * Asks for email with the dialog-only login behaviour; most login calls reuse it.
     */
    private static final String LOGIN = "{\"permissions\":[\"email\"],\"loginBehavior\":\"DIALOG_ONLY\"}";
    private FlutterHost host;

    @Before
    public void setUp() throws Exception {
        host = new FlutterHost();
        FacebookServer.account = new JSONObject("{\"id\":\"42\",\"name\":\"Test User\",\"email\":\"t@example.com\",\"birthday\":\"01/01/2000\"}");
    }

    @After
    public void tearDown() {
        // Logs out so the plugin's session does not reach the next test.
        host.call("logOut", null);
        FacebookServer.account = null;
    }

    @Test
    public void loginStartsTheLoginActivityAndAnswersItsToken() {
        FlutterHost.Reply reply = new FlutterHost.Reply();
        host.engine.invokeMethod(FlutterHost.FACEBOOK_CHANNEL, "login", FlutterHost.fromJson(LOGIN), reply);
        // The login behaviour travels as the intent action, and the reply stays open until the
        // activity has run.
        ShadowActivity.IntentForResult started = shadowOf(host.activity).peekNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("DIALOG_ONLY", started.intent.getAction());
        assertFalse(reply.done);

        host.runStartedActivities();
        Map<?, ?> token = (Map<?, ?>) reply.value;
        assertEquals("42", token.get("userId"));
        assertEquals(Arrays.asList("email"), token.get("grantedPermissions"));
        // getAccessToken then answers the very map the login replied with.
        assertEquals(token, host.call("getAccessToken", null).value);
    }

    @Test
    public void loginLogsOutTheSessionAndKeepsOnePendingResult() {
        // A first successful login, so that the second one below has a session to end.
        host.call("login", LOGIN);
        // Signed out on the device: the new login is cancelled, and the old session is gone
        FacebookServer.account = null;
        assertEquals("CANCELLED", host.call("login", LOGIN).errorCode);
        assertNull(host.call("getAccessToken", null).value);

        FacebookServer.account = new JSONObject(Map.of("id", "7"));
        FlutterHost.Reply first = new FlutterHost.Reply();
        host.engine.invokeMethod(FlutterHost.FACEBOOK_CHANNEL, "login", FlutterHost.fromJson(LOGIN), first);
        // The first login is still waiting for its activity, so a second one is refused.
        assertEquals("OPERATION_IN_PROGRESS", host.call("login", LOGIN).errorCode);
        // The host ran the first login's activity after the second call: the first result got its token
        assertEquals("7", ((Map<?, ?>) first.value).get("userId"));
    }

    @Test
    public void loginFailsWithoutBehaviourOrLoginActivity() {
        // Leaving loginBehavior out of the arguments gives a plain error.
        assertEquals("error", host.call("login", "{\"permissions\":[]}").errorCode);
        // Nothing was held by the failed call
        assertTrue(host.call("login", LOGIN).value instanceof Map);

        // Without FacebookActivity registered, starting the login fails with the message checked
        // below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeActivity(new ComponentName(RuntimeEnvironment.getApplication(), FacebookActivity.class));
        FlutterHost.Reply error = host.call("login", LOGIN);
        assertEquals("error", error.errorCode);
        assertTrue(error.errorMessage.startsWith("Log in attempt failed: FacebookActivity could not be started."));
    }

    @Test
    public void expressLoginRunsTheDialogUntilLogoutTurnsItOff() {
        host.call("login", LOGIN);
        // Express login after a normal one grants just public_profile, not the email asked for
        // before.
        Map<?, ?> token = (Map<?, ?>) host.call("expressLogin", null).value;
        assertEquals(Arrays.asList("public_profile"), token.get("grantedPermissions"));

        // No Facebook app with an account to ask: the dialog cannot start
        FacebookServer.account = null;
        assertEquals("CANCELLED", host.call("expressLogin", null).errorCode);

        host.call("logOut", null);
        FacebookServer.account = new JSONObject(Map.of("id", "42"));
        // After logOut an account alone is not enough: express login stays cancelled.
        assertEquals("CANCELLED", host.call("expressLogin", null).errorCode);
    }

    @Test
    public void tokenUserDataAndLogOut() throws Exception {
        assertNull(host.call("getAccessToken", null).value);
        // With no session, user data fails instead of answering empty.
        assertEquals("FAILED", host.call("getUserData", "{\"fields\":\"name\"}").errorCode);
        x2.e.f.u().c(new x2.a_2("old", "1", "42", Arrays.asList("email"), Arrays.<String>asList(),
                new Date(System.currentTimeMillis() - 1000), new Date(0), new Date(0)), true);
        assertNull(host.call("getAccessToken", null).value);

        host.call("login", LOGIN);
        // Only the requested fields come back, so the account's birthday is left out.
        JSONObject user = new JSONObject((String) host.call("getUserData", "{\"fields\":\"name,email\"}").value);
        assertEquals("Test User", user.getString("name"));
        assertEquals("t@example.com", user.getString("email"));
        assertFalse(user.has("birthday"));

        FlutterHost.Reply logOut = host.call("logOut", null);
        // logOut replies at once with a null value, and a second logOut with no session does the
        // same.
        assertTrue(logOut.done);
        assertNull(logOut.value);
        assertNull(host.call("getAccessToken", null).value);
        assertNull(host.call("logOut", null).value);
        // reauthorize has no handler and is reported as not implemented.
        assertTrue(host.call("reauthorize", null).notImplemented);
    }
}

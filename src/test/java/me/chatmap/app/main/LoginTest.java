/*
 * Drives the login flow under Robolectric against Backend. SplashActivity hands over to
 * LoginActivity, which forwards straight to MainActivity when a session is stored. The form itself
 * logs in despite padded, upper-cased input, and it shows a toast for a blank field or a refused
 * login. submit() builds a fresh LoginActivity, fills both fields and clicks the button; the
 * caller waits for any network result.
 */
package me.chatmap.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.chatmap.app.Backend;
import me.chatmap.app.R;
import me.chatmap.app.activity.LoginActivity;
import me.chatmap.app.activity.MainActivity;
import me.chatmap.app.activity.SplashActivity;
import me.chatmap.app.user.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static { Backend.start(); }

    private static LoginActivity submit(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginEditText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void launchOpensLoginAndMainAtOnceWithStoredSession() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // This LoginActivity is reopened with the intent SplashActivity sent; with no session yet
        // it starts nothing and stays open.
        LoginActivity form = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());

        String name = Main.name();
        Main.users(name);
        Main.login(name);
        // The intent is the same, but a session is now stored, so the activity forwards to
        // MainActivity and finishes at once.
        LoginActivity stored = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stored.isFinishing());
    }

    @Test
    public void loginWithNameAndPasswordOpensMain() throws Exception {
        String name = Main.name();
        Main.users(name);
        // The name is padded and upper-cased and the password has a trailing space. The seeded
        // user has the lowercase name and password "pw", so success means both were normalised on
        // the way.
        LoginActivity login = submit(" " + name.toUpperCase() + " ", "pw ");
        // The login answers asynchronously, so the test waits for a started activity before
        // reading it.
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(name, ApiClient.getInstance().getSessionManager().getProfile().name);
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndRefusedLoginShowTheirToasts() throws Exception {
        LoginActivity login = submit(" ", "pw");
        // A blank name is refused locally with its own toast, before any request.
        assertEquals(login.getString(R.string.error_user_invalid_name), ShadowToast.getTextOfLatestToast());
        submit("someone", " ");
        assertEquals(login.getString(R.string.error_user_invalid_password), ShadowToast.getTextOfLatestToast());

        String name = Main.name();
        Main.users(name);
        LoginActivity refused = submit(name, "wrong");
        // Unlike the two blank-field toasts, this one appears only after the login request
        // answers, hence the wait.
        Backend.await(() -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(ApiClient.getInstance().getSessionManager().isLoggedIn());
    }
}
